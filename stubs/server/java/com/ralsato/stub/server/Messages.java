package com.ralsato.stub.server;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Chats, their messages and files, watches' preset messages and in-app announcements
 * (MessageRoutes). A chat's kind is "device", "user" or "group"; a participant's type is 1 user,
 * 2 device, 3 group.
 */
public final class Messages {

    public record ChatEntry(int id, String name, int type) {}

    public record Group(int id, int userId, String name, List<ChatEntry> participants) {}

    public record Message(int id, int senderId, int senderType, int messageType, String data, String created) {}

    public record PresetMessage(int id, String message) {}

    public record Upload(String contentType, byte[] bytes) {}

    public record AppNotification(long notificationNumber, boolean persistent, String title) {}

    /** A device or group chat has no other; a user chat is keyed by both users, lower id first. */
    private record ChatKey(String kind, int id, int other) {}

    private record Read(int user, ChatKey thread) {}

    private static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private int nextId = 1;
    private final Map<Integer, List<ChatEntry>> contacts = new HashMap<>();
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    private final Map<ChatKey, List<Message>> threads = new LinkedHashMap<>();
    private final Map<Read, Integer> lastRead = new HashMap<>();
    private final Map<Integer, List<PresetMessage>> presets = new HashMap<>();
    private final Map<Integer, Upload> uploads = new HashMap<>();
    private final Map<Integer, List<Integer>> downloads = new HashMap<>();
    private final List<AppNotification> appNotifications = new ArrayList<>();
    private int fileVersion;

    /** Lets a user chat with a user (type 1) or a device (type 2), as the family's accounts allow. */
    public synchronized void addContact(int userId, int id, String name, int type) {
        contacts.computeIfAbsent(userId, key -> new ArrayList<>()).add(new ChatEntry(id, name, type));
    }

    /** The user's contacts as users and devices, and the groups the user owns or belongs to. */
    public synchronized Map<String, Object> chats(int userId) {
        List<ChatEntry> people = new ArrayList<>();
        List<ChatEntry> devices = new ArrayList<>();
        for (ChatEntry contact : contacts.getOrDefault(userId, List.of())) {
            (contact.type() == 2 ? devices : people).add(contact);
        }
        List<Group> mine = groups.values().stream().filter(group -> isMember(userId, group)).toList();
        return Map.of("chatList", Map.of("users", people, "devices", devices, "groups", mine));
    }

    /** Creates the group (id null) or replaces its name and participants; null for an unknown id. */
    public synchronized Group saveGroup(Integer id, int ownerId, String name, List<ChatEntry> participants) {
        Group old = id == null ? null : groups.get(id);
        if (id != null && old == null) {
            return null;
        }
        Group group = new Group(id == null ? nextId++ : id, old == null ? ownerId : old.userId(), name,
                participants == null ? List.of() : List.copyOf(participants));
        groups.put(group.id(), group);
        return group;
    }

    public synchronized boolean deleteGroup(int id) {
        return groups.remove(id) != null;
    }

    public synchronized boolean hasGroup(int id) {
        return groups.containsKey(id);
    }

    /** A chat's messages, oldest first; the reader has now read them all. */
    public synchronized List<Message> messages(int userId, String kind, int chatId) {
        ChatKey thread = thread(kind, chatId, userId);
        List<Message> list = List.copyOf(threads.getOrDefault(thread, List.of()));
        if (!list.isEmpty()) {
            lastRead.put(new Read(userId, thread), list.get(list.size() - 1).id());
        }
        return list;
    }

    /**
     * Stores a message from a user (senderType 1) or a device (2). In a user chat, chatId is the
     * other user; otherwise it is the device or the group.
     */
    public synchronized Message post(int senderId, int senderType, String kind, int chatId, int messageType, String data) {
        return post(senderId, senderType, kind, chatId, messageType, data, Instant.now());
    }

    /** As post, a message sent at the given time (as a watch's earlier one). */
    public synchronized Message post(int senderId, int senderType, String kind, int chatId, int messageType, String data, Instant at) {
        Message message = new Message(nextId++, senderId, senderType, messageType, data, CREATED.format(at));
        threads.computeIfAbsent(thread(kind, chatId, senderId), key -> new ArrayList<>()).add(message);
        return message;
    }

    /** Messages that others sent into the user's chats after the user last read that chat. */
    public synchronized int newEventsCount(int userId) {
        int count = 0;
        for (Map.Entry<ChatKey, List<Message>> entry : threads.entrySet()) {
            if (!isIn(userId, entry.getKey())) {
                continue;
            }
            int read = lastRead.getOrDefault(new Read(userId, entry.getKey()), 0);
            for (Message message : entry.getValue()) {
                if (message.id() > read && !(message.senderType() == 1 && message.senderId() == userId)) {
                    count++;
                }
            }
        }
        return count;
    }

    public synchronized List<PresetMessage> presets(int deviceId) {
        return List.copyOf(presets.getOrDefault(deviceId, List.of()));
    }

    public synchronized PresetMessage addPreset(int deviceId, String message) {
        PresetMessage preset = new PresetMessage(nextId++, message);
        presets.computeIfAbsent(deviceId, key -> new ArrayList<>()).add(preset);
        return preset;
    }

    /** Replaces the text of one preset message; null when the device has no such message. */
    public synchronized PresetMessage editPreset(int deviceId, int id, String message) {
        List<PresetMessage> list = presets.getOrDefault(deviceId, new ArrayList<>());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id() == id) {
                list.set(i, new PresetMessage(id, message));
                return list.get(i);
            }
        }
        return null;
    }

    public synchronized boolean deletePreset(int deviceId, int id) {
        return presets.getOrDefault(deviceId, new ArrayList<>()).removeIf(preset -> preset.id() == id);
    }

    public synchronized int upload(String contentType, byte[] bytes) {
        uploads.put(nextId, new Upload(contentType, bytes));
        return nextId++;
    }

    public synchronized Upload upload(int id) {
        return uploads.get(id);
    }

    /** The file, fetched by the user; null for an unknown id. */
    public synchronized Upload download(int id, int userId) {
        if (uploads.containsKey(id)) {
            downloads.computeIfAbsent(id, key -> new ArrayList<>()).add(userId);
        }
        return uploads.get(id);
    }

    /** The users who fetched the file, once per fetch. */
    public synchronized List<Integer> downloads(int id) {
        return List.copyOf(downloads.getOrDefault(id, List.of()));
    }

    /** Publishes an announcement: it gets the next number, and the file a new version. */
    public synchronized AppNotification addAppNotification(boolean persistent, String title) {
        AppNotification notification = new AppNotification(nextId++, persistent, title);
        appNotifications.add(notification);
        fileVersion++;
        return notification;
    }

    public synchronized Map<String, Object> appNotifications() {
        return Map.of("fileVersion", String.valueOf(fileVersion), "notifications", List.copyOf(appNotifications));
    }

    private static ChatKey thread(String kind, int chatId, int userId) {
        return kind.equals("user") ? new ChatKey(kind, Math.min(chatId, userId), Math.max(chatId, userId)) : new ChatKey(kind, chatId, 0);
    }

    private boolean isIn(int userId, ChatKey thread) {
        return switch (thread.kind()) {
            case "user" -> thread.id() == userId || thread.other() == userId;
            case "device" -> contacts.getOrDefault(userId, List.of()).stream().anyMatch(c -> c.type() == 2 && c.id() == thread.id());
            default -> groups.containsKey(thread.id()) && isMember(userId, groups.get(thread.id()));
        };
    }

    private static boolean isMember(int userId, Group group) {
        return group.userId() == userId || group.participants().stream().anyMatch(p -> p.type() == 1 && p.id() == userId);
    }
}

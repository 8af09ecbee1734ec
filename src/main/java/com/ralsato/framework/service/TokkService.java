/*
 * Reaches the chat server through TokkApi for chat lists, messages, uploads, groups and preset
 * messages, with every call subscribed on the io scheduler and observed on the main thread via
 * onMain. The legacy methods read the shared mChatWrapper, so setChatWrapper must come first or
 * they return null; several of them also log failures and then swallow them. The per-chat methods
 * map a chat to the API's kind string and pass failures to onError, while the preset-message calls
 * turn failures into events. Participant pictures come from ImageService, which caches them.
 */
package com.ralsato.framework.service;

import android.graphics.Bitmap;
import android.util.Pair;
import android.util.SparseArray;

import com.ralsato.framework.api.TokkApi;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.model.tokk.Chat;
import com.ralsato.framework.model.tokk.ChatWrapper;
import com.ralsato.framework.model.tokk.ChatsDetails;
import com.ralsato.framework.model.tokk.MessageDetails;
import com.ralsato.framework.model.tokk.MessagesDetails;
import com.ralsato.framework.model.tokk.presetmessages.PresetMessage;
import com.ralsato.framework.service.event.TokkEvent;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import timber.log.Timber;

/**
 * Chats with devices, users and groups, their messages and files, and the watches' preset
 * messages. The legacy screens work on one selected thread (setChatWrapper); the newer ones name
 * the chat on every call.
 */
@Singleton
public class TokkService {

    private final TokkApi mTokkApi;
    private final ImageService mImageService;
    /**
     * Shared by every legacy call on this singleton. Nothing here clears it, so it stays until it
     * is replaced.
     */
    private ChatWrapper mChatWrapper;

    @Inject
    public TokkService(TokkApi tokkApi, ImageService imageService) {
        mTokkApi = tokkApi;
        mImageService = imageService;
    }

    public ChatWrapper getChatWrapper() {
        return mChatWrapper;
    }

    public void setChatWrapper(ChatWrapper chatWrapper) {
        mChatWrapper = chatWrapper;
    }

    /**
     * One event per user and device chat. The server answers every chat at once, so page is not
     * sent.
     */
    public Observable<TokkEvent.NewChats> fetchIndividualChats(int page) {
        return fetchChatConversations().flatMapIterable(details -> {
            // Users come before devices, so events arrive in that order; 2 users and 3 devices
            // give 5 events.
            List<Chat> chats = new ArrayList<>(details.getChatList().getUsers());
            chats.addAll(details.getChatList().getDevices());
            List<TokkEvent.NewChats> events = new ArrayList<>();
            for (Chat chat : chats) {
                // Each chat keeps its own type, so later legacy calls map it through kind.
                events.add(new TokkEvent.NewChats(new ChatWrapper(chat.getType(), chat.getId(), chat.getName())));
            }
            return events;
        });
    }

    /**
     * One event per group chat; no caller handles errors, so a failure ends the list quietly.
     */
    public Observable<TokkEvent.NewChats> fetchGroupChats() {
        return fetchChatConversations().flatMapIterable(details -> {
            List<TokkEvent.NewChats> events = new ArrayList<>();
            for (ChatsDetails.ChatList.GroupChat group : details.getChatList().getGroups()) {
                // 3 is the type that kind maps to "group".
                events.add(new TokkEvent.NewChats(new ChatWrapper(3, group.getId(), group.getName())));
            }
            return events;
        }).doOnError(Timber::w).onErrorResumeNext(Observable.empty());
    }

    /**
     * Null when no thread is selected. The messages come newest first, as the legacy list shows
     * them from the bottom up; a failure gives no event.
     */
    public Observable<TokkEvent.MessagesRetrieved> fetchMessagesFromThread() {
        if (mChatWrapper == null) {
            return null;
        }
        // The thread's type and id are read now, so changing the selection later does not redirect
        // this request.
        return fetchMessages(kind(mChatWrapper.type), mChatWrapper.id).map(details -> {
            // The copy leaves the server's list untouched; for example, [m1, m2, m3] becomes [m3,
            // m2, m1].
            List<MessagesDetails.Message> newestFirst = new ArrayList<>(details.data);
            Collections.reverse(newestFirst);
            return new TokkEvent.MessagesRetrieved(newestFirst);
        }).doOnError(Timber::w).onErrorResumeNext(Observable.empty());
    }

    /**
     * Null when no thread is selected. The pictures of the thread's participants (its user or
     * device, or a group's members), keyed by id as the messages name their sender; a failure
     * gives no event.
     */
    public Observable<TokkEvent.AvatarRetrieved> fetchImagesForChat() {
        if (mChatWrapper == null) {
            return null;
        }
        return participants(mChatWrapper)
                .concatMap(chat -> (chat.getType() == 2 ? mImageService.getDevicePicture(chat.getId(), true)
                        : mImageService.getUserOrDefaultPicture(chat.getId())).map(picture -> Pair.create(chat.getId(), picture)))
                .collect(SparseArray<Bitmap>::new, (pictures, picture) -> pictures.put(picture.first, picture.second))
                .map(pictures -> new TokkEvent.AvatarRetrieved(true, pictures))
                .toObservable()
                .doOnError(Timber::w).onErrorResumeNext(Observable.empty());
    }

    /** The thread's user or device, or the group's members as the chat list names them. */
    private Observable<Chat> participants(ChatWrapper thread) {
        // A user or device thread has one participant, built from the thread itself, with no name.
        if (thread.type != 3) {
            Chat chat = new Chat();
            chat.setType(thread.type);
            chat.setId(thread.id);
            return Observable.just(chat);
        }
        return fetchChatConversations().flatMapIterable(details -> {
            for (ChatsDetails.ChatList.GroupChat group : details.getChatList().getGroups()) {
                if (group.getId() == thread.id) {
                    return group.getParticipants();
                }
            }
            // A group id missing from the list gives no participants, so the avatar event carries
            // an empty array.
            return Collections.<Chat>emptyList();
        });
    }

    /**
     * Sends to the selected thread; null when none is selected. The event holds the sent message.
     */
    public Observable<TokkEvent.MessageSent> sendMessage(int type, String urlOrText) {
        if (mChatWrapper == null) {
            return null;
        }
        // The Message is built from type and urlOrText. Failures are not caught here, so they
        // reach onError.
        return send(kind(mChatWrapper.type), mChatWrapper.id, new MessagesDetails.Message(type, urlOrText)).map(details -> {
            MessagesDetails sent = new MessagesDetails();
            // The single sent message is wrapped as a one-item list, so the event has the same
            // shape as a fetched thread.
            sent.data = Collections.singletonList(details.getData());
            return new TokkEvent.MessageSent(true, sent);
        });
    }

    public Observable<ChatsDetails> fetchChatConversations() {
        // The data is unwrapped before onMain's schedulers apply, so this mapping runs on the io
        // thread.
        return onMain(mTokkApi.getChats().map(BaseResponse::getData));
    }

    /**
     * The kind strings used here match what kind gives for types 2, 1 and 3.
     */
    public Observable<MessagesDetails> fetchMessageFromDevice(int deviceId) {
        return fetchMessages("device", deviceId);
    }

    public Observable<MessagesDetails> fetchMessageFromUser(int userId) {
        return fetchMessages("user", userId);
    }

    public Observable<MessagesDetails> fetchMessageFromGroup(int groupId) {
        return fetchMessages("group", groupId);
    }

    public Observable<MessageDetails> sendMessageToDevice(int deviceId, MessagesDetails.Message message) {
        return send("device", deviceId, message);
    }

    public Observable<MessageDetails> sendMessageToUser(int userId, MessagesDetails.Message message) {
        return send("user", userId, message);
    }

    public Observable<MessageDetails> sendMessageToGroup(int groupId, MessagesDetails.Message message) {
        return send("group", groupId, message);
    }

    /** Each upload gives the URL that serves the file. */
    public Observable<String> uploadImage(String path) {
        return upload("image", path);
    }

    public Observable<String> uploadAudio(String path) {
        return upload("audio", path);
    }

    public Observable<String> uploadVideo(String path) {
        return upload("video", path);
    }

    public Observable<BaseResponse<ChatsDetails.ChatList.GroupChat>> createGroup(ChatsDetails.ChatList.GroupChat group) {
        return onMain(mTokkApi.createGroup(group));
    }

    public Observable<BaseResponse<ChatsDetails.ChatList.GroupChat>> updateGroup(int groupId, ChatsDetails.ChatList.GroupChat group) {
        return onMain(mTokkApi.updateGroup(groupId, group));
    }

    public Observable<BaseResponse<Void>> deleteGroup(int groupId) {
        return onMain(mTokkApi.deleteGroup(groupId));
    }

    /**
     * Failures of the preset-message calls come as events with the parsed error.
     */
    public Observable<TokkEvent.GetPresetMessages> fetchPresetMessages(int deviceId) {
        return onMain(mTokkApi.getPresetMessages(deviceId))
                .map(response -> new TokkEvent.GetPresetMessages(response, response.getData()))
                .onErrorReturn(e -> new TokkEvent.GetPresetMessages(BaseResponse.Companion.tryParsingApiError(e), null));
    }

    public Observable<TokkEvent.AddPresetMessage> addPresetMessage(int deviceId, PresetMessage presetMessage) {
        return onMain(mTokkApi.addPresetMessage(deviceId, presetMessage))
                .map(TokkEvent.AddPresetMessage::new)
                .onErrorReturn(e -> new TokkEvent.AddPresetMessage(BaseResponse.Companion.tryParsingApiError(e)));
    }

    public Observable<TokkEvent.EditPresetMessage> editPresetMessage(int deviceId, int index, PresetMessage presetMessage) {
        return onMain(mTokkApi.editPresetMessage(deviceId, index, presetMessage))
                .map(TokkEvent.EditPresetMessage::new)
                .onErrorReturn(e -> new TokkEvent.EditPresetMessage(BaseResponse.Companion.tryParsingApiError(e)));
    }

    public Observable<TokkEvent.Delete> deletePresetMessage(int deviceId, int index) {
        return onMain(mTokkApi.deletePresetMessage(deviceId, index))
                .map(TokkEvent.Delete::new)
                .onErrorReturn(e -> new TokkEvent.Delete(BaseResponse.Companion.tryParsingApiError(e)));
    }

    private Observable<MessagesDetails> fetchMessages(String kind, int id) {
        return onMain(mTokkApi.getMessages(kind, id));
    }

    private Observable<MessageDetails> send(String kind, int id, MessagesDetails.Message message) {
        return onMain(mTokkApi.sendMessage(kind, id, message));
    }

    private Observable<String> upload(String kind, String path) {
        File file = new File(path);
        // The content type is guessed from the file name's extension alone; an unknown or missing
        // extension falls back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        // OkHttp reads the file only when the request body is written, on the io thread, not here.
        RequestBody body = RequestBody.create(file, MediaType.parse(type != null ? type : "application/octet-stream"));
        return onMain(mTokkApi.upload(kind, body).map(BaseResponse::getData));
    }

    /** The API's name of a chat type: 1 user, 2 device, 3 group. */
    private static String kind(int type) {
        // Any type other than 1 or 2, such as 0, maps to "group".
        return type == 1 ? "user" : type == 2 ? "device" : "group";
    }

    /**
     * Every server call goes through here, so each request leaves the main thread and its results
     * come back to it.
     */
    private static <T> Observable<T> onMain(Observable<T> call) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

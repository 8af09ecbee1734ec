/*
 * Nests the conversations reply. A ChatList holds three lists: users and devices as plain Chat
 * entries, and groups as GroupChat entries whose participants are themselves Chat entries. Callers
 * reach everything through getChatList(), and afterwards only a group's name and participants can
 * be changed.
 */
package com.ralsato.framework.model.tokk;

import java.util.List;

/**
 * The signed-in user's conversations: the users and devices one can write to, and the groups one
 * owns or belongs to.
 */
public class ChatsDetails {

    /**
     * Null until filled; each list inside ChatList is likewise null until set, so callers check
     * before iterating.
     */
    private ChatList chatList;

    public ChatList getChatList() {
        return chatList;
    }

    public static class ChatList {

        private List<Chat> users;
        private List<Chat> devices;
        private List<GroupChat> groups;

        public List<Chat> getUsers() {
            return users;
        }

        public List<Chat> getDevices() {
            return devices;
        }

        public List<GroupChat> getGroups() {
            return groups;
        }

        /**
         * A group chat; userId is its owner.
         */
        public static class GroupChat {

            private int id;
            private int userId;
            private String name;
            /**
             * Each participant keeps its own Chat type code, so one list can hold users, devices
             * or groups side by side.
             */
            private List<Chat> participants;

            public int getId() {
                return id;
            }

            public int getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<Chat> getParticipants() {
                return participants;
            }

            public void setParticipants(List<Chat> participants) {
                this.participants = participants;
            }
        }
    }
}

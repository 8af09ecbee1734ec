/*
 * Defines the immutable result objects of the chat and preset-message calls. Chat events carry a
 * success flag or the fetched data directly. Preset-message events carry the server's
 * BaseResponse, which tells success or failure, plus any parsed data.
 */
package com.ralsato.framework.service.event;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.model.tokk.ChatWrapper;
import com.ralsato.framework.model.tokk.MessagesDetails;
import com.ralsato.framework.model.tokk.presetmessages.PresetMessages;

import java.util.List;

/**
 * What TokkService's legacy chat and preset-message calls deliver.
 */
public class TokkEvent {

    public static class NewChats {
        public final ChatWrapper chatWrapper;

        public NewChats(ChatWrapper chatWrapper) {
            this.chatWrapper = chatWrapper;
        }
    }

    public static class MessageSent {
        /**
         * The sender sets the flag and the messages separately; this class does not tie one to the
         * other.
         */
        public final boolean isSuccess;
        public final MessagesDetails messages;

        public MessageSent(boolean isSuccess, MessagesDetails messages) {
            this.isSuccess = isSuccess;
            this.messages = messages;
        }
    }

    /** The thread's messages, newest first. */
    public static class MessagesRetrieved {
        public final List<MessagesDetails.Message> messageList;

        public MessagesRetrieved(List<MessagesDetails.Message> messageList) {
            this.messageList = messageList;
        }
    }

    /** Pictures by sender id. */
    public static class AvatarRetrieved {
        public final boolean isSuccess;
        /**
         * SparseArray maps int keys without boxing, so a sender's picture is read with
         * get(senderId), which returns null for a sender that has none.
         */
        public final SparseArray<Bitmap> bitmapSparseArray;

        public AvatarRetrieved(boolean isSuccess, SparseArray<Bitmap> bitmapSparseArray) {
            this.isSuccess = isSuccess;
            this.bitmapSparseArray = bitmapSparseArray;
        }
    }

    public static class GetPresetMessages {
        public final BaseResponse<?> response;
        /**
         * presetMessages is whatever was passed with the response; nothing here checks that it is
         * set when the response succeeded.
         */
        public final PresetMessages presetMessages;

        public GetPresetMessages(BaseResponse<?> response, PresetMessages presetMessages) {
            this.response = response;
            this.presetMessages = presetMessages;
        }
    }

    public static class AddPresetMessage {
        public final BaseResponse<?> response;

        public AddPresetMessage(BaseResponse<?> response) {
            this.response = response;
        }
    }

    public static class EditPresetMessage {
        public final BaseResponse<?> response;

        public EditPresetMessage(BaseResponse<?> response) {
            this.response = response;
        }
    }

    /**
     * Shares its simple name with ContactEvent.Delete, so code that imports both must write one of
     * them as TokkEvent.Delete.
     */
    public static class Delete {
        public final BaseResponse<?> response;

        public Delete(BaseResponse<?> response) {
            this.response = response;
        }
    }
}

/*
 * Wraps the inflated chat layout so callers get its sixteen required child views as typed final
 * fields, and its ConstraintLayout root through getRoot. Both inflate overloads end in bind, which
 * can also be called directly on a view that was inflated elsewhere. bind finds every child by ID
 * before it calls the private constructor, so an instance exists only when all sixteen were found.
 * The fields are assigned once, so the binding always points at the views that were present when
 * bind ran.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.RoundedImageView;
import com.ralsato.R;
import com.ralsato.ui.tokk.RecorderView;

/**
 * FragmentMessageChatBinding
 *
 * Binding class for fragment_message_chat.xml
 */

public final class FragmentMessageChatBinding implements ViewBinding {
    /**
     * Kept private and returned only by getRoot, which narrows the View type declared by
     * ViewBinding to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field holds the descendant whose ID has the matching name; if the layout gives
     * that ID a view of another class, the typed assignment in bind throws ClassCastException
     * instead of producing null.
     */
    @NonNull
    public final RoundedImageView avatar;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView cameraButton;

    @NonNull
    public final EditText chatEditText;

    @NonNull
    public final LinearLayoutCompat defaultContainer;

    @NonNull
    public final ImageView galleryButton;

    @NonNull
    public final RecyclerView messageList;

    @NonNull
    public final ImageView micButton;

    @NonNull
    public final RecorderView recorderView;

    @NonNull
    public final ImageView recordingCancelButton;

    @NonNull
    public final LinearLayoutCompat recordingContainer;

    @NonNull
    public final ProgressBar recordingProgress;

    @NonNull
    public final ImageView sendButton;

    @NonNull
    public final ImageView sendRecordingButton;

    /**
     * Here title is a LinearLayout, while the create and list bindings type the same R.id.title as
     * a TextView; each binding types an ID from its own layout, and each lookup searches only its
     * own root.
     */
    @NonNull
    public final LinearLayout title;

    @NonNull
    public final TextView username;

    /**
     * Private, so instances come only from bind, after every argument has been checked for null.
     */
    private FragmentMessageChatBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundedImageView avatar,
            @NonNull ImageView backButton,
            @NonNull ImageView cameraButton,
            @NonNull EditText chatEditText,
            @NonNull LinearLayoutCompat defaultContainer,
            @NonNull ImageView galleryButton,
            @NonNull RecyclerView messageList,
            @NonNull ImageView micButton,
            @NonNull RecorderView recorderView,
            @NonNull ImageView recordingCancelButton,
            @NonNull LinearLayoutCompat recordingContainer,
            @NonNull ProgressBar recordingProgress,
            @NonNull ImageView sendButton,
            @NonNull ImageView sendRecordingButton,
            @NonNull LinearLayout title,
            @NonNull TextView username) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.backButton = backButton;
        this.cameraButton = cameraButton;
        this.chatEditText = chatEditText;
        this.defaultContainer = defaultContainer;
        this.galleryButton = galleryButton;
        this.messageList = messageList;
        this.micButton = micButton;
        this.recorderView = recorderView;
        this.recordingCancelButton = recordingCancelButton;
        this.recordingContainer = recordingContainer;
        this.recordingProgress = recordingProgress;
        this.sendButton = sendButton;
        this.sendRecordingButton = sendRecordingButton;
        this.title = title;
        this.username = username;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root object that was inflated or passed to bind, so changes to it show
        // on screen.
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached until the caller adds it.
     */
    @NonNull
    public static FragmentMessageChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static FragmentMessageChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here: with true, inflate would return the parent rather
        // than the new root, and bind would then search the wrong view. Passing parent still lets
        // the inflater build the root's layout params from it.
        View root = inflater.inflate(R.layout.fragment_message_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing child is reported from bind even when the root has already been added to
        // parent.
        return bind(root);
    }

    /**
     * Accepts any view whose descendants carry these IDs, but the root itself must be a
     * ConstraintLayout or the cast at the end fails.
     */
    @NonNull
    public static FragmentMessageChatBinding bind(@NonNull View rootView) {
        // Look up each required child in turn; the first one missing is reported by its ID.
        int id;
        // Example: if avatar and backButton are found but cameraButton is not, the block is left
        // with id still equal to R.id.cameraButton, and none of the later lookups run.
        missingId: {
            id = R.id.avatar;
            // The lookup searches below rootView, so a child nested inside a container such as
            // defaultContainer is still found.
            RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.cameraButton;
            ImageView cameraButton = ViewBindings.findChildViewById(rootView, id);
            if (cameraButton == null) {
                break missingId;
            }

            id = R.id.chatEditText;
            EditText chatEditText = ViewBindings.findChildViewById(rootView, id);
            if (chatEditText == null) {
                break missingId;
            }

            id = R.id.defaultContainer;
            LinearLayoutCompat defaultContainer = ViewBindings.findChildViewById(rootView, id);
            if (defaultContainer == null) {
                break missingId;
            }

            id = R.id.galleryButton;
            ImageView galleryButton = ViewBindings.findChildViewById(rootView, id);
            if (galleryButton == null) {
                break missingId;
            }

            id = R.id.messageList;
            RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
            if (messageList == null) {
                break missingId;
            }

            id = R.id.micButton;
            ImageView micButton = ViewBindings.findChildViewById(rootView, id);
            if (micButton == null) {
                break missingId;
            }

            id = R.id.recorderView;
            RecorderView recorderView = ViewBindings.findChildViewById(rootView, id);
            if (recorderView == null) {
                break missingId;
            }

            id = R.id.recordingCancelButton;
            ImageView recordingCancelButton = ViewBindings.findChildViewById(rootView, id);
            if (recordingCancelButton == null) {
                break missingId;
            }

            id = R.id.recordingContainer;
            LinearLayoutCompat recordingContainer = ViewBindings.findChildViewById(rootView, id);
            if (recordingContainer == null) {
                break missingId;
            }

            id = R.id.recordingProgress;
            ProgressBar recordingProgress = ViewBindings.findChildViewById(rootView, id);
            if (recordingProgress == null) {
                break missingId;
            }

            id = R.id.sendButton;
            ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.sendRecordingButton;
            ImageView sendRecordingButton = ViewBindings.findChildViewById(rootView, id);
            if (sendRecordingButton == null) {
                break missingId;
            }

            id = R.id.title;
            LinearLayout title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.username;
            TextView username = ViewBindings.findChildViewById(rootView, id);
            if (username == null) {
                break missingId;
            }

            // The cast runs only after every lookup has succeeded; a root of another class throws
            // ClassCastException here, not the NullPointerException below.
            return new FragmentMessageChatBinding((ConstraintLayout) rootView, avatar, backButton, cameraButton,
                    chatEditText, defaultContainer, galleryButton, messageList, micButton, recorderView,
                    recordingCancelButton, recordingContainer, recordingProgress, sendButton, sendRecordingButton,
                    title, username);
        }
        // Turning the integer into its full resource name makes the message name the view's ID
        // rather than showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull promise on bind for every caller,
        // including both inflate overloads.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

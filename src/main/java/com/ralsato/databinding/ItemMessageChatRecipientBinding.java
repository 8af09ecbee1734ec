/*
 * Binds the item_message_chat_recipient layout: the root, also exposed as container, plus an image
 * view, a video image view, a sound row with its icon and LinearProgressIndicator, and text, time
 * and sender-name text views. inflate builds the tree from the layout and hands it to bind. bind
 * looks up the eight children in order and returns a binding only when every one exists; otherwise
 * it throws a NullPointerException naming the first missing ID. Apart from senderName, the field
 * set matches ItemMessageChatSenderBinding.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ralsato.R;

public final class ItemMessageChatRecipientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; it is public where rootView is not.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final LinearLayout messageSound;

  @NonNull
  public final ImageView messageSoundIcon;

  @NonNull
  public final LinearProgressIndicator messageSoundProgress;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final ImageView messageVideo;

  @NonNull
  public final TextView senderName;

  private ItemMessageChatRecipientBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView messageImage,
      @NonNull LinearLayout messageSound, @NonNull ImageView messageSoundIcon,
      @NonNull LinearProgressIndicator messageSoundProgress, @NonNull TextView messageText,
      @NonNull TextView messageTime, @NonNull ImageView messageVideo,
      @NonNull TextView senderName) {
    this.rootView = rootView;
    this.container = container;
    this.messageImage = messageImage;
    this.messageSound = messageSound;
    this.messageSoundIcon = messageSoundIcon;
    this.messageSoundProgress = messageSoundProgress;
    this.messageText = messageText;
    this.messageTime = messageTime;
    this.messageVideo = messageVideo;
    this.senderName = senderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageChatRecipientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageChatRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout parameters. The row is added to it separately
    // and only when attachToParent is true, which then requires the parent to be non-null.
    View root = inflater.inflate(R.layout.item_message_chat_recipient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageChatRecipientBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before the first lookup, so the root type is checked first: a root that is
      // not a ConstraintLayout throws ClassCastException before any ID is examined.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.messageImage;
      ImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.messageSound;
      LinearLayout messageSound = ViewBindings.findChildViewById(rootView, id);
      if (messageSound == null) {
        break missingId;
      }

      id = R.id.messageSoundIcon;
      ImageView messageSoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageSoundIcon == null) {
        break missingId;
      }

      id = R.id.messageSoundProgress;
      // findChildViewById is generic, so the LinearProgressIndicator type is inferred from this
      // declaration. A view with this ID of another type would fail with a ClassCastException
      // instead of being reported as missing.
      LinearProgressIndicator messageSoundProgress = ViewBindings.findChildViewById(rootView, id);
      if (messageSoundProgress == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.messageTime;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.messageVideo;
      ImageView messageVideo = ViewBindings.findChildViewById(rootView, id);
      if (messageVideo == null) {
        break missingId;
      }

      // senderName is looked up last, so a layout missing only this view reaches the throw with id
      // equal to R.id.senderName after seven successful lookups.
      id = R.id.senderName;
      TextView senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      return new ItemMessageChatRecipientBinding((ConstraintLayout) rootView, container,
          messageImage, messageSound, messageSoundIcon, messageSoundProgress, messageText,
          messageTime, messageVideo, senderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

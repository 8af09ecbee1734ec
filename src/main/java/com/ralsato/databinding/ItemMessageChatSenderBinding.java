/*
 * Binds the item_message_chat_sender layout: its ConstraintLayout root, held privately and also
 * exposed as container, and seven children. These cover an image, a video image, a sound row with
 * icon and progress indicator, and message text and time. inflate builds the tree and calls bind,
 * which resolves the children in declaration order and throws a NullPointerException naming the
 * first missing one. It has the recipient binding's fields minus senderName, so code handling both
 * layouts can only use the views common to both.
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

public final class ItemMessageChatSenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, taken from the cast in bind rather than from a lookup.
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

  private ItemMessageChatSenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView messageImage,
      @NonNull LinearLayout messageSound, @NonNull ImageView messageSoundIcon,
      @NonNull LinearProgressIndicator messageSoundProgress, @NonNull TextView messageText,
      @NonNull TextView messageTime, @NonNull ImageView messageVideo) {
    this.rootView = rootView;
    this.container = container;
    this.messageImage = messageImage;
    this.messageSound = messageSound;
    this.messageSoundIcon = messageSoundIcon;
    this.messageSoundProgress = messageSoundProgress;
    this.messageText = messageText;
    this.messageTime = messageTime;
    this.messageVideo = messageVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageChatSenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): with no parent, the root's layout parameters
    // are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageChatSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_chat_sender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageChatSenderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root of another type fails this cast with a ClassCastException before any ID is
      // assigned.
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

      // If only messageVideo is absent, six lookups succeed first and id is left at
      // R.id.messageVideo for the message below.
      id = R.id.messageVideo;
      ImageView messageVideo = ViewBindings.findChildViewById(rootView, id);
      if (messageVideo == null) {
        break missingId;
      }

      // All seven lookups have returned non-null by this point, which is the guarantee behind the
      // @NonNull fields.
      return new ItemMessageChatSenderBinding((ConstraintLayout) rootView, container, messageImage,
          messageSound, messageSoundIcon, messageSoundProgress, messageText, messageTime,
          messageVideo);
    }
    // getResourceName yields the package-qualified name of the ID recorded before the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

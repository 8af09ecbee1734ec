/*
 * Wraps the activity_tokk_message layout so callers reach its seventeen required views through
 * typed final fields. Those views include the layout containers, several text views, a text field,
 * a list, and image views, plus one RecorderView and one RoundedImageView. Both inflate methods
 * end in bind, which looks up every view by id before the constructor runs. The first id that
 * cannot be found aborts the whole binding with an exception, so no instance is ever partly
 * filled.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.RoundedImageView;
import com.ralsato.R;
import com.ralsato.ui.tokk.RecorderView;

public final class ActivityTokkMessageBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as the layout's RelativeLayout root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ImageViewChild;

  /**
   * The containers LayoutChildTitle, LayoutTopBand, layoutTitle and messageEdLayout are bound and
   * required just like the leaf views, so removing one of those ids from the layout makes bind
   * throw.
   */
  @NonNull
  public final LinearLayout LayoutChildTitle;

  /**
   * The field name comes from the id Layout_TopBand with underscores dropped and the original
   * capitals kept, which is why some fields here start with an upper-case letter.
   */
  @NonNull
  public final RelativeLayout LayoutTopBand;

  @NonNull
  public final TextView TextViewGpsAddress;

  @NonNull
  public final TextView TextViewGpsDate;

  @NonNull
  public final TextView TextViewTitle;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final LinearLayout messageEdLayout;

  /**
   * Typed as the app's own RecorderView. The lookup result is assigned to this type, so the
   * element with id recording_timer_tv must be that class, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final RecorderView recordingTimerTv;

  /**
   * Typed as RoundedImageView from the com.makeramen library, so the avatar element in the layout
   * must be of that class.
   */
  @NonNull
  public final RoundedImageView tokkMessagesAvatarRiv;

  @NonNull
  public final EditText tokkMessagesEt;

  @NonNull
  public final AppCompatImageView tokkMessagesImageBt;

  @NonNull
  public final TextView tokkMessagesNameTv;

  @NonNull
  public final AppCompatImageView tokkMessagesRecordIv;

  @NonNull
  public final RecyclerView tokkMessagesRv;

  @NonNull
  public final AppCompatImageView tokkMessagesSendBt;

  /**
   * Private, so only bind can build an instance, after each of the seventeen views was found.
   */
  private ActivityTokkMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ImageViewChild, @NonNull LinearLayout LayoutChildTitle,
      @NonNull RelativeLayout LayoutTopBand, @NonNull TextView TextViewGpsAddress,
      @NonNull TextView TextViewGpsDate, @NonNull TextView TextViewTitle,
      @NonNull ImageButton backButton, @NonNull RelativeLayout layoutTitle,
      @NonNull LinearLayout messageEdLayout, @NonNull RecorderView recordingTimerTv,
      @NonNull RoundedImageView tokkMessagesAvatarRiv, @NonNull EditText tokkMessagesEt,
      @NonNull AppCompatImageView tokkMessagesImageBt, @NonNull TextView tokkMessagesNameTv,
      @NonNull AppCompatImageView tokkMessagesRecordIv, @NonNull RecyclerView tokkMessagesRv,
      @NonNull AppCompatImageView tokkMessagesSendBt) {
    this.rootView = rootView;
    this.ImageViewChild = ImageViewChild;
    this.LayoutChildTitle = LayoutChildTitle;
    this.LayoutTopBand = LayoutTopBand;
    this.TextViewGpsAddress = TextViewGpsAddress;
    this.TextViewGpsDate = TextViewGpsDate;
    this.TextViewTitle = TextViewTitle;
    this.backButton = backButton;
    this.layoutTitle = layoutTitle;
    this.messageEdLayout = messageEdLayout;
    this.recordingTimerTv = recordingTimerTv;
    this.tokkMessagesAvatarRiv = tokkMessagesAvatarRiv;
    this.tokkMessagesEt = tokkMessagesEt;
    this.tokkMessagesImageBt = tokkMessagesImageBt;
    this.tokkMessagesNameTv = tokkMessagesNameTv;
    this.tokkMessagesRecordIv = tokkMessagesRecordIv;
    this.tokkMessagesRv = tokkMessagesRv;
    this.tokkMessagesSendBt = tokkMessagesSendBt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTokkMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is unattached and has no container layout params; the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTokkMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout root itself. Attaching is
    // done separately, so bind always receives that root and not the parent.
    View root = inflater.inflate(R.layout.activity_tokk_message, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTokkMessageBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its id, so a failed lookup breaks out with id naming the view that
    // was missing. Lookups run in the order listed, so if ImageViewChild and tokk_messages_send_bt
    // are both absent, only ImageViewChild is reported and the later ids are never searched.
    missingId: {
      id = R.id.ImageViewChild;
      ImageView ImageViewChild = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewChild == null) {
        break missingId;
      }

      id = R.id.LayoutChildTitle;
      LinearLayout LayoutChildTitle = ViewBindings.findChildViewById(rootView, id);
      if (LayoutChildTitle == null) {
        break missingId;
      }

      id = R.id.Layout_TopBand;
      RelativeLayout LayoutTopBand = ViewBindings.findChildViewById(rootView, id);
      if (LayoutTopBand == null) {
        break missingId;
      }

      id = R.id.TextView_GpsAddress;
      TextView TextViewGpsAddress = ViewBindings.findChildViewById(rootView, id);
      if (TextViewGpsAddress == null) {
        break missingId;
      }

      id = R.id.TextView_GpsDate;
      TextView TextViewGpsDate = ViewBindings.findChildViewById(rootView, id);
      if (TextViewGpsDate == null) {
        break missingId;
      }

      id = R.id.TextView_Title;
      TextView TextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTitle == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.message_ed_layout;
      LinearLayout messageEdLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageEdLayout == null) {
        break missingId;
      }

      id = R.id.recording_timer_tv;
      RecorderView recordingTimerTv = ViewBindings.findChildViewById(rootView, id);
      if (recordingTimerTv == null) {
        break missingId;
      }

      id = R.id.tokk_messages_avatar_riv;
      RoundedImageView tokkMessagesAvatarRiv = ViewBindings.findChildViewById(rootView, id);
      if (tokkMessagesAvatarRiv == null) {
        break missingId;
      }

      id = R.id.tokk_messages_et;
      EditText tokkMessagesEt = ViewBindings.findChildViewById(rootView, id);
      if (tokkMessagesEt == null) {
        break missingId;
      }

      id = R.id.tokk_messages_image_bt;
      AppCompatImageView tokkMessagesImageBt = ViewBindings.findChildViewById(rootView, id);
      if (tokkMessagesImageBt == null) {
        break missingId;
      }

      id = R.id.tokk_messages_name_tv;
      TextView tokkMessagesNameTv = ViewBindings.findChildViewById(rootView, id);
      if (tokkMessagesNameTv == null) {
        break missingId;
      }

      id = R.id.tokk_messages_record_iv;
      AppCompatImageView tokkMessagesRecordIv = ViewBindings.findChildViewById(rootView, id);
      if (tokkMessagesRecordIv == null) {
        break missingId;
      }

      id = R.id.tokk_messages_rv;
      RecyclerView tokkMessagesRv = ViewBindings.findChildViewById(rootView, id);
      if (tokkMessagesRv == null) {
        break missingId;
      }

      id = R.id.tokk_messages_send_bt;
      AppCompatImageView tokkMessagesSendBt = ViewBindings.findChildViewById(rootView, id);
      if (tokkMessagesSendBt == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null; the cast requires the layout
      // root to be a RelativeLayout.
      return new ActivityTokkMessageBinding((RelativeLayout) rootView, ImageViewChild,
          LayoutChildTitle, LayoutTopBand, TextViewGpsAddress, TextViewGpsDate, TextViewTitle,
          backButton, layoutTitle, messageEdLayout, recordingTimerTv, tokkMessagesAvatarRiv,
          tokkMessagesEt, tokkMessagesImageBt, tokkMessagesNameTv, tokkMessagesRecordIv,
          tokkMessagesRv, tokkMessagesSendBt);
    }
    // Reached only by a break; getResourceName turns the failing numeric id into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

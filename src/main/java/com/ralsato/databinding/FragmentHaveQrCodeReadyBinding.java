/*
 * Binds the ten child views of the QR-code-ready layout, rooted in a RelativeLayout: two texts, a
 * continue button, two groups of three views each, and a progress bar. Both inflate methods create
 * the layout and then call bind on its root. bind resolves each id below the root in a fixed order
 * and only constructs a binding when all ten are found; otherwise it throws with the first missing
 * id's resource name. The ContinueButton id is the same R.id constant used in the enter-code
 * binding, but each binding only searches under its own root.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentHaveQrCodeReadyBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout, matching the cast performed in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ActivationQRMessage;

  @NonNull
  public final TextView ActivationQRTitle;

  @NonNull
  public final Button ContinueButton;

  /**
   * needHelp1 and needHelp2 are each paired with an ImageView and a message TextView, and all six
   * views are required by bind.
   */
  @NonNull
  public final TextView needHelp1;

  @NonNull
  public final ImageView needHelp1Image;

  @NonNull
  public final TextView needHelp1Message;

  @NonNull
  public final TextView needHelp2;

  @NonNull
  public final ImageView needHelp2Image;

  @NonNull
  public final TextView needHelp2Message;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private, so every instance comes from bind with all ten references already null-checked.
   */
  private FragmentHaveQrCodeReadyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ActivationQRMessage, @NonNull TextView ActivationQRTitle,
      @NonNull Button ContinueButton, @NonNull TextView needHelp1,
      @NonNull ImageView needHelp1Image, @NonNull TextView needHelp1Message,
      @NonNull TextView needHelp2, @NonNull ImageView needHelp2Image,
      @NonNull TextView needHelp2Message, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.ActivationQRMessage = ActivationQRMessage;
    this.ActivationQRTitle = ActivationQRTitle;
    this.ContinueButton = ContinueButton;
    this.needHelp1 = needHelp1;
    this.needHelp1Image = needHelp1Image;
    this.needHelp1Message = needHelp1Message;
    this.needHelp2 = needHelp2;
    this.needHelp2Image = needHelp2Image;
    this.needHelp2Message = needHelp2Message;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHaveQrCodeReadyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHaveQrCodeReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent because attachToRoot is false; parent only
    // supplies layout params here and must be non-null for the attach below.
    View root = inflater.inflate(R.layout.fragment_have_qr_code_ready, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHaveQrCodeReadyBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The first failed lookup in this order ends the block; for example, if need_help_2 and
    // progress are both absent, the message names need_help_2.
    missingId: {
      id = R.id.ActivationQRMessage;
      TextView ActivationQRMessage = ViewBindings.findChildViewById(rootView, id);
      if (ActivationQRMessage == null) {
        break missingId;
      }

      id = R.id.ActivationQRTitle;
      TextView ActivationQRTitle = ViewBindings.findChildViewById(rootView, id);
      if (ActivationQRTitle == null) {
        break missingId;
      }

      id = R.id.ContinueButton;
      // R.id.ContinueButton is shared with the enter-code layout; the search is limited to views
      // under this rootView, so it cannot pick up the other layout's button unless that layout
      // sits inside this root.
      Button ContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (ContinueButton == null) {
        break missingId;
      }

      id = R.id.need_help_1;
      TextView needHelp1 = ViewBindings.findChildViewById(rootView, id);
      if (needHelp1 == null) {
        break missingId;
      }

      id = R.id.need_help_1_image;
      ImageView needHelp1Image = ViewBindings.findChildViewById(rootView, id);
      if (needHelp1Image == null) {
        break missingId;
      }

      id = R.id.need_help_1_message;
      TextView needHelp1Message = ViewBindings.findChildViewById(rootView, id);
      if (needHelp1Message == null) {
        break missingId;
      }

      id = R.id.need_help_2;
      TextView needHelp2 = ViewBindings.findChildViewById(rootView, id);
      if (needHelp2 == null) {
        break missingId;
      }

      id = R.id.need_help_2_image;
      ImageView needHelp2Image = ViewBindings.findChildViewById(rootView, id);
      if (needHelp2Image == null) {
        break missingId;
      }

      id = R.id.need_help_2_message;
      TextView needHelp2Message = ViewBindings.findChildViewById(rootView, id);
      if (needHelp2Message == null) {
        break missingId;
      }

      id = R.id.progress;
      // The last required view; only after this check succeeds does control reach the return
      // below.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a layout with another root type throws
      // ClassCastException here.
      return new FragmentHaveQrCodeReadyBinding((RelativeLayout) rootView, ActivationQRMessage,
          ActivationQRTitle, ContinueButton, needHelp1, needHelp1Image, needHelp1Message, needHelp2,
          needHelp2Image, needHelp2Message, progress);
    }
    // Resolves the failing id to its package:id/name form so the exception identifies the view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

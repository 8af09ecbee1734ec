/*
 * Holds direct references to the six views of the dialog_ask_review_play_store layout, four
 * buttons and two text views, under its LinearLayout root. Both inflate methods end in bind, and a
 * caller with an already inflated view can call bind directly. bind looks up each required id
 * below the root. It then either returns a binding with every field set or throws, naming the
 * first id it could not find.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class DialogAskReviewPlayStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button feedbackButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button neverAgainButton;

  @NonNull
  public final Button notNowButton;

  @NonNull
  public final Button rateButton;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check.
   */
  private DialogAskReviewPlayStoreBinding(@NonNull LinearLayout rootView,
      @NonNull Button feedbackButton, @NonNull TextView message, @NonNull Button neverAgainButton,
      @NonNull Button notNowButton, @NonNull Button rateButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.feedbackButton = feedbackButton;
    this.message = message;
    this.neverAgainButton = neverAgainButton;
    this.notNowButton = notNowButton;
    this.rateButton = rateButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAskReviewPlayStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container until someone
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAskReviewPlayStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build matching layout parameters. Attaching
    // waits for the flag below, so the root is never added twice.
    View root = inflater.inflate(R.layout.dialog_ask_review_play_store, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAskReviewPlayStoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.feedbackButton;
      Button feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.neverAgainButton;
      Button neverAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (neverAgainButton == null) {
        break missingId;
      }

      id = R.id.notNowButton;
      Button notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      id = R.id.rateButton;
      Button rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogAskReviewPlayStoreBinding((LinearLayout) rootView, feedbackButton, message,
          neverAgainButton, notNowButton, rateButton, title);
    }
    // id still holds the id that failed. If feedbackButton is found but message is not, the name
    // ends in id/message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

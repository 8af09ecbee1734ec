/*
 * Binds the views of the fragment_send_feedback layout to typed final fields so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind looks up the ten required child views and builds the binding only when all of them
 * are found; otherwise it throws a NullPointerException naming the first absent id. getRoot then
 * returns the same root that bind received, cast to ConstraintLayout.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentSendFeedbackBinding implements ViewBinding {
  /**
   * Holds the root passed to bind. bind casts it to ConstraintLayout, so a layout whose top-level
   * view is another type fails with ClassCastException, but only after every lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addAttachmentButton;

  @NonNull
  public final TextView attachmentCountTextView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText dateEditText;

  @NonNull
  public final EditText descriptionEditText;

  @NonNull
  public final EditText hourEditText;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView relevantDevicesRecyclerView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which passes every view already checked non-null;
   * the fields are final and are never reassigned afterwards.
   */
  private FragmentSendFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addAttachmentButton, @NonNull TextView attachmentCountTextView,
      @NonNull ImageView backButton, @NonNull EditText dateEditText,
      @NonNull EditText descriptionEditText, @NonNull EditText hourEditText,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView relevantDevicesRecyclerView, @NonNull Button submitButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.addAttachmentButton = addAttachmentButton;
    this.attachmentCountTextView = attachmentCountTextView;
    this.backButton = backButton;
    this.dateEditText = dateEditText;
    this.descriptionEditText = descriptionEditText;
    this.hourEditText = hourEditText;
    this.nestedScrollView = nestedScrollView;
    this.relevantDevicesRecyclerView = relevantDevicesRecyclerView;
    this.submitButton = submitButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so the root stays detached and gets no layout params
    // derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to derive the root's layout params, and the
    // explicit addView below does the attaching. When attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_send_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root whether or not it was attached, so a layout missing a required
    // id throws after the root may already sit inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSendFeedbackBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Example: if addAttachmentButton through backButton are found but dateEditText is absent, id
    // holds R.id.dateEditText at the break and the later lookups never run.
    missingId: {
      id = R.id.addAttachmentButton;
      Button addAttachmentButton = ViewBindings.findChildViewById(rootView, id);
      if (addAttachmentButton == null) {
        break missingId;
      }

      id = R.id.attachmentCountTextView;
      TextView attachmentCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentCountTextView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.dateEditText;
      EditText dateEditText = ViewBindings.findChildViewById(rootView, id);
      if (dateEditText == null) {
        break missingId;
      }

      id = R.id.descriptionEditText;
      EditText descriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.hourEditText;
      EditText hourEditText = ViewBindings.findChildViewById(rootView, id);
      if (hourEditText == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.relevantDevicesRecyclerView;
      RecyclerView relevantDevicesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (relevantDevicesRecyclerView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The argument order must match the
      // constructor's, because three EditText and two Button values would still compile if
      // swapped.
      return new FragmentSendFeedbackBinding((ConstraintLayout) rootView, addAttachmentButton,
          attachmentCountTextView, backButton, dateEditText, descriptionEditText, hourEditText,
          nestedScrollView, relevantDevicesRecyclerView, submitButton, title);
    }
    // getResourceName turns the numeric id into its full resource name, for example one ending in
    // id/title when the title view is absent. It throws Resources.NotFoundException if the id is
    // unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fragment_edit_preset_message layout to typed final fields under a
 * ConstraintLayout root. The inflate overloads build the tree and pass its root to bind. bind
 * searches for seven ids in a fixed order and throws a NullPointerException naming the first one
 * absent. Only a complete set reaches the private constructor, and getRoot hands back the root
 * afterwards.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentEditPresetMessageBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar activitySpinner;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText edPresetMessage;

  @NonNull
  public final Button presetMessageDelete;

  @NonNull
  public final TextView presetMessageDescription;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after checking that all seven views exist, so none of the public fields
   * is null.
   */
  private FragmentEditPresetMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar activitySpinner, @NonNull ImageView backButton,
      @NonNull EditText edPresetMessage, @NonNull Button presetMessageDelete,
      @NonNull TextView presetMessageDescription, @NonNull Button saveButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.activitySpinner = activitySpinner;
    this.backButton = backButton;
    this.edPresetMessage = edPresetMessage;
    this.presetMessageDelete = presetMessageDelete;
    this.presetMessageDescription = presetMessageDescription;
    this.saveButton = saveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPresetMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving an unattached root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPresetMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's return value as the layout root rather than the parent, while the
    // parent still shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_edit_preset_message, parent, false);
    // If this is true with a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPresetMessageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // The label lets every failed check break straight to the error code below, carrying the
    // current id.
    missingId: {
      // The spinner is checked first, so if it is among several absent views, the error names
      // activity_spinner.
      id = R.id.activity_spinner;
      ProgressBar activitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (activitySpinner == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.edPresetMessage;
      EditText edPresetMessage = ViewBindings.findChildViewById(rootView, id);
      if (edPresetMessage == null) {
        break missingId;
      }

      id = R.id.preset_message_delete;
      Button presetMessageDelete = ViewBindings.findChildViewById(rootView, id);
      if (presetMessageDelete == null) {
        break missingId;
      }

      id = R.id.presetMessageDescription;
      TextView presetMessageDescription = ViewBindings.findChildViewById(rootView, id);
      if (presetMessageDescription == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a ConstraintLayout, even
      // after all lookups succeeded.
      return new FragmentEditPresetMessageBinding((ConstraintLayout) rootView, activitySpinner,
          backButton, edPresetMessage, presetMessageDelete, presetMessageDescription, saveButton,
          title);
    }
    // Builds the message from the failing id's full resource name. If only saveButton and title
    // are absent, it ends with id/saveButton, because checking stops at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the six views of the preset messages screen: a progress bar, a back
 * image, an add button, an info text, a ListView and a title. bind finds the view for each field
 * once, and both inflate overloads call bind after inflating the layout, so a caller never repeats
 * ID lookups. Several layout IDs use underscores while the fields use camel case, and bind maps
 * one onto the other.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentPresetMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar activitySpinner;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final TextView presetMessagesInfos;

  @NonNull
  public final ListView presetMessagesList;

  @NonNull
  public final TextView title;

  /**
   * Does no checking of its own; it relies on bind having rejected any null view.
   */
  private FragmentPresetMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar activitySpinner, @NonNull ImageView backButton,
      @NonNull Button buttonAdd, @NonNull TextView presetMessagesInfos,
      @NonNull ListView presetMessagesList, @NonNull TextView title) {
    this.rootView = rootView;
    this.activitySpinner = activitySpinner;
    this.backButton = backButton;
    this.buttonAdd = buttonAdd;
    this.presetMessagesInfos = presetMessagesInfos;
    this.presetMessagesList = presetMessagesList;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPresetMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPresetMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the inflater can build the root's layout params from that parent
    // even though attachment is done separately below.
    View root = inflater.inflate(R.layout.fragment_preset_messages, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresetMessagesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // IDs are checked in the order listed, and only the first absent view is reported, even if
    // later ones are missing too.
    missingId: {
      // The XML ID is activity_spinner while the field is activitySpinner, so an error message
      // shows the underscore form, for example package:id/activity_spinner.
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

      id = R.id.button_add;
      Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.preset_messages_infos;
      TextView presetMessagesInfos = ViewBindings.findChildViewById(rootView, id);
      if (presetMessagesInfos == null) {
        break missingId;
      }

      id = R.id.preset_messages_list;
      ListView presetMessagesList = ViewBindings.findChildViewById(rootView, id);
      if (presetMessagesList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All six views were found; the root must be a ConstraintLayout or the cast throws.
      return new FragmentPresetMessagesBinding((ConstraintLayout) rootView, activitySpinner,
          backButton, buttonAdd, presetMessagesInfos, presetMessagesList, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the absent view and carries the resource name computed above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

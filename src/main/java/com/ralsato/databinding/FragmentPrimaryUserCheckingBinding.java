/*
 * Gives typed access to the primary user checking layout: a continue button, two LinearLayout
 * containers, a RadioGroup and two RadioButtons. bind resolves all six by ID in a fixed order, and
 * both inflate overloads end in bind. An instance is produced only when every lookup succeeds;
 * otherwise a NullPointerException names the first ID that was not found. getRoot returns the root
 * as a ConstraintLayout.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentPrimaryUserCheckingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final LinearLayout primaryUserCheckingLayout;

  @NonNull
  public final LinearLayout primaryUserCheckingLayoutButtons;

  @NonNull
  public final RadioGroup radioGroupQ1;

  @NonNull
  public final RadioButton radioQ1C1;

  @NonNull
  public final RadioButton radioQ1C2;

  /**
   * Receives views that bind has already resolved, so the fields can be final and marked non-null.
   */
  private FragmentPrimaryUserCheckingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button continueButton, @NonNull LinearLayout primaryUserCheckingLayout,
      @NonNull LinearLayout primaryUserCheckingLayoutButtons, @NonNull RadioGroup radioGroupQ1,
      @NonNull RadioButton radioQ1C1, @NonNull RadioButton radioQ1C2) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.primaryUserCheckingLayout = primaryUserCheckingLayout;
    this.primaryUserCheckingLayoutButtons = primaryUserCheckingLayoutButtons;
    this.radioGroupQ1 = radioGroupQ1;
    this.radioQ1C1 = radioQ1C1;
    this.radioQ1C2 = radioQ1C2;
  }

  /**
   * Returns the same view bind received, narrowed to ConstraintLayout, which is the top of this
   * layout's tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrimaryUserCheckingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root unattached and without parent-derived layout
    // params; the caller adds it wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrimaryUserCheckingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so the returned view is always the layout
    // root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_primary_user_checking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrimaryUserCheckingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Example: if continue_button and primary_user_checking_layout are found but
    // primary_user_checking_layout_buttons is not, the block exits with id set to that third ID.
    // radio_group_q1 and the two radio buttons are then never searched.
    missingId: {
      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.primary_user_checking_layout;
      LinearLayout primaryUserCheckingLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryUserCheckingLayout == null) {
        break missingId;
      }

      id = R.id.primary_user_checking_layout_buttons;
      LinearLayout primaryUserCheckingLayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (primaryUserCheckingLayoutButtons == null) {
        break missingId;
      }

      id = R.id.radio_group_q1;
      // A view with this ID that is not a RadioGroup causes a ClassCastException at this
      // assignment, before the null check.
      RadioGroup radioGroupQ1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupQ1 == null) {
        break missingId;
      }

      id = R.id.radio_q1_c1;
      RadioButton radioQ1C1 = ViewBindings.findChildViewById(rootView, id);
      if (radioQ1C1 == null) {
        break missingId;
      }

      id = R.id.radio_q1_c2;
      RadioButton radioQ1C2 = ViewBindings.findChildViewById(rootView, id);
      if (radioQ1C2 == null) {
        break missingId;
      }

      // Each local here is known to be non-null, since any null left the block earlier.
      return new FragmentPrimaryUserCheckingBinding((ConstraintLayout) rootView, continueButton,
          primaryUserCheckingLayout, primaryUserCheckingLayoutButtons, radioGroupQ1, radioQ1C1,
          radioQ1C2);
    }
    // Builds the readable package:id/name form of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

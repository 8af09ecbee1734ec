/*
 * Binds the fragment_input_imei layout. inflate hands the inflated tree to bind, which resolves
 * five required views under the root ConstraintLayout in a fixed order before building the
 * instance through the private constructor. The first id not found is reported in a
 * NullPointerException; otherwise every public field is final and non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentInputImeiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText codeEditText;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView title;

  /**
   * continueButton and secondaryButton share a type, so swapping those two arguments would compile
   * and assign each button to the other field.
   */
  private FragmentInputImeiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull EditText codeEditText,
      @NonNull Button continueButton, @NonNull Button secondaryButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.codeEditText = codeEditText;
    this.continueButton = continueButton;
    this.secondaryButton = secondaryButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputImeiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no container to resolve against, so use
    // the three-argument overload when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputImeiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_input_imei, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it after
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputImeiBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.backButton;
      // Each step sets id first, so if codeEditText is absent, the break leaves id equal to
      // R.id.codeEditText for the message below.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.codeEditText;
      EditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws a ClassCastException if the layout root has another
      // class.
      return new FragmentInputImeiBinding((ConstraintLayout) rootView, backButton, codeEditText,
          continueButton, secondaryButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_input_activation_code layout. Both inflate overloads end in bind, which finds
 * seven required child views in a fixed order and passes them, with the root ConstraintLayout, to
 * the private constructor. A missing id throws a NullPointerException naming it, and a view of the
 * wrong class throws a ClassCastException. The resulting fields are final and non-null for the
 * life of the instance.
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

public final class FragmentInputActivationCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Holds the view with id code_first_part, and codeSecondPart holds the one with
   * code_second_part. bind looks them up by those ids, not by the field names.
   */
  @NonNull
  public final EditText codeFirstPart;

  @NonNull
  public final EditText codeSecondPart;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ImageView qrCodeImageView;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this. codeFirstPart and codeSecondPart share a type, as do description and
   * title, so swapping those arguments would compile and bind views to the wrong fields.
   */
  private FragmentInputActivationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull EditText codeFirstPart,
      @NonNull EditText codeSecondPart, @NonNull TextView description, @NonNull Button nextButton,
      @NonNull ImageView qrCodeImageView, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.codeFirstPart = codeFirstPart;
    this.codeSecondPart = codeSecondPart;
    this.description = description;
    this.nextButton = nextButton;
    this.qrCodeImageView = qrCodeImageView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputActivationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputActivationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, passing parent only for layout parameters, then adds the root
    // itself when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_input_activation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputActivationCodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.code_first_part;
      EditText codeFirstPart = ViewBindings.findChildViewById(rootView, id);
      if (codeFirstPart == null) {
        break missingId;
      }

      id = R.id.code_second_part;
      EditText codeSecondPart = ViewBindings.findChildViewById(rootView, id);
      if (codeSecondPart == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.qrCodeImageView;
      ImageView qrCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded. Throws a ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new FragmentInputActivationCodeBinding((ConstraintLayout) rootView, backButton,
          codeFirstPart, codeSecondPart, description, nextButton, qrCodeImageView, title);
    }
    // If code_second_part is missing, for example, the message ends with its full resource name,
    // such as com.ralsato:id/code_second_part.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

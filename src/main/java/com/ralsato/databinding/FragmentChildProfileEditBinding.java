/*
 * Binds the fragment_child_profile_edit layout, giving typed access to sixteen child views. These
 * are six EditText fields, six TextInputLayouts, two LinearLayouts, an ImageChooser and a save
 * Button, all under a LinearLayout root. inflate inflates the layout, optionally adds it to a
 * parent, and passes the root to bind. bind looks up every child by id in a fixed order and throws
 * a NullPointerException naming the first one it cannot find. Only when all sixteen are present
 * does it build the binding, whose final fields are set once by the private constructor.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.ralsato.R;
import com.ralsato.ui.view.ImageChooser;

public final class FragmentChildProfileEditBinding implements ViewBinding {
  /**
   * Narrowed to LinearLayout by bind's cast; getRoot returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText birthDate;

  @NonNull
  public final TextInputLayout birthDateLayout;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final LinearLayout frameLayoutHeight;

  @NonNull
  public final LinearLayout frameLayoutWeight;

  @NonNull
  public final EditText gender;

  @NonNull
  public final TextInputLayout genderLayout;

  @NonNull
  public final EditText height;

  @NonNull
  public final TextInputLayout heightLayout;

  @NonNull
  public final TextInputLayout inputLayoutFirstName;

  @NonNull
  public final TextInputLayout inputLayoutLastName;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final ImageChooser profilePicker;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final EditText weight;

  @NonNull
  public final TextInputLayout weightLayout;

  /**
   * Private; bind calls it only once every lookup succeeded, so none of the sixteen fields can be
   * null.
   */
  private FragmentChildProfileEditBinding(@NonNull LinearLayout rootView,
      @NonNull EditText birthDate, @NonNull TextInputLayout birthDateLayout,
      @NonNull EditText firstName, @NonNull LinearLayout frameLayoutHeight,
      @NonNull LinearLayout frameLayoutWeight, @NonNull EditText gender,
      @NonNull TextInputLayout genderLayout, @NonNull EditText height,
      @NonNull TextInputLayout heightLayout, @NonNull TextInputLayout inputLayoutFirstName,
      @NonNull TextInputLayout inputLayoutLastName, @NonNull EditText lastName,
      @NonNull ImageChooser profilePicker, @NonNull Button saveButton, @NonNull EditText weight,
      @NonNull TextInputLayout weightLayout) {
    this.rootView = rootView;
    this.birthDate = birthDate;
    this.birthDateLayout = birthDateLayout;
    this.firstName = firstName;
    this.frameLayoutHeight = frameLayoutHeight;
    this.frameLayoutWeight = frameLayoutWeight;
    this.gender = gender;
    this.genderLayout = genderLayout;
    this.height = height;
    this.heightLayout = heightLayout;
    this.inputLayoutFirstName = inputLayoutFirstName;
    this.inputLayoutLastName = inputLayoutLastName;
    this.lastName = lastName;
    this.profilePicker = profilePicker;
    this.saveButton = saveButton;
    this.weight = weight;
    this.weightLayout = weightLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChildProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the layout's own root, which bind casts and
    // searches. The optional addView follows; a true attachToParent needs a non-null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_child_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildProfileEditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // Views are checked in a fixed order, and the first absent one ends the block. For example, if
    // frameLayoutHeight and saveButton are both absent, only frameLayoutHeight is reported and the
    // later lookups never run.
    missingId: {
      id = R.id.birth_date;
      // Here birth_date is cast to EditText, whereas fragment_child_details binds the same id name
      // as FormEditText. Each binding's cast applies only to views in its own layout.
      EditText birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      id = R.id.birth_date_layout;
      TextInputLayout birthDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthDateLayout == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.frameLayoutHeight;
      LinearLayout frameLayoutHeight = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutHeight == null) {
        break missingId;
      }

      id = R.id.frameLayoutWeight;
      LinearLayout frameLayoutWeight = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutWeight == null) {
        break missingId;
      }

      id = R.id.gender;
      EditText gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.gender_layout;
      // gender_layout must be a TextInputLayout in this layout, while fragment_child_details binds
      // the same id name to a LinearLayout. A view of the wrong class throws ClassCastException at
      // this assignment.
      TextInputLayout genderLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.height;
      EditText height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.height_layout;
      TextInputLayout heightLayout = ViewBindings.findChildViewById(rootView, id);
      if (heightLayout == null) {
        break missingId;
      }

      // The first-name and last-name TextInputLayouts are looked up separately from the EditTexts,
      // so both the field and its layout must carry their ids.
      id = R.id.input_layout_first_name;
      TextInputLayout inputLayoutFirstName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutFirstName == null) {
        break missingId;
      }

      id = R.id.input_layout_last_name;
      TextInputLayout inputLayoutLastName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutLastName == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.profile_picker;
      ImageChooser profilePicker = ViewBindings.findChildViewById(rootView, id);
      if (profilePicker == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.weight;
      EditText weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weight_layout;
      TextInputLayout weightLayout = ViewBindings.findChildViewById(rootView, id);
      if (weightLayout == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast requires the root to be a
      // LinearLayout.
      return new FragmentChildProfileEditBinding((LinearLayout) rootView, birthDate, birthDateLayout,
          firstName, frameLayoutHeight, frameLayoutWeight, gender, genderLayout, height,
          heightLayout, inputLayoutFirstName, inputLayoutLastName, lastName, profilePicker,
          saveButton, weight, weightLayout);
    }
    // Converts the id held from the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment_user_profile layout: it either inflates the layout or takes a root that is
 * already inflated, then looks up twenty-one child views by ID and stores each one in a public
 * final field, so callers reach the widgets without repeated lookups. Both inflate overloads end
 * in bind. Only bind calls the private constructor, so any instance that exists has every field
 * non-null. getRoot returns the root view so the caller can place it in a view hierarchy.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.ralsato.R;

/**
 * Implements ViewBinding, whose contract is getRoot; the other members are references fixed at
 * construction and never reassigned.
 */
public final class FragmentUserProfileBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to RelativeLayout; kept private and reached through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Keeps the capital letter of its resource ID Layout_Buttons; every other field also follows its
   * ID, with underscores dropped and the next letter raised, as in birth_date to birthDate.
   */
  @NonNull
  public final LinearLayout LayoutButtons;

  @NonNull
  public final LinearLayout LayoutDefault;

  @NonNull
  public final LinearLayout LayoutError;

  /**
   * The EditText and the TextInputLayout with the matching ID are looked up separately, so both
   * are reachable; the same pairing holds for gender, height, weight and the two name fields.
   */
  @NonNull
  public final EditText birthDate;

  @NonNull
  public final TextInputLayout birthDateLayout;

  @NonNull
  public final Button buttonExit;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final Button buttonTryAgain;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText gender;

  @NonNull
  public final TextInputLayout genderLayout;

  @NonNull
  public final EditText height;

  @NonNull
  public final LinearLayout heightContainer;

  @NonNull
  public final TextInputLayout heightLayout;

  @NonNull
  public final TextInputLayout inputLayoutFirstName;

  @NonNull
  public final TextInputLayout inputLayoutLastName;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final EditText weight;

  @NonNull
  public final LinearLayout weightContainer;

  @NonNull
  public final TextInputLayout weightLayout;

  /**
   * Private so instances come only from bind, which has already null-checked every argument; it
   * stores references and creates no views.
   */
  private FragmentUserProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LayoutButtons, @NonNull LinearLayout LayoutDefault,
      @NonNull LinearLayout LayoutError, @NonNull EditText birthDate,
      @NonNull TextInputLayout birthDateLayout, @NonNull Button buttonExit,
      @NonNull Button buttonNext, @NonNull Button buttonTryAgain, @NonNull EditText firstName,
      @NonNull EditText gender, @NonNull TextInputLayout genderLayout, @NonNull EditText height,
      @NonNull LinearLayout heightContainer, @NonNull TextInputLayout heightLayout,
      @NonNull TextInputLayout inputLayoutFirstName,
      @NonNull TextInputLayout inputLayoutLastName, @NonNull EditText lastName,
      @NonNull ImageView profileImage, @NonNull EditText weight,
      @NonNull LinearLayout weightContainer, @NonNull TextInputLayout weightLayout) {
    this.rootView = rootView;
    this.LayoutButtons = LayoutButtons;
    this.LayoutDefault = LayoutDefault;
    this.LayoutError = LayoutError;
    this.birthDate = birthDate;
    this.birthDateLayout = birthDateLayout;
    this.buttonExit = buttonExit;
    this.buttonNext = buttonNext;
    this.buttonTryAgain = buttonTryAgain;
    this.firstName = firstName;
    this.gender = gender;
    this.genderLayout = genderLayout;
    this.height = height;
    this.heightContainer = heightContainer;
    this.heightLayout = heightLayout;
    this.inputLayoutFirstName = inputLayoutFirstName;
    this.inputLayoutLastName = inputLayoutLastName;
    this.lastName = lastName;
    this.profileImage = profileImage;
    this.weight = weight;
    this.weightContainer = weightContainer;
    this.weightLayout = weightLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached;
    // the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, because with true LayoutInflater returns the parent
    // instead of the inflated layout, and bind would then search and cast the wrong view. Passing
    // parent still lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root, not parent, as the view handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each failed lookup breaks out past the return to the throw below, with id
    // still holding the ID that was being looked up.
    missingId: {
      // Lookups run in field order and stop at the first null, so only the first missing view is
      // reported; for example, if birth_date is absent, id ends as R.id.birth_date and the
      // thirteen or so IDs after it are never checked.
      id = R.id.Layout_Buttons;
      // findChildViewById searches below rootView and returns null when no view has that ID; its
      // generic result is cast to the local's type, so a view of another class fails with
      // ClassCastException, not null.
      LinearLayout LayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (LayoutButtons == null) {
        break missingId;
      }

      id = R.id.LayoutDefault;
      LinearLayout LayoutDefault = ViewBindings.findChildViewById(rootView, id);
      if (LayoutDefault == null) {
        break missingId;
      }

      id = R.id.LayoutError;
      LinearLayout LayoutError = ViewBindings.findChildViewById(rootView, id);
      if (LayoutError == null) {
        break missingId;
      }

      id = R.id.birth_date;
      EditText birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      id = R.id.birth_date_layout;
      TextInputLayout birthDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthDateLayout == null) {
        break missingId;
      }

      id = R.id.button_Exit;
      Button buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.button_Next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_TryAgain;
      Button buttonTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (buttonTryAgain == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.gender;
      EditText gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.gender_layout;
      TextInputLayout genderLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.height;
      EditText height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.height_container;
      LinearLayout heightContainer = ViewBindings.findChildViewById(rootView, id);
      if (heightContainer == null) {
        break missingId;
      }

      id = R.id.height_layout;
      TextInputLayout heightLayout = ViewBindings.findChildViewById(rootView, id);
      if (heightLayout == null) {
        break missingId;
      }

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

      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.weight;
      EditText weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weight_container;
      LinearLayout weightContainer = ViewBindings.findChildViewById(rootView, id);
      if (weightContainer == null) {
        break missingId;
      }

      id = R.id.weight_layout;
      TextInputLayout weightLayout = ViewBindings.findChildViewById(rootView, id);
      if (weightLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast requires the root to be a
      // RelativeLayout, otherwise a ClassCastException is thrown here.
      return new FragmentUserProfileBinding((RelativeLayout) rootView, LayoutButtons, LayoutDefault,
          LayoutError, birthDate, birthDateLayout, buttonExit, buttonNext, buttonTryAgain,
          firstName, gender, genderLayout, height, heightContainer, heightLayout,
          inputLayoutFirstName, inputLayoutLastName, lastName, profileImage, weight,
          weightContainer, weightLayout);
    }
    // getResourceName turns the int ID back into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null makes a layout that lacks any bound ID fail at bind time
    // rather than at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

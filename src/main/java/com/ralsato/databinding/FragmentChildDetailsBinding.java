/*
 * Binds the fragment_child_details layout, giving typed access to fifteen child views. These are a
 * Button, five FormEditText fields with three TextInputLayouts, a gender LinearLayout with a
 * RadioGroup and three RadioButtons, and an ImageChooser. inflate inflates the layout and passes
 * its root to bind. bind looks up each child by id in a fixed order, stops at the first one
 * absent, and throws with that id's resource name. Only when all fifteen are found does it call
 * the private constructor, which stores them in final fields under a RelativeLayout root.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.ralsato.R;
import com.ralsato.ui.formedittext.FormEditText;
import com.ralsato.ui.view.ImageChooser;

public final class FragmentChildDetailsBinding implements ViewBinding {
  /**
   * Narrowed to RelativeLayout by bind's cast; getRoot returns it with that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button NextButton;

  @NonNull
  public final FormEditText birthDate;

  @NonNull
  public final TextInputLayout birthDateLayout;

  @NonNull
  public final FormEditText firstName;

  @NonNull
  public final LinearLayout genderLayout;

  @NonNull
  public final RadioGroup genderRadio;

  @NonNull
  public final FormEditText height;

  @NonNull
  public final TextInputLayout heightLayout;

  @NonNull
  public final FormEditText lastName;

  @NonNull
  public final ImageChooser profilePicker;

  @NonNull
  public final RadioButton radioFemale;

  @NonNull
  public final RadioButton radioMale;

  @NonNull
  public final RadioButton radioOther;

  @NonNull
  public final FormEditText weight;

  @NonNull
  public final TextInputLayout weightLayout;

  /**
   * Private; bind calls it only after all fifteen lookups succeeded, which is what keeps every
   * public field non-null.
   */
  private FragmentChildDetailsBinding(@NonNull RelativeLayout rootView, @NonNull Button NextButton,
      @NonNull FormEditText birthDate, @NonNull TextInputLayout birthDateLayout,
      @NonNull FormEditText firstName, @NonNull LinearLayout genderLayout,
      @NonNull RadioGroup genderRadio, @NonNull FormEditText height,
      @NonNull TextInputLayout heightLayout, @NonNull FormEditText lastName,
      @NonNull ImageChooser profilePicker, @NonNull RadioButton radioFemale,
      @NonNull RadioButton radioMale, @NonNull RadioButton radioOther, @NonNull FormEditText weight,
      @NonNull TextInputLayout weightLayout) {
    this.rootView = rootView;
    this.NextButton = NextButton;
    this.birthDate = birthDate;
    this.birthDateLayout = birthDateLayout;
    this.firstName = firstName;
    this.genderLayout = genderLayout;
    this.genderRadio = genderRadio;
    this.height = height;
    this.heightLayout = heightLayout;
    this.lastName = lastName;
    this.profilePicker = profilePicker;
    this.radioFemale = radioFemale;
    this.radioMale = radioMale;
    this.radioOther = radioOther;
    this.weight = weight;
    this.weightLayout = weightLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChildDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root carries no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so root is the layout's own root view; attaching happens
    // separately so that bind still receives that view. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_child_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // Each lookup assigns id before searching, so a break always leaves id holding the view that
    // was absent. If only weight_layout is absent, fourteen lookups succeed before the throw, and
    // the message names weight_layout.
    missingId: {
      id = R.id.NextButton;
      Button NextButton = ViewBindings.findChildViewById(rootView, id);
      if (NextButton == null) {
        break missingId;
      }

      id = R.id.birth_date;
      // The found view is cast to FormEditText on assignment. A plain EditText with this id would
      // throw ClassCastException rather than take the missing-view path.
      FormEditText birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      id = R.id.birth_date_layout;
      TextInputLayout birthDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthDateLayout == null) {
        break missingId;
      }

      id = R.id.first_name;
      FormEditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.gender_layout;
      LinearLayout genderLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.gender_radio;
      // The RadioGroup and each of its three RadioButtons are looked up separately by their own
      // ids, so every one of the four must be present for bind to succeed.
      RadioGroup genderRadio = ViewBindings.findChildViewById(rootView, id);
      if (genderRadio == null) {
        break missingId;
      }

      id = R.id.height;
      FormEditText height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.height_layout;
      TextInputLayout heightLayout = ViewBindings.findChildViewById(rootView, id);
      if (heightLayout == null) {
        break missingId;
      }

      id = R.id.last_name;
      FormEditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.profile_picker;
      // ImageChooser is a custom view class; a view with this id of any other class fails the cast
      // here.
      ImageChooser profilePicker = ViewBindings.findChildViewById(rootView, id);
      if (profilePicker == null) {
        break missingId;
      }

      id = R.id.radio_female;
      RadioButton radioFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioFemale == null) {
        break missingId;
      }

      id = R.id.radio_male;
      RadioButton radioMale = ViewBindings.findChildViewById(rootView, id);
      if (radioMale == null) {
        break missingId;
      }

      id = R.id.radio_other;
      RadioButton radioOther = ViewBindings.findChildViewById(rootView, id);
      if (radioOther == null) {
        break missingId;
      }

      id = R.id.weight;
      FormEditText weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weight_layout;
      TextInputLayout weightLayout = ViewBindings.findChildViewById(rootView, id);
      if (weightLayout == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The root must be a RelativeLayout for
      // the cast.
      return new FragmentChildDetailsBinding((RelativeLayout) rootView, NextButton, birthDate,
          birthDateLayout, firstName, genderLayout, genderRadio, height, heightLayout, lastName,
          profilePicker, radioFemale, radioMale, radioOther, weight, weightLayout);
    }
    // getResourceName maps the id of the failed lookup to its full name, which becomes the message
    // of the NullPointerException thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

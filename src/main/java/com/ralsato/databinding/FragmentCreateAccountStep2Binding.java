/*
 * Binds the views of the fragment_create_account_step2 layout to typed final fields. The inflate
 * overloads build the tree and forward its root to bind. bind checks eight ids in order and
 * throws, naming the first one that is absent. When all eight are present, bind wraps them with
 * the RelativeLayout root in a binding whose getRoot returns that root.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;
import com.ralsato.ui.view.ImageChooser;
import com.ralsato.ui.view.phonetext.PhoneText;

public final class FragmentCreateAccountStep2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so callers get no widget-specific methods; bind only checks that it
   * exists.
   */
  @NonNull
  public final View HorzSep;

  @NonNull
  public final LinearLayout LayoutPicture;

  @NonNull
  public final TextView TextViewPhone;

  @NonNull
  public final TextView TextViewTitle;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final PhoneText phoneText;

  @NonNull
  public final ImageChooser profilePicker;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind, and only after all eight views were found.
   */
  private FragmentCreateAccountStep2Binding(@NonNull RelativeLayout rootView, @NonNull View HorzSep,
      @NonNull LinearLayout LayoutPicture, @NonNull TextView TextViewPhone,
      @NonNull TextView TextViewTitle, @NonNull Button buttonNext, @NonNull PhoneText phoneText,
      @NonNull ImageChooser profilePicker, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.HorzSep = HorzSep;
    this.LayoutPicture = LayoutPicture;
    this.TextViewPhone = TextViewPhone;
    this.TextViewTitle = TextViewTitle;
    this.buttonNext = buttonNext;
    this.phoneText = phoneText;
    this.profilePicker = profilePicker;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout's own root, which bind needs;
    // attaching happens below instead.
    View root = inflater.inflate(R.layout.fragment_create_account_step2, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountStep2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Each break below leaves this block with id set to the lookup that failed, which skips the
    // constructor call.
    missingId: {
      id = R.id.HorzSep;
      View HorzSep = ViewBindings.findChildViewById(rootView, id);
      if (HorzSep == null) {
        break missingId;
      }

      id = R.id.LayoutPicture;
      LinearLayout LayoutPicture = ViewBindings.findChildViewById(rootView, id);
      if (LayoutPicture == null) {
        break missingId;
      }

      id = R.id.TextView_Phone;
      TextView TextViewPhone = ViewBindings.findChildViewById(rootView, id);
      if (TextViewPhone == null) {
        break missingId;
      }

      id = R.id.TextView_Title;
      TextView TextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTitle == null) {
        break missingId;
      }

      // button_next and toolbar use the same ids as the step 1 layout, but the search runs only
      // under this rootView, so the views found belong to this tree.
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.phone_text;
      PhoneText phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.profile_picker;
      ImageChooser profilePicker = ViewBindings.findChildViewById(rootView, id);
      if (profilePicker == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, even though every
      // lookup succeeded.
      return new FragmentCreateAccountStep2Binding((RelativeLayout) rootView, HorzSep,
          LayoutPicture, TextViewPhone, TextViewTitle, buttonNext, phoneText, profilePicker,
          toolbar);
    }
    // If HorzSep, LayoutPicture and TextView_Phone are present but TextView_Title is not, the
    // message names TextView_Title in package:type/entry form and the later four ids go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

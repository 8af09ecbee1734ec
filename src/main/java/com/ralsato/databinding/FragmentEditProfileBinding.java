/*
 * Binds the views of the fragment_edit_profile layout, whose root is a DrawerLayout, to typed
 * final fields. The inflate overloads build the tree and pass its root to bind. bind looks up
 * eleven ids in order and casts the root itself for the drawer field. It throws on the first id it
 * cannot find, otherwise it builds the binding. The drawerLayout field and getRoot refer to the
 * same object.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.ralsato.R;
import com.ralsato.ui.formedittext.FormEditText;
import com.ralsato.ui.view.ImageChooser;
import com.ralsato.ui.view.phonetext.PhoneText;

public final class FragmentEditProfileBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as a DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView TextViewTitle;

  @NonNull
  public final Button changePassword;

  /**
   * The same object as rootView: bind fills it by casting the root, not by looking up an id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final EditText emailAddress;

  @NonNull
  public final FormEditText firstName;

  @NonNull
  public final Spinner gender;

  @NonNull
  public final FormEditText lastName;

  @NonNull
  public final TextView navigationItemLogout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final PhoneText phoneText;

  @NonNull
  public final ImageChooser profilePicker;

  @NonNull
  public final Button saveProfile;

  /**
   * Receives the root twice, once as rootView and once as drawerLayout. It is private, so only
   * bind calls it, after all eleven lookups succeeded.
   */
  private FragmentEditProfileBinding(@NonNull DrawerLayout rootView,
      @NonNull TextView TextViewTitle, @NonNull Button changePassword,
      @NonNull DrawerLayout drawerLayout, @NonNull EditText emailAddress,
      @NonNull FormEditText firstName, @NonNull Spinner gender, @NonNull FormEditText lastName,
      @NonNull TextView navigationItemLogout, @NonNull NavigationView navigationView,
      @NonNull PhoneText phoneText, @NonNull ImageChooser profilePicker,
      @NonNull Button saveProfile) {
    this.rootView = rootView;
    this.TextViewTitle = TextViewTitle;
    this.changePassword = changePassword;
    this.drawerLayout = drawerLayout;
    this.emailAddress = emailAddress;
    this.firstName = firstName;
    this.gender = gender;
    this.lastName = lastName;
    this.navigationItemLogout = navigationItemLogout;
    this.navigationView = navigationView;
    this.phoneText = phoneText;
    this.profilePicker = profilePicker;
    this.saveProfile = saveProfile;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater returns the layout root, the DrawerLayout, which bind and
    // its casts require.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // A failed lookup breaks out of this block, skipping the return, with id set to the view that
    // was missing.
    missingId: {
      id = R.id.TextView_Title;
      TextView TextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTitle == null) {
        break missingId;
      }

      id = R.id.change_password;
      Button changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      // The drawer is the root itself, so there is no lookup and no null check. A root of any
      // other type throws ClassCastException here, before the remaining nine lookups run.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.email_address;
      EditText emailAddress = ViewBindings.findChildViewById(rootView, id);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.first_name;
      FormEditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.gender;
      Spinner gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.last_name;
      FormEditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      // navigation_item_logout is checked before navigation_view, so if both are absent the error
      // names the logout item.
      id = R.id.navigation_item_logout;
      TextView navigationItemLogout = ViewBindings.findChildViewById(rootView, id);
      if (navigationItemLogout == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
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

      id = R.id.save_profile;
      Button saveProfile = ViewBindings.findChildViewById(rootView, id);
      if (saveProfile == null) {
        break missingId;
      }

      // Casting rootView again cannot fail here, because the same cast already succeeded above.
      return new FragmentEditProfileBinding((DrawerLayout) rootView, TextViewTitle, changePassword,
          drawerLayout, emailAddress, firstName, gender, lastName, navigationItemLogout,
          navigationView, phoneText, profilePicker, saveProfile);
    }
    // Example: if TextView_Title and change_password are found but email_address is not, the
    // message ends with id/email_address and nothing after it is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_login layout: three LinearLayout sections, the create-account and login-error
 * labels, the email AutoCompleteTextView, the FormEditText password field, and the sign-in and
 * forgot-password buttons. inflate creates the tree and hands it to bind. bind looks up each child
 * by id in order and stops at the first missing one with a NullPointerException naming it.
 * LayoutRoot is never looked up; it is the root itself, so LayoutRoot and getRoot() return the
 * same RelativeLayout object.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;
import com.ralsato.ui.formedittext.FormEditText;

public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout LayoutInput;

  @NonNull
  public final LinearLayout LayoutInputVisible;

  @NonNull
  public final LinearLayout LayoutMain;

  /**
   * Always the same object as rootView; bind sets it by casting the root, not by a lookup.
   */
  @NonNull
  public final RelativeLayout LayoutRoot;

  @NonNull
  public final TextView TextViewCreateAccount;

  @NonNull
  public final TextView TextViewLoginError;

  @NonNull
  public final AutoCompleteTextView email;

  @NonNull
  public final Button emailSignInButton;

  @NonNull
  public final Button forgotPasswordButton;

  @NonNull
  public final FormEditText password;

  private DialogLoginBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout LayoutInput,
      @NonNull LinearLayout LayoutInputVisible, @NonNull LinearLayout LayoutMain,
      @NonNull RelativeLayout LayoutRoot, @NonNull TextView TextViewCreateAccount,
      @NonNull TextView TextViewLoginError, @NonNull AutoCompleteTextView email,
      @NonNull Button emailSignInButton, @NonNull Button forgotPasswordButton,
      @NonNull FormEditText password) {
    this.rootView = rootView;
    this.LayoutInput = LayoutInput;
    this.LayoutInputVisible = LayoutInputVisible;
    this.LayoutMain = LayoutMain;
    this.LayoutRoot = LayoutRoot;
    this.TextViewCreateAccount = TextViewCreateAccount;
    this.TextViewLoginError = TextViewLoginError;
    this.email = email;
    this.emailSignInButton = emailSignInButton;
    this.forgotPasswordButton = forgotPasswordButton;
    this.password = password;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root; no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens in the addView
    // below, which fails if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // Ids are matched exactly as the layout spells them, with mixed case and underscores such as
      // Layout_input beside Layout_Input_Visible. The field names are converted forms, and
      // changing one side does not change the other.
      id = R.id.Layout_input;
      LinearLayout LayoutInput = ViewBindings.findChildViewById(rootView, id);
      if (LayoutInput == null) {
        break missingId;
      }

      id = R.id.Layout_Input_Visible;
      LinearLayout LayoutInputVisible = ViewBindings.findChildViewById(rootView, id);
      if (LayoutInputVisible == null) {
        break missingId;
      }

      id = R.id.Layout_Main;
      LinearLayout LayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (LayoutMain == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so it could never return the root's own
      // id. The root is cast instead, which needs no null check but throws ClassCastException if
      // the root is not a RelativeLayout.
      RelativeLayout LayoutRoot = (RelativeLayout) rootView;

      id = R.id.TextView_CreateAccount;
      TextView TextViewCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (TextViewCreateAccount == null) {
        break missingId;
      }

      id = R.id.TextView_LoginError;
      TextView TextViewLoginError = ViewBindings.findChildViewById(rootView, id);
      if (TextViewLoginError == null) {
        break missingId;
      }

      id = R.id.email;
      AutoCompleteTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_sign_in_button;
      Button emailSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (emailSignInButton == null) {
        break missingId;
      }

      id = R.id.forgotPasswordButton;
      Button forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.password;
      // The view found under this id is cast to FormEditText when it is assigned. If the layout
      // declares a plain EditText here, bind throws ClassCastException rather than the
      // missing-view error.
      FormEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field; both casts yield the object
      // already held in LayoutRoot.
      return new DialogLoginBinding((RelativeLayout) rootView, LayoutInput, LayoutInputVisible,
          LayoutMain, LayoutRoot, TextViewCreateAccount, TextViewLoginError, email,
          emailSignInButton, forgotPasswordButton, password);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

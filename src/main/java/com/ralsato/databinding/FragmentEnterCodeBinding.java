/*
 * Binds the eight child views of the enter-code layout, whose root is a RelativeLayout, to public
 * fields that are never null once bind returns. Both inflate methods create the layout and pass
 * its root to bind, which checks each id in turn and throws on the first one it cannot find. Three
 * of the fields are FormEditText inputs from the app's own form package, and the rest are standard
 * widgets and layouts.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;
import com.ralsato.ui.formedittext.FormEditText;

public final class FragmentEnterCodeBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout, matching the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button ContinueButton;

  @NonNull
  public final FormEditText attActivationCode;

  @NonNull
  public final TextView enterCodeTitle;

  @NonNull
  public final LinearLayout layoutCodeSent;

  @NonNull
  public final LinearLayout layoutResentCode;

  @NonNull
  public final TextView needHelp;

  @NonNull
  public final FormEditText telefonicaActivationCode1;

  @NonNull
  public final FormEditText telefonicaActivationCode2;

  /**
   * Reached only from bind, after every argument has been checked for null.
   */
  private FragmentEnterCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button ContinueButton, @NonNull FormEditText attActivationCode,
      @NonNull TextView enterCodeTitle, @NonNull LinearLayout layoutCodeSent,
      @NonNull LinearLayout layoutResentCode, @NonNull TextView needHelp,
      @NonNull FormEditText telefonicaActivationCode1,
      @NonNull FormEditText telefonicaActivationCode2) {
    this.rootView = rootView;
    this.ContinueButton = ContinueButton;
    this.attActivationCode = attActivationCode;
    this.enterCodeTitle = enterCodeTitle;
    this.layoutCodeSent = layoutCodeSent;
    this.layoutResentCode = layoutResentCode;
    this.needHelp = needHelp;
    this.telefonicaActivationCode1 = telefonicaActivationCode1;
    this.telefonicaActivationCode2 = telefonicaActivationCode2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than parent; parent is
    // still used to build matching layout params, and the attach step below must have a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_enter_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterCodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The lookup order decides which id is reported. For example, if both ContinueButton and
    // need_help are absent, the first check fails and the message names ContinueButton, without
    // reaching the later ids.
    missingId: {
      id = R.id.ContinueButton;
      Button ContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (ContinueButton == null) {
        break missingId;
      }

      id = R.id.attActivationCode;
      // The generic findChildViewById infers FormEditText from this variable; a view with this id
      // but a different class would fail with ClassCastException rather than null.
      FormEditText attActivationCode = ViewBindings.findChildViewById(rootView, id);
      if (attActivationCode == null) {
        break missingId;
      }

      id = R.id.enter_code_title;
      TextView enterCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (enterCodeTitle == null) {
        break missingId;
      }

      id = R.id.layout_code_sent;
      LinearLayout layoutCodeSent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCodeSent == null) {
        break missingId;
      }

      id = R.id.layout_resent_code;
      LinearLayout layoutResentCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutResentCode == null) {
        break missingId;
      }

      id = R.id.need_help;
      TextView needHelp = ViewBindings.findChildViewById(rootView, id);
      if (needHelp == null) {
        break missingId;
      }

      id = R.id.telefonicaActivationCode1;
      FormEditText telefonicaActivationCode1 = ViewBindings.findChildViewById(rootView, id);
      if (telefonicaActivationCode1 == null) {
        break missingId;
      }

      id = R.id.telefonicaActivationCode2;
      FormEditText telefonicaActivationCode2 = ViewBindings.findChildViewById(rootView, id);
      if (telefonicaActivationCode2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new FragmentEnterCodeBinding((RelativeLayout) rootView, ContinueButton,
          attActivationCode, enterCodeTitle, layoutCodeSent, layoutResentCode, needHelp,
          telefonicaActivationCode1, telefonicaActivationCode2);
    }
    // getResourceName turns the failing id into a readable package:id/name string, so the
    // exception states which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

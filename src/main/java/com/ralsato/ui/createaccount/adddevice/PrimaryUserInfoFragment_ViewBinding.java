/*
 * Connects the Yes and No buttons of a PrimaryUserInfoFragment view to its click methods, and
 * removes those connections on unbind. The constructor looks up each button as required, keeps it
 * in a field, and gives it a debouncing click listener; unbind clears both listeners and all
 * references.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.R;

public class PrimaryUserInfoFragment_ViewBinding implements Unbinder {
  private PrimaryUserInfoFragment target;

  private View view7f0a01be;

  private View view7f0a01b6;

  @UiThread
  public PrimaryUserInfoFragment_ViewBinding(final PrimaryUserInfoFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the button is missing, and the quoted text names the method in
    // that error.
    view = Utils.findRequiredView(source, R.id.button_Yes, "method 'onYesButtonClicked'");
    view7f0a01be = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap triggers
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_No, "method 'onNoButtonClicked'");
    view7f0a01b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops clicks from reaching the fragment after unbind.
    view7f0a01be.setOnClickListener(null);
    view7f0a01be = null;
    view7f0a01b6.setOnClickListener(null);
    view7f0a01b6 = null;
  }
}

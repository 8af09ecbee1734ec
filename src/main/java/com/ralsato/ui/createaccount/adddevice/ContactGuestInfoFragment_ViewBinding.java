/*
 * Binds the Yes and No buttons of ContactGuestInfoFragment to its click handlers with debounced
 * listeners, and undoes this in unbind.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.R;

public class ContactGuestInfoFragment_ViewBinding implements Unbinder {
  private ContactGuestInfoFragment target;

  private View buttonYesView;
  private View buttonNoView;

  /**
   * findRequiredView throws if either button id is missing from source, with the quoted method
   * name in the message.
   */
  public ContactGuestInfoFragment_ViewBinding(final ContactGuestInfoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_Yes, "method 'onYesClicked'");
    buttonYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_No, "method 'onNoClicked'");
    buttonNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    buttonYesView.setOnClickListener(null);
    buttonYesView = null;
    buttonNoView.setOnClickListener(null);
    buttonNoView = null;
  }
}

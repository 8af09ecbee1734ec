/*
 * Binds the setup-complete fragment's add-to-contacts layout to its field when the binding is
 * created, and clears that field again on unbind.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsato.R;

public class SetupCompleteFragment_ViewBinding implements Unbinder {
  private SetupCompleteFragment target;

  @UiThread
  public SetupCompleteFragment_ViewBinding(SetupCompleteFragment target, View source) {
    this.target = target;

    target.mAddContactLayout = Utils.findRequiredView(source, R.id.AddToContactsLayout, "field 'mAddContactLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SetupCompleteFragment target = this.target;
    // Unbinding works once: the target is set to null at the start, so a second call throws rather
    // than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddContactLayout = null;
  }
}

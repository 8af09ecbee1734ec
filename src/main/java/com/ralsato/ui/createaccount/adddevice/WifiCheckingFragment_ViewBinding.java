/*
 * Finds the fragment's settings button and routes its clicks to onGotoSettingsClicked through a
 * debouncing listener; unbind detaches that listener again.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.R;

public class WifiCheckingFragment_ViewBinding implements Unbinder {
  private WifiCheckingFragment target;

  private View view1570;

  public WifiCheckingFragment_ViewBinding(final WifiCheckingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_OpenWifiSettings, "method 'onGotoSettingsClicked'");
    view1570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoSettingsClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes unbind single-use: a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view1570.setOnClickListener(null);
    view1570 = null;
  }
}

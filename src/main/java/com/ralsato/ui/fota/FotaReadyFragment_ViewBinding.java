/*
 * Binds a FotaReadyFragment's text view and toolbar from an inflated view hierarchy, and sends
 * clicks on the ready and cancel buttons to its onReady and onCancel methods. The constructor does
 * every lookup and fails if any required view is missing. It keeps both button views so that
 * unbind can detach their listeners, and unbind throws if called a second time.
 */
package com.ralsato.ui.fota;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.R;

public class FotaReadyFragment_ViewBinding implements Unbinder {
  private FotaReadyFragment target;

  /**
   * Holds the ready button so that unbind can remove its click listener.
   */
  private View view7f0a0332;

  private View view7f0a0330;

  public FotaReadyFragment_ViewBinding(final FotaReadyFragment target, View source) {
    this.target = target;

    View view;
    target.txtFotaReadyText1 = Utils.findRequiredViewAsType(source, R.id.fota_ready_text1, "field 'txtFotaReadyText1'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.fota_ready_btn, "method 'onReady'");
    view7f0a0332 = view;
    // Debouncing listeners drop rapid repeated clicks, so onReady is not fired twice by a double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReady();
      }
    });
    view = Utils.findRequiredView(source, R.id.fota_cancel_btn, "method 'onCancel'");
    view7f0a0330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    FotaReadyFragment target = this.target;
    // A null target marks the bindings as already cleared, which makes a second unbind call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtFotaReadyText1 = null;
    target.toolbar = null;

    // Removing the listeners stops the buttons from keeping a reference to the fragment after
    // unbind.
    view7f0a0332.setOnClickListener(null);
    view7f0a0332 = null;
    view7f0a0330.setOnClickListener(null);
    view7f0a0330 = null;
  }
}

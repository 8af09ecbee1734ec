/*
 * Connects SetupeSimFragment's annotated fields and click methods to the views in the given root
 * view. The constructor looks up each required view, assigns eight fields, and attaches debounced
 * click listeners for Finish, Contact Support and Try Again. It also keeps those three button
 * views so that unbind can detach the listeners and null every field.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.R;

public class SetupeSimFragment_ViewBinding implements Unbinder {
  private SetupeSimFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View view7f0a01b3;

  private View view7f0a01b0;

  private View view7f0a01bd;

  @UiThread
  public SetupeSimFragment_ViewBinding(final SetupeSimFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has the wrong type, so a layout
    // change fails at bind time rather than later in populate.
    target.layoutSetupeSim = Utils.findRequiredViewAsType(source, R.id.LayoutSetupeSim, "field 'layoutSetupeSim'", ViewGroup.class);
    target.layouteSimNotReady = Utils.findRequiredViewAsType(source, R.id.LayouteSimNotReady, "field 'layouteSimNotReady'", ViewGroup.class);
    target.layoutSettingUp = Utils.findRequiredViewAsType(source, R.id.LinearLayout_SettingUp, "field 'layoutSettingUp'", ViewGroup.class);
    target.progressSetup = Utils.findRequiredViewAsType(source, R.id.SetupProgress, "field 'progressSetup'", ProgressBar.class);
    // One lookup serves both the field and the click handler, and the description string names
    // both in any error.
    view = Utils.findRequiredView(source, R.id.button_Finish, "field 'buttonFinishSetup' and method 'onFinishSetupClicked'");
    target.buttonFinishSetup = Utils.castView(view, R.id.button_Finish, "field 'buttonFinishSetup'", Button.class);
    view7f0a01b3 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap triggers a single
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishSetupClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_ContactSupport, "field 'buttonContactSupport' and method 'onContactSupportClicked'");
    target.buttonContactSupport = Utils.castView(view, R.id.button_ContactSupport, "field 'buttonContactSupport'", Button.class);
    view7f0a01b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactSupportClicked(p0);
      }
    });
    target.textViewSetupTitle = Utils.findRequiredViewAsType(source, R.id.textView_SetupTitle, "field 'textViewSetupTitle'", TextView.class);
    target.textViewSetupInfo = Utils.findRequiredViewAsType(source, R.id.textView_SetupInfo, "field 'textViewSetupInfo'", TextView.class);
    // Try Again is bound only to a click method and has no field in the fragment.
    view = Utils.findRequiredView(source, R.id.button_TryAgain, "method 'onTryAgainClicked'");
    view7f0a01bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryAgainClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetupeSimFragment target = this.target;
    // Calling unbind a second time throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSetupeSim = null;
    target.layouteSimNotReady = null;
    target.layoutSettingUp = null;
    target.progressSetup = null;
    target.buttonFinishSetup = null;
    target.buttonContactSupport = null;
    target.textViewSetupTitle = null;
    target.textViewSetupInfo = null;

    // Removing the listeners drops their references to the fragment, since each anonymous listener
    // captures the target.
    view7f0a01b3.setOnClickListener(null);
    view7f0a01b3 = null;
    view7f0a01b0.setOnClickListener(null);
    view7f0a01b0 = null;
    view7f0a01bd.setOnClickListener(null);
    view7f0a01bd = null;
  }
}

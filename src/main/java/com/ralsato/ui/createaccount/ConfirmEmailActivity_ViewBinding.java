/*
 * ButterKnife binder for ConfirmEmailActivity: it finds the required resend_email view and
 * attaches a debouncing click listener that calls resendConfirmationEmail; unbind later detaches
 * that listener and clears the references it holds.
 */
package com.ralsato.ui.createaccount;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.R;

public class ConfirmEmailActivity_ViewBinding implements Unbinder {
  private ConfirmEmailActivity target;

  private View view7f0a054c;

  public ConfirmEmailActivity_ViewBinding(ConfirmEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmEmailActivity_ViewBinding(final ConfirmEmailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if resend_email is absent from the layout; the description string
    // names the method in that error.
    view = Utils.findRequiredView(source, R.id.resend_email, "method 'resendConfirmationEmail'");
    view7f0a054c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.resendConfirmationEmail(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmEmailActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0a054c.setOnClickListener(null);
    view7f0a054c = null;
  }
}

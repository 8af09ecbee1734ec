/*
 * Wires the step-one account form's views into a CreateAccountStep1Fragment and releases them
 * again. The constructor looks up each required view in the source root and stores it in the
 * fragment's fields. It also attaches a debounced click listener to the next button that calls
 * onNext. unbind is valid once after construction: it nulls those fields and detaches the
 * listener, and a second call throws.
 */
package com.ralsato.ui.createaccount.createaccount;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.R;
import com.ralsato.ui.formedittext.FormEditText;

public class CreateAccountStep1Fragment_ViewBinding implements Unbinder {
  private CreateAccountStep1Fragment target;

  /**
   * Keeps the next button so unbind can still remove its click listener after the target reference
   * has been dropped.
   */
  private View view7f0a01ca;

  public CreateAccountStep1Fragment_ViewBinding(final CreateAccountStep1Fragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.firstNameEt = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstNameEt'", FormEditText.class);
    target.lastNameEt = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastNameEt'", FormEditText.class);
    target.emailAddressEt = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'emailAddressEt'", FormEditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEt'", FormEditText.class);
    target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPasswordEt'", FormEditText.class);
    // One lookup serves both the typed mNextButton field and the click source; findRequiredView
    // throws if button_next is missing from source, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.button_next, "field 'mNextButton' and method 'onNext'");
    target.mNextButton = Utils.castView(view, R.id.button_next, "field 'mNextButton'", Button.class);
    view7f0a01ca = view;
    // DebouncingOnClickListener ignores extra clicks that arrive before the first one is handled,
    // so a quick double tap does not run onNext twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    target.mTermsAndPolicyCb = Utils.findRequiredViewAsType(source, R.id.cb_terms_and_policy, "field 'mTermsAndPolicyCb'", SwitchCompat.class);
    target.mTermsAndPolicyTv = Utils.findRequiredViewAsType(source, R.id.tv_terms_and_policy, "field 'mTermsAndPolicyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateAccountStep1Fragment target = this.target;
    // A null target marks the bindings as already released, so a repeated unbind fails fast
    // instead of touching views that were let go.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.firstNameEt = null;
    target.lastNameEt = null;
    target.emailAddressEt = null;
    target.passwordEt = null;
    target.confirmPasswordEt = null;
    target.mNextButton = null;
    target.mTermsAndPolicyCb = null;
    target.mTermsAndPolicyTv = null;

    view7f0a01ca.setOnClickListener(null);
    view7f0a01ca = null;
  }
}

/*
 * Binds the step-two layout's toolbar, image chooser, phone field, its input layout and next
 * button into a CreateAccountStep2Fragment, and routes debounced next-button clicks to onNext.
 * unbind may run only once: it nulls those fields and removes the click listener.
 */
package com.ralsato.ui.createaccount.createaccount;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.ralsato.R;
import com.ralsato.ui.view.ImageChooser;
import com.ralsato.ui.view.phonetext.PhoneText;

public class CreateAccountStep2Fragment_ViewBinding implements Unbinder {
  private CreateAccountStep2Fragment target;

  /**
   * Keeps the next button so its listener can be removed in unbind after target is cleared.
   */
  private View view7f0a01ca;

  public CreateAccountStep2Fragment_ViewBinding(final CreateAccountStep2Fragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.avatarImageChooser = Utils.findRequiredViewAsType(source, R.id.profile_picker, "field 'avatarImageChooser'", ImageChooser.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", PhoneText.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.mobile_phone_layout, "field 'phoneLayout'", TextInputLayout.class);
    // Throws if button_next is missing from source; the same view becomes both the mNextButton
    // field and the click source.
    view = Utils.findRequiredView(source, R.id.button_next, "method 'onNext'");
    target.mNextButton = Utils.castView(view, R.id.button_next, "field 'mNextButton'", Button.class);
    view7f0a01ca = view;
    // Taps are debounced, so a double tap does not call onNext twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @Override
  public void unbind() {
    CreateAccountStep2Fragment target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.avatarImageChooser = null;
    target.phoneText = null;
    target.phoneLayout = null;
    target.mNextButton = null;

    view7f0a01ca.setOnClickListener(null);
    view7f0a01ca = null;
  }
}

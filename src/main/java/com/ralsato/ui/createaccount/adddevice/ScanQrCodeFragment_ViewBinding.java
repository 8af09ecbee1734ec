/*
 * Fills the ScanQrCodeFragment view fields from an inflated layout and clears them again on
 * unbind. The preview frame, back image and IMEI field are required lookups, so a layout without
 * them throws. The Next button, Skip button, phone text and phone layout are optional and stay
 * null when absent, which is why the fragment checks the Skip button and phone text for null.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.ralsato.R;
import com.ralsato.ui.view.phonetext.PhoneText;

public class ScanQrCodeFragment_ViewBinding implements Unbinder {
  private ScanQrCodeFragment target;

  @UiThread
  public ScanQrCodeFragment_ViewBinding(ScanQrCodeFragment target, View source) {
    this.target = target;

    target.mContentFrame = Utils.findRequiredViewAsType(source, R.id.preview_frame, "field 'mContentFrame'", PreviewView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.BackButton, "field 'ivBack'", ImageView.class);
    // Optional lookups return null instead of throwing when the layout has no such view.
    target.mNextButton = Utils.findOptionalViewAsType(source, R.id.NextButton, "field 'mNextButton'", Button.class);
    target.mSkipButton = Utils.findOptionalViewAsType(source, R.id.skipButton, "field 'mSkipButton'", Button.class);
    target.mPhoneText = Utils.findOptionalViewAsType(source, R.id.phone_text, "field 'mPhoneText'", PhoneText.class);
    target.phoneLayout = Utils.findOptionalViewAsType(source, R.id.mobile_phone_layout, "field 'phoneLayout'", TextInputLayout.class);
    target.mImeiText = Utils.findRequiredViewAsType(source, R.id.imei_input, "field 'mImeiText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQrCodeFragment target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the fragment holding no views after unbind.
    target.mContentFrame = null;
    target.ivBack = null;
    target.mNextButton = null;
    target.mSkipButton = null;
    target.mPhoneText = null;
    target.phoneLayout = null;
    target.mImeiText = null;
  }
}

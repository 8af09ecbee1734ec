/*
 * Binds EditProfileFragment's fields and click handlers to a layout and undoes it in unbind. The
 * constructor assigns each field from the source view. Utils throws if a required view is missing
 * or of the wrong type, while drawerLayout and navigationView are optional and may stay null. The
 * save and change-password views get debouncing listeners that call saveProfile and
 * changePassword, and both views are kept so unbind can remove the listeners.
 */
package com.ralsato.ui.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.ralsato.R;
import com.ralsato.ui.formedittext.FormEditText;
import com.ralsato.ui.view.ImageChooser;
import com.ralsato.ui.view.phonetext.PhoneText;

public class EditProfileFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null means the bindings are already gone.
   */
  private EditProfileFragment target;

  /**
   * The change-password view, kept so unbind can remove its listener.
   */
  private View view7f0a01f7;

  /**
   * The save view, kept so unbind can remove its listener.
   */
  private View view7f0a056a;

  public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
    this.target = target;

    View view;
    target.profilePicker = Utils.findRequiredViewAsType(source, R.id.profile_picker, "field 'profilePicker'", ImageChooser.class);
    target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'txtFirstName'", FormEditText.class);
    target.txtLastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'txtLastName'", FormEditText.class);
    target.txtEmailAddress = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'txtEmailAddress'", EditText.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", PhoneText.class);
    // One lookup serves both the saveButton field and the saveProfile handler.
    view = Utils.findRequiredView(source, R.id.save_profile, "field 'saveButton' and method 'saveProfile'");
    target.saveButton = Utils.castView(view, R.id.save_profile, "field 'saveButton'", Button.class);
    view7f0a056a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveProfile();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Optional lookups leave these fields null when the layout lacks the views.
    target.drawerLayout = Utils.findOptionalViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findOptionalViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.change_password, "method 'changePassword'");
    view7f0a01f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profilePicker = null;
    target.txtFirstName = null;
    target.txtLastName = null;
    target.txtEmailAddress = null;
    target.phoneText = null;
    target.saveButton = null;
    target.toolbar = null;
    target.drawerLayout = null;
    target.navigationView = null;

    // Listeners are removed so the views no longer call into the fragment.
    view7f0a056a.setOnClickListener(null);
    view7f0a056a = null;
    view7f0a01f7.setOnClickListener(null);
    view7f0a01f7 = null;
  }
}

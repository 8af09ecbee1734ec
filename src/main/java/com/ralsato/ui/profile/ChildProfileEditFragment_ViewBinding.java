/*
 * Binds the views of the child profile edit layout into fields of a ChildProfileEditFragment and
 * routes four of those views' clicks to its handler methods. The constructor looks up each view in
 * the given root by id and assigns it to the fragment. It keeps its own reference to every clicked
 * view so that unbind can detach the listeners and clear all the fragment fields. unbind may run
 * at most once per binding, because a second call throws.
 */
package com.ralsato.ui.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.ralsato.R;
import com.ralsato.ui.view.ImageChooser;

public class ChildProfileEditFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; once it is null, the binding counts as
   * cleared.
   */
  private ChildProfileEditFragment target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners; the fragment
   * fields alone would already be null by then.
   */
  private View heightClickView;

  private View weightClickView;

  private View genderClickView;

  private View saveClickView;

  public ChildProfileEditFragment_ViewBinding(final ChildProfileEditFragment target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing from source or the view has the wrong type,
    // and the quoted text names the field in the error message.
    target.imageChooser = Utils.findRequiredViewAsType(source, R.id.profile_picker, "field 'imageChooser'", ImageChooser.class);
    target.imageChooserAction = Utils.findRequiredView(source, R.id.action_edit, "field 'imageChooserAction'");
    target.txtInputFirstName = Utils.findRequiredViewAsType(source, R.id.input_layout_first_name, "field 'txtInputFirstName'", TextInputLayout.class);
    target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'txtFirstName'", EditText.class);
    target.txtInputLastName = Utils.findRequiredViewAsType(source, R.id.input_layout_last_name, "field 'txtInputLastName'", TextInputLayout.class);
    target.txtLastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'txtLastName'", EditText.class);
    View view;
    // One lookup serves both the field and the click handler, so the EditText that is stored is
    // the same view that receives the listener.
    view = Utils.findRequiredView(source, R.id.height, "field 'heightEditText' and method 'onHeightClick'");
    target.heightEditText = Utils.castView(view, R.id.height, "field 'heightEditText'", EditText.class);
    heightClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a quick double tap runs onHeightClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHeightClick();
      }
    });
    target.frameLayoutHeight = Utils.findRequiredViewAsType(source, R.id.frameLayoutHeight, "field 'frameLayoutHeight'", ViewGroup.class);
    target.heightLayout = Utils.findRequiredViewAsType(source, R.id.height_layout, "field 'heightLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.weight, "field 'weightEditText' and method 'onWeightClick'");
    target.weightEditText = Utils.castView(view, R.id.weight, "field 'weightEditText'", EditText.class);
    weightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWeightClick();
      }
    });
    target.frameLayoutWeight = Utils.findRequiredViewAsType(source, R.id.frameLayoutWeight, "field 'frameLayoutWeight'", ViewGroup.class);
    target.weightLayout = Utils.findRequiredViewAsType(source, R.id.weight_layout, "field 'weightLayout'", TextInputLayout.class);
    target.birthdateTv = Utils.findRequiredViewAsType(source, R.id.birth_date, "field 'birthdateTv'", EditText.class);
    target.birthdateLayout = Utils.findRequiredView(source, R.id.birth_date_layout, "field 'birthdateLayout'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.genderLayout = Utils.findRequiredViewAsType(source, R.id.gender_layout, "field 'genderLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.gender, "field 'genderEditText' and method 'onGenderClick'");
    target.genderEditText = Utils.castView(view, R.id.gender, "field 'genderEditText'", EditText.class);
    genderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGenderClick();
      }
    });
    // An optional lookup leaves txtChildTitle null when the layout has no TextView_Title, so
    // fragment code must check it before use.
    target.txtChildTitle = Utils.findOptionalViewAsType(source, R.id.TextView_Title, "field 'txtChildTitle'", TextView.class);
    // The save button gets no field; it is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'onSaveButtonClicked'");
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied and then nulled before the cleanup, so a second call to unbind reaches
    // the exception rather than clearing the fragment again.
    ChildProfileEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageChooser = null;
    target.imageChooserAction = null;
    target.txtInputFirstName = null;
    target.txtFirstName = null;
    target.txtInputLastName = null;
    target.txtLastName = null;
    target.heightEditText = null;
    target.frameLayoutHeight = null;
    target.heightLayout = null;
    target.weightEditText = null;
    target.frameLayoutWeight = null;
    target.weightLayout = null;
    target.birthdateTv = null;
    target.birthdateLayout = null;
    target.toolbar = null;
    target.genderLayout = null;
    target.genderEditText = null;
    target.txtChildTitle = null;

    // Removing the listeners drops the anonymous listeners that still hold the fragment, so the
    // views stop calling into it after unbind.
    heightClickView.setOnClickListener(null);
    heightClickView = null;
    weightClickView.setOnClickListener(null);
    weightClickView = null;
    genderClickView.setOnClickListener(null);
    genderClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
  }
}

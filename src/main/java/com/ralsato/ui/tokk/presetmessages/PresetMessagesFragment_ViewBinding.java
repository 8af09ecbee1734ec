/*
 * Connects the fragment's annotated fields and click handlers to views in its inflated layout, and
 * undoes that in unbind. The constructor looks up each view by id through Utils; a missing view or
 * a view of the wrong type throws, with a message naming the field or method. The three clickable
 * views are kept in fields so unbind can remove their listeners.
 */
package com.ralsato.ui.tokk.presetmessages;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.R;

public class PresetMessagesFragment_ViewBinding implements Unbinder {
  private PresetMessagesFragment target;

  /**
   * These hold the views that received click listeners, so unbind can clear them later.
   */
  private View view2131363088;

  private View view2131363175;

  private View view2131362177;

  @UiThread
  public PresetMessagesFragment_ViewBinding(final PresetMessagesFragment target, View source) {
    this.target = target;

    View view;
    target.activitySpinner = Utils.findRequiredViewAsType(source, R.id.activity_spinner, "field 'activitySpinner'", ProgressBar.class);
    target.editTxtMessage = Utils.findRequiredViewAsType(source, R.id.edPresetMessage, "field 'editTxtMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.preset_message_delete, "field 'btnDelete' and method 'handleDeleteButton'");
    target.btnDelete = Utils.castView(view, R.id.preset_message_delete, "field 'btnDelete'", Button.class);
    view2131363088 = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleDeleteButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'handleSaveButton'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    view2131363175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleSaveButton();
      }
    });
    target.presetMessageDescription = Utils.findRequiredViewAsType(source, R.id.presetMessageDescription, "field 'presetMessageDescription'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The back button only has a handler and no field on the fragment.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'handleBackButton'");
    view2131362177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleBackButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PresetMessagesFragment target = this.target;
    // A second unbind throws; target is nulled first so that check detects it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activitySpinner = null;
    target.editTxtMessage = null;
    target.btnDelete = null;
    target.saveButton = null;
    target.presetMessageDescription = null;
    target.title = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous classes.
    view2131363088.setOnClickListener(null);
    view2131363088 = null;
    view2131363175.setOnClickListener(null);
    view2131363175 = null;
    view2131362177.setOnClickListener(null);
    view2131362177 = null;
  }
}

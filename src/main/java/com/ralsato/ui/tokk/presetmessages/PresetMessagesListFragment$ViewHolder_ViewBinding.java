/*
 * Fills the list row holder's text view from a row view and clears it on unbind; calling unbind a
 * second time throws IllegalStateException.
 */
package com.ralsato.ui.tokk.presetmessages;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsato.R;

public class PresetMessagesListFragment$ViewHolder_ViewBinding implements Unbinder {
  private PresetMessagesListFragment.ViewHolder target;

  @UiThread
  public PresetMessagesListFragment$ViewHolder_ViewBinding(PresetMessagesListFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout has no view with this id or if it is not a TextView.
    target.tvPresetMessage = Utils.findRequiredViewAsType(source, R.id.preset_message, "field 'tvPresetMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PresetMessagesListFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPresetMessage = null;
  }
}

/*
 * Connects the list fragment's list, info text, add button, spinner and back button to its layout,
 * and undoes that in unbind. Row taps pass only their position to editPresetMessage. The add and
 * back clicks go through debouncing listeners. The clickable views are kept so unbind can remove
 * their listeners.
 */
package com.ralsato.ui.tokk.presetmessages;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.R;

public class PresetMessagesListFragment_ViewBinding implements Unbinder {
  private PresetMessagesListFragment target;

  private View view2131363090;

  private View view2131362239;

  private View view2131362177;

  @UiThread
  public PresetMessagesListFragment_ViewBinding(final PresetMessagesListFragment target,
      View source) {
    this.target = target;

    View view;
    // The list gets a plain OnItemClickListener, so unlike the buttons its row taps are not
    // debounced.
    view = Utils.findRequiredView(source, R.id.preset_messages_list, "field 'listView' and method 'editPresetMessage'");
    target.listView = Utils.castView(view, R.id.preset_messages_list, "field 'listView'", ListView.class);
    view2131363090 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; the row view and row id are ignored.
        target.editPresetMessage(p2);
      }
    });
    target.tvInfos = Utils.findRequiredViewAsType(source, R.id.preset_messages_infos, "field 'tvInfos'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_add, "field 'addButton' and method 'onAddButtonClicked'");
    target.addButton = Utils.castView(view, R.id.button_add, "field 'addButton'", Button.class);
    view2131362239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddButtonClicked();
      }
    });
    target.activitySpinner = Utils.findRequiredViewAsType(source, R.id.activity_spinner, "field 'activitySpinner'", ProgressBar.class);
    // The back button only has a handler and no field on the fragment.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackButtonClicked'");
    view2131362177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PresetMessagesListFragment target = this.target;
    // A second unbind throws; target is nulled first so that check detects it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tvInfos = null;
    target.addButton = null;
    target.activitySpinner = null;

    ((AdapterView<?>) view2131363090).setOnItemClickListener(null);
    // The list's listener was cleared through setOnItemClickListener, the same kind of setter used
    // to attach it.
    view2131363090 = null;
    view2131362239.setOnClickListener(null);
    view2131362239 = null;
    view2131362177.setOnClickListener(null);
    view2131362177 = null;
  }
}

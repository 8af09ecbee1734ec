/*
 * Binds the profile fragment's progress layout, action list and toolbar fields to views found
 * under a given root, and sends clicks on the close button to the fragment's onCloseDashBoardClick
 * through a debouncing listener. The constructor does every lookup at once and throws if a
 * required view is missing. unbind clears the same fields and the listener, and it may be called
 * only once.
 */
package com.ralsato.ui.profile;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.R;

public class ChildProfileFragment_ViewBinding implements Unbinder {
  private ChildProfileFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View buttonCloseDashBoard;

  public ChildProfileFragment_ViewBinding(final ChildProfileFragment target, View source) {
    this.target = target;

    target.layoutProgressIndicator = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'layoutProgressIndicator'", RelativeLayout.class);
    target.actionItems = Utils.findRequiredViewAsType(source, R.id.action_items, "field 'actionItems'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.Button_Close_DashBoard, "method 'onCloseDashBoardClick'");
    buttonCloseDashBoard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseDashBoardClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChildProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second unbind call throws instead of clearing
    // again.
    this.target = null;

    target.layoutProgressIndicator = null;
    target.actionItems = null;
    target.toolbar = null;

    buttonCloseDashBoard.setOnClickListener(null);
    buttonCloseDashBoard = null;
  }
}

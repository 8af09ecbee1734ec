/*
 * Binds TokkActivity's annotated fields to views found under a given root view and wires the
 * create button to createTokk. unbind reverses this by setting every bound field to null and
 * removing the click listener. The constructor must run after the layout is set, and unbind may
 * run only once.
 */
package com.ralsato.ui.tokk;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.ralsato.R;

public class TokkActivity_ViewBinding implements Unbinder {
  private TokkActivity target;

  private View createFab;

  @UiThread
  public TokkActivity_ViewBinding(TokkActivity target) {
    // Given only the activity, lookups search its whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TokkActivity_ViewBinding(final TokkActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the view is missing or has the wrong type, and the error
    // names the field.
    target.deviceChatList = Utils.findRequiredViewAsType(source, R.id.device_chat_rv, "field 'deviceChatList'", RecyclerView.class);
    target.userChatList = Utils.findRequiredViewAsType(source, R.id.user_chat_rv, "field 'userChatList'", RecyclerView.class);
    target.groupChatList = Utils.findRequiredViewAsType(source, R.id.group_chat_rv, "field 'groupChatList'", RecyclerView.class);
    target.threadLayout = Utils.findRequiredViewAsType(source, R.id.threads_layout, "field 'threadLayout'", NestedScrollView.class);
    // The toolbar is the only optional view, so this field stays null when the layout lacks one.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.tokk_create_fab, "method 'createTokk'");
    createFab = view;
    // The debouncing listener drops clicks that follow too closely after an earlier one, so a
    // burst of taps calls createTokk only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createTokk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TokkActivity target = this.target;
    // A second call throws because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceChatList = null;
    target.userChatList = null;
    target.groupChatList = null;
    target.threadLayout = null;
    target.toolbar = null;
    target.drawerLayout = null;
    target.navigationView = null;

    // Removing the listener means the button no longer refers back to the activity.
    createFab.setOnClickListener(null);
    createFab = null;
  }
}

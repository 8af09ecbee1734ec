/*
 * Binds the three required views of the fragment_message_center layout under a RelativeLayout
 * root: a ListView, a TextView and a floating action button. inflate creates the tree and passes
 * its root to bind, which finds each view by id and throws on the first missing one.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralsato.R;

public final class FragmentMessageCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by the id empty; this class only stores it, and nothing here links it to the ListView.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final FloatingActionButton messageCenterClearAll;

  @NonNull
  public final ListView messageCenterList;

  /**
   * Private, reached only from bind after all three lookups succeed.
   */
  private FragmentMessageCenterBinding(@NonNull RelativeLayout rootView, @NonNull TextView empty,
      @NonNull FloatingActionButton messageCenterClearAll,
      @NonNull ListView messageCenterList) {
    this.rootView = rootView;
    this.empty = empty;
    this.messageCenterClearAll = messageCenterClearAll;
    this.messageCenterList = messageCenterList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; attaching, if
    // requested, is done by hand below.
    View root = inflater.inflate(R.layout.fragment_message_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for reporting: if both empty and message_center_list were missing, the
      // exception would name empty.
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.message_center_clear_all;
      FloatingActionButton messageCenterClearAll = ViewBindings.findChildViewById(rootView, id);
      if (messageCenterClearAll == null) {
        break missingId;
      }

      id = R.id.message_center_list;
      ListView messageCenterList = ViewBindings.findChildViewById(rootView, id);
      if (messageCenterList == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, otherwise it fails with ClassCastException.
      return new FragmentMessageCenterBinding((RelativeLayout) rootView, empty,
          messageCenterClearAll, messageCenterList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

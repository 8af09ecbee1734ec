/*
 * Binds the dialog_remove_app layout: Cancel and Ok buttons, a LinearLayout main section, and the
 * RelativeLayout root, which is exposed both through getRoot() and as LayoutRoot. inflate builds
 * the tree and hands it to bind. bind finds the three children by id in order and fails with a
 * NullPointerException naming the first one that is absent.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class DialogRemoveAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button Cancel;

  @NonNull
  public final LinearLayout LayoutMain;

  /**
   * The same RelativeLayout that getRoot() returns; it is taken from the root rather than looked
   * up.
   */
  @NonNull
  public final RelativeLayout LayoutRoot;

  @NonNull
  public final Button Ok;

  private DialogRemoveAppBinding(@NonNull RelativeLayout rootView, @NonNull Button Cancel,
      @NonNull LinearLayout LayoutMain, @NonNull RelativeLayout LayoutRoot, @NonNull Button Ok) {
    this.rootView = rootView;
    this.Cancel = Cancel;
    this.LayoutMain = LayoutMain;
    this.LayoutRoot = LayoutRoot;
    this.Ok = Ok;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoveAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root; the caller must add or show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoveAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The explicit addView below attaches the root
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_remove_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.Cancel;
      Button Cancel = ViewBindings.findChildViewById(rootView, id);
      if (Cancel == null) {
        break missingId;
      }

      id = R.id.Layout_Main;
      LinearLayout LayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (LayoutMain == null) {
        break missingId;
      }

      // The root is not searched for, because findChildViewById only looks below it. If the root
      // is not a RelativeLayout, the cast throws ClassCastException.
      RelativeLayout LayoutRoot = (RelativeLayout) rootView;

      id = R.id.Ok;
      Button Ok = ViewBindings.findChildViewById(rootView, id);
      if (Ok == null) {
        break missingId;
      }

      // Reached only after Cancel, LayoutMain and Ok are all non-null.
      return new DialogRemoveAppBinding((RelativeLayout) rootView, Cancel, LayoutMain, LayoutRoot,
          Ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the pairing screen layout: a LinearLayout root holding a FrameLayout content area and a
 * toolbar. bind resolves the content area first, then the toolbar, and throws a
 * NullPointerException naming the first absent id, so a returned instance always has both views.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class ActivityPairingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout activityPairingContent;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPairingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout activityPairingContent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityPairingContent = activityPairingContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPairingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   * Inflation never attaches on its own, so bind receives the layout's own root.
   */
  @NonNull
  public static ActivityPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves the failing id for the message after
      // the block.
      id = R.id.activity_pairing_content;
      FrameLayout activityPairingContent = ViewBindings.findChildViewById(rootView, id);
      if (activityPairingContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The local is the appcompat Toolbar, so a platform android.widget.Toolbar under this id is
      // not an instance of it and makes the assignment throw ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when both views were found. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ActivityPairingBinding((LinearLayout) rootView, activityPairingContent, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

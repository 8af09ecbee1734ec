/*
 * Gives typed access to a navigation header layout, holding its RelativeLayout root and one
 * required text view. The inflate overloads build the header from its resource and pass it to
 * bind. bind looks the text view up by id and throws if it is absent.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class NavigationHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView TextViewFamilyView;

  private NavigationHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView TextViewFamilyView) {
    this.rootView = rootView;
    this.TextViewFamilyView = TextViewFamilyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; a true attachToParent then needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.navigation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationHeaderBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // There is a single lookup, so when the error path runs, id always holds
    // R.id.TextView_FamilyView and the message names that view.
    missingId: {
      id = R.id.TextView_FamilyView;
      TextView TextViewFamilyView = ViewBindings.findChildViewById(rootView, id);
      if (TextViewFamilyView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws ClassCastException.
      return new NavigationHeaderBinding((RelativeLayout) rootView, TextViewFamilyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

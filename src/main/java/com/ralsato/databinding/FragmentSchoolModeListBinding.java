/*
 * Binds the fragment_school_mode_list layout, a RelativeLayout root holding two TextViews and a
 * ListView, to typed fields. The inflate overloads create the view tree and pass its root to bind.
 * bind finds the three children by id in field order and builds an instance only when all exist;
 * otherwise it throws a NullPointerException naming the first absent id. The empty field uses the
 * same R.id.empty id as the safe-zone binding, which works because each lookup searches only
 * beneath the root it is given.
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

import com.ralsato.R;

/**
 * Built-in class with binding for {@code R.layout.fragment_school_mode_list}.
 */
public final class FragmentSchoolModeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView schoolModeInfos;

  @NonNull
  public final ListView schoolModeList;

  /**
   * Private, so instances come only from bind after all three lookups have succeeded.
   */
  private FragmentSchoolModeListBinding(@NonNull final RelativeLayout rootView,
      @NonNull final TextView empty, @NonNull final TextView schoolModeInfos,
      @NonNull final ListView schoolModeList) {
    this.rootView = rootView;
    this.empty = empty;
    this.schoolModeInfos = schoolModeInfos;
    this.schoolModeList = schoolModeList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSchoolModeListBinding inflate(@NonNull final LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSchoolModeListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The root is inflated unattached and added by hand only when asked, so a true attachToParent
    // needs a non-null parent.
    final View root = inflater.inflate(R.layout.fragment_school_mode_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSchoolModeListBinding bind(@NonNull final View rootView) {
    // A missing child breaks out of the block with its id for the error below.
    int id;
    // The id is updated before each lookup. If empty is absent, for example, the error names empty
    // and the other two lookups are skipped.
    missingId: {
      id = R.id.empty;
      final TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.school_mode_infos;
      final TextView schoolModeInfos = ViewBindings.findChildViewById(rootView, id);
      if (schoolModeInfos == null) {
        break missingId;
      }

      id = R.id.school_mode_list;
      final ListView schoolModeList = ViewBindings.findChildViewById(rootView, id);
      if (schoolModeList == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here rather than the
      // NullPointerException below.
      return new FragmentSchoolModeListBinding((RelativeLayout) rootView, empty, schoolModeInfos,
          schoolModeList);
    }
    // Reached only by a break; the resource name makes the missing id readable in the exception.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

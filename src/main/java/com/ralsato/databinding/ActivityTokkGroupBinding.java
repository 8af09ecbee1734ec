/*
 * Wraps the activity_tokk_group layout so callers reach its nine required child views through
 * typed final fields instead of repeated lookups: a button, two RecyclerViews, two image views, a
 * text field, two text views and a toolbar. A caller either inflates the layout with one of the
 * inflate methods, which both end in bind, or hands an existing root to bind directly. bind
 * resolves every child before the constructor runs, so a built instance never holds a missing
 * view, and its fields keep the same view objects for as long as the binding lives.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class ActivityTokkGroupBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a RelativeLayout rather
   * than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button groupDelete;

  @NonNull
  public final RecyclerView tokkContactsList;

  @NonNull
  public final AppCompatImageView tokkCreateGroupIv;

  @NonNull
  public final AppCompatImageView tokkDeleteGroupIv;

  @NonNull
  public final RecyclerView tokkDeviceContactsList;

  @NonNull
  public final EditText tokkGroupNameEt;

  @NonNull
  public final TextView tokkSelectedContactsTv;

  @NonNull
  public final TextView tokkSelectedDevicesTv;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, where each argument has already been checked for
   * null.
   */
  private ActivityTokkGroupBinding(@NonNull RelativeLayout rootView, @NonNull Button groupDelete,
      @NonNull RecyclerView tokkContactsList, @NonNull AppCompatImageView tokkCreateGroupIv,
      @NonNull AppCompatImageView tokkDeleteGroupIv,
      @NonNull RecyclerView tokkDeviceContactsList, @NonNull EditText tokkGroupNameEt,
      @NonNull TextView tokkSelectedContactsTv, @NonNull TextView tokkSelectedDevicesTv,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.groupDelete = groupDelete;
    this.tokkContactsList = tokkContactsList;
    this.tokkCreateGroupIv = tokkCreateGroupIv;
    this.tokkDeleteGroupIv = tokkDeleteGroupIv;
    this.tokkDeviceContactsList = tokkDeviceContactsList;
    this.tokkGroupNameEt = tokkGroupNameEt;
    this.tokkSelectedContactsTv = tokkSelectedContactsTv;
    this.tokkSelectedDevicesTv = tokkSelectedDevicesTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTokkGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached; the
    // caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTokkGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root and not the parent,
    // while a non-null parent still supplies layout params for that root; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.activity_tokk_group, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent is dereferenced here, so it must be
      // non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTokkGroupBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a null result breaks out with id still holding
    // the view that failed. The checks run in field order, so the earliest absent view is the one
    // reported: if both tokk_group_name_et and toolbar are missing, the error names
    // tokk_group_name_et.
    missingId: {
      id = R.id.group_delete;
      Button groupDelete = ViewBindings.findChildViewById(rootView, id);
      if (groupDelete == null) {
        break missingId;
      }

      id = R.id.tokk_contacts_list;
      RecyclerView tokkContactsList = ViewBindings.findChildViewById(rootView, id);
      if (tokkContactsList == null) {
        break missingId;
      }

      id = R.id.tokk_create_group_iv;
      AppCompatImageView tokkCreateGroupIv = ViewBindings.findChildViewById(rootView, id);
      if (tokkCreateGroupIv == null) {
        break missingId;
      }

      id = R.id.tokk_delete_group_iv;
      AppCompatImageView tokkDeleteGroupIv = ViewBindings.findChildViewById(rootView, id);
      if (tokkDeleteGroupIv == null) {
        break missingId;
      }

      id = R.id.tokk_device_contacts_list;
      RecyclerView tokkDeviceContactsList = ViewBindings.findChildViewById(rootView, id);
      if (tokkDeviceContactsList == null) {
        break missingId;
      }

      id = R.id.tokk_group_name_et;
      EditText tokkGroupNameEt = ViewBindings.findChildViewById(rootView, id);
      if (tokkGroupNameEt == null) {
        break missingId;
      }

      id = R.id.tokk_selected_contacts_tv;
      TextView tokkSelectedContactsTv = ViewBindings.findChildViewById(rootView, id);
      if (tokkSelectedContactsTv == null) {
        break missingId;
      }

      id = R.id.tokk_selected_devices_tv;
      TextView tokkSelectedDevicesTv = ViewBindings.findChildViewById(rootView, id);
      if (tokkSelectedDevicesTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeeded; the cast needs the layout root to be a
      // RelativeLayout, and any other root type throws ClassCastException here.
      return new ActivityTokkGroupBinding((RelativeLayout) rootView, groupDelete, tokkContactsList,
          tokkCreateGroupIv, tokkDeleteGroupIv, tokkDeviceContactsList, tokkGroupNameEt,
          tokkSelectedContactsTv, tokkSelectedDevicesTv, toolbar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, so the exception message names the view instead of showing a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

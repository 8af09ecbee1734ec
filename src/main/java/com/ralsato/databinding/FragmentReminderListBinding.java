/*
 * Binds the reminder list layout to eight typed fields: an add button, two RecyclerViews, back and
 * logo images, a calendar ImageButton and two empty-state texts. A caller either inflates through
 * an inflate overload, which hands the root to bind, or calls bind on a root it already has. bind
 * resolves every ID once and creates the binding only if all eight are found, so each public field
 * is non-null on any instance.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentReminderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final RecyclerView alertList;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageButton calendarButton;

  @NonNull
  public final TextView emptyAlertText;

  @NonNull
  public final TextView emptyPillsText;

  @NonNull
  public final RecyclerView pillList;

  @NonNull
  public final ImageView toolbarLogo;

  /**
   * Private, so bind, which performs the lookups and null checks, is the only way to obtain an
   * instance.
   */
  private FragmentReminderListBinding(@NonNull ConstraintLayout rootView, @NonNull Button addButton,
      @NonNull RecyclerView alertList, @NonNull ImageView backButton,
      @NonNull ImageButton calendarButton, @NonNull TextView emptyAlertText,
      @NonNull TextView emptyPillsText, @NonNull RecyclerView pillList,
      @NonNull ImageView toolbarLogo) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.alertList = alertList;
    this.backButton = backButton;
    this.calendarButton = calendarButton;
    this.emptyAlertText = emptyAlertText;
    this.emptyPillsText = emptyPillsText;
    this.pillList = pillList;
    this.toolbarLogo = toolbarLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReminderListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReminderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater, so root is always the layout's
    // top view. addView fails with NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_reminder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReminderListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Checks follow the field order: addButton, alertList, backButton, calendarButton,
    // emptyAlertText, emptyPillsText, pillList, toolbarLogo. Only the first absent one is
    // reported.
    missingId: {
      id = R.id.addButton;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.alertList;
      RecyclerView alertList = ViewBindings.findChildViewById(rootView, id);
      if (alertList == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.calendarButton;
      // The local is an ImageButton, so a view with this ID of another class throws
      // ClassCastException here instead of being treated as missing.
      ImageButton calendarButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarButton == null) {
        break missingId;
      }

      id = R.id.emptyAlertText;
      TextView emptyAlertText = ViewBindings.findChildViewById(rootView, id);
      if (emptyAlertText == null) {
        break missingId;
      }

      id = R.id.emptyPillsText;
      TextView emptyPillsText = ViewBindings.findChildViewById(rootView, id);
      if (emptyPillsText == null) {
        break missingId;
      }

      id = R.id.pillList;
      RecyclerView pillList = ViewBindings.findChildViewById(rootView, id);
      if (pillList == null) {
        break missingId;
      }

      id = R.id.toolbarLogo;
      ImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other class throws ClassCastException.
      return new FragmentReminderListBinding((ConstraintLayout) rootView, addButton, alertList,
          backButton, calendarButton, emptyAlertText, emptyPillsText, pillList, toolbarLogo);
    }
    // Example: with every view present except pillList, id is R.id.pillList, and the exception
    // message reads Missing required view with ID: followed by package:id/pillList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

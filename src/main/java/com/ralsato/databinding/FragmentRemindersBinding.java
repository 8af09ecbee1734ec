/*
 * Keeps typed references to the child views of the fragment_reminders layout so callers can skip
 * repeated lookups. Either inflate overload creates the layout and hands its root to bind. bind
 * looks up all eleven required children by id and calls the private constructor only if every one
 * is found, so each public field is non-null once an instance exists. bind also accepts a view
 * inflated elsewhere, but that view must be a ConstraintLayout that holds every child, or bind
 * throws.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

/**
 * Built-in class with binding for {@code R.layout.fragment_reminders}.
 */
public final class FragmentRemindersBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; every child field below was found by a lookup
   * beneath this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button alertButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView dateList;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView month;

  @NonNull
  public final ImageButton nextWeekButton;

  @NonNull
  public final Button pillButton;

  @NonNull
  public final ImageButton previousWeekButton;

  @NonNull
  public final LinearLayout rangeSelectView;

  @NonNull
  public final TextView screenTitle;

  @NonNull
  public final ImageView toolbarLogo;

  /**
   * Private so that bind is the only way to build an instance, which keeps every field pointing at
   * a view that was actually found.
   */
  private FragmentRemindersBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Button alertButton, @NonNull final ImageView backButton,
      @NonNull final RecyclerView dateList, @NonNull final FrameLayout fragmentContainer,
      @NonNull final TextView month, @NonNull final ImageButton nextWeekButton,
      @NonNull final Button pillButton, @NonNull final ImageButton previousWeekButton,
      @NonNull final LinearLayout rangeSelectView, @NonNull final TextView screenTitle,
      @NonNull final ImageView toolbarLogo) {
    this.rootView = rootView;
    this.alertButton = alertButton;
    this.backButton = backButton;
    this.dateList = dateList;
    this.fragmentContainer = fragmentContainer;
    this.month = month;
    this.nextWeekButton = nextWeekButton;
    this.pillButton = pillButton;
    this.previousWeekButton = previousWeekButton;
    this.rangeSelectView = rangeSelectView;
    this.screenTitle = screenTitle;
    this.toolbarLogo = toolbarLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemindersBinding inflate(@NonNull final LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemindersBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards lets the parent supply layout
    // params, while inflate still returns the layout root rather than the parent. A true
    // attachToParent therefore needs a non-null parent.
    final View root = inflater.inflate(R.layout.fragment_reminders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemindersBinding bind(@NonNull final View rootView) {
    // A missing child breaks out of the block with its id for the error below.
    int id;
    // Each step stores its id before the lookup, so after a break id still names the view that was
    // absent. Lookups run in field order and only the first absent view is reported. For example,
    // with alertButton present and backButton absent, the error names backButton and dateList is
    // never searched.
    missingId: {
      id = R.id.alertButton;
      final Button alertButton = ViewBindings.findChildViewById(rootView, id);
      if (alertButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      final ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.dateList;
      final RecyclerView dateList = ViewBindings.findChildViewById(rootView, id);
      if (dateList == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      final FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.month;
      final TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.nextWeekButton;
      final ImageButton nextWeekButton = ViewBindings.findChildViewById(rootView, id);
      if (nextWeekButton == null) {
        break missingId;
      }

      id = R.id.pillButton;
      final Button pillButton = ViewBindings.findChildViewById(rootView, id);
      if (pillButton == null) {
        break missingId;
      }

      id = R.id.previousWeekButton;
      final ImageButton previousWeekButton = ViewBindings.findChildViewById(rootView, id);
      if (previousWeekButton == null) {
        break missingId;
      }

      id = R.id.rangeSelectView;
      final LinearLayout rangeSelectView = ViewBindings.findChildViewById(rootView, id);
      if (rangeSelectView == null) {
        break missingId;
      }

      id = R.id.screenTitle;
      final TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.toolbarLogo;
      final ImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root class throws
      // ClassCastException here even though all children were found.
      return new FragmentRemindersBinding((ConstraintLayout) rootView, alertButton, backButton,
          dateList, fragmentContainer, month, nextWeekButton, pillButton, previousWeekButton,
          rangeSelectView, screenTitle, toolbarLogo);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the two required children of fragment_reminders_daily, a Button and a
 * RecyclerView, beneath a ConstraintLayout root. The inflate overloads create the layout and pass
 * its root to bind. bind finds both views by id and builds an instance through the private
 * constructor only when both exist, so neither field is ever null. A missing view raises a
 * NullPointerException that names its id.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

/**
 * Built-in class with binding for {@code R.layout.fragment_reminders_daily}.
 */
public final class FragmentRemindersDailyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final RecyclerView alertList;

  private FragmentRemindersDailyBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Button addButton, @NonNull final RecyclerView alertList) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.alertList = alertList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemindersDailyBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemindersDailyBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens on the next line, and it
    // needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.fragment_reminders_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemindersDailyBinding bind(@NonNull final View rootView) {
    // A missing child breaks out of the block with its id for the error below.
    int id;
    // If addButton is absent, the block is left with id still set to addButton and alertList is
    // never searched, so the message names only the first missing view.
    missingId: {
      id = R.id.addButton;
      final Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.alertList;
      final RecyclerView alertList = ViewBindings.findChildViewById(rootView, id);
      if (alertList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentRemindersDailyBinding((ConstraintLayout) rootView, addButton, alertList);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the row_item_leaderboard_other layout, which has the same four children and lookup order
 * as RowItemLeaderboardFirstBinding but a different layout resource. Rows built with either class
 * can therefore be filled by the same field names. Both inflate paths hand the root to bind. bind
 * either returns an instance with every view set or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class RowItemLeaderboardOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvFirstName;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvSteps;

  private RowItemLeaderboardOtherBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPhoto,
      @NonNull TextView tvFirstName, @NonNull TextView tvRank, @NonNull TextView tvSteps) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.tvFirstName = tvFirstName;
    this.tvRank = tvRank;
    this.tvSteps = tvSteps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemLeaderboardOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds the root without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemLeaderboardOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the layout root rather than the parent.
    // That keeps the cast inside bind valid when attachToParent is true.
    View root = inflater.inflate(R.layout.row_item_leaderboard_other, parent, false);
    // A true flag with a null parent fails at addView, so those two arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemLeaderboardOtherBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // The lookups run in field order, and the first null ends the block with id still holding that
    // child's id. So if ivPhoto is missing, the later three children are never searched.
    missingId: {
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvFirstName;
      TextView tvFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstName == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvSteps;
      TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvSteps == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if the layout file's root
      // element is a different type.
      return new RowItemLeaderboardOtherBinding((LinearLayout) rootView, ivPhoto, tvFirstName,
          tvRank, tvSteps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message combines the fixed prefix with the resource name of the id that broke
    // out of the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

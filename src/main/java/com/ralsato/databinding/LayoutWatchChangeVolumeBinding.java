/*
 * Gives typed access to a volume layout, holding its root RelativeLayout, a text view and a
 * SeekArc. Either inflate overload builds the views from the layout resource and hands the root to
 * bind. bind looks up each required child by id and stores the root and both children. bind can
 * also be called on a view that was inflated elsewhere.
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
import com.ralsato.videocalling.tools.SeekArc;

public final class LayoutWatchChangeVolumeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView volumeLevel;

  @NonNull
  public final SeekArc volumeSeeker;

  private LayoutWatchChangeVolumeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView volumeLevel, @NonNull SeekArc volumeSeeker) {
    this.rootView = rootView;
    this.volumeLevel = volumeLevel;
    this.volumeSeeker = volumeSeeker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWatchChangeVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWatchChangeVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets it supply layout parameters without adding
    // the view. Attaching, when asked for, is done by addView below, so a true flag needs a
    // non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_watch_change_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWatchChangeVolumeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // The labeled block lets a failed lookup jump straight to the error path with id still naming
    // the view that was not found. Lookups run in field order, so only the first missing id is
    // reported.
    missingId: {
      id = R.id.volume_level;
      TextView volumeLevel = ViewBindings.findChildViewById(rootView, id);
      if (volumeLevel == null) {
        break missingId;
      }

      id = R.id.volume_seeker;
      SeekArc volumeSeeker = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeeker == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new LayoutWatchChangeVolumeBinding((RelativeLayout) rootView, volumeLevel,
          volumeSeeker);
    }
    // Example: if volume_level is found but volume_seeker is not, id still holds
    // R.id.volume_seeker here, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

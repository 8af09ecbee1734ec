/*
 * Binds the fragment_watch_video_call layout to typed fields: text views, an image view, floating
 * action buttons, two WebRTC SurfaceViewRenderer views, and three nested bindings for included
 * sub-layouts. The inflate overloads inflate without attaching, optionally add the root to the
 * parent, and then call bind. bind looks up each ID in order and throws NullPointerException
 * naming the first one missing. Included sub-layouts are found as plain views and passed straight
 * to their own binding's bind, so they are handled inside this same bind call. The root is cast to
 * ConstraintLayout.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralsato.R;

import org.webrtc.SurfaceViewRenderer;

public final class FragmentWatchVideoCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView callCountDown;

  @NonNull
  public final TextView callDurationRemaining;

  /**
   * Holds a nested binding rather than a view; the included layout's top view is reached through
   * callingOverlay.getRoot(), and its children through that binding's own fields.
   */
  @NonNull
  public final LayoutCallingOverlayBinding callingOverlay;

  @NonNull
  public final ImageView changeVolume;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final LayoutShowDisconnectionErrorBinding disconnectionLayout;

  @NonNull
  public final FloatingActionButton hangout;

  /**
   * SurfaceViewRenderer comes from the WebRTC library. Nothing here initializes or releases it, so
   * any setup the renderer requires falls to the code using this binding.
   */
  @NonNull
  public final SurfaceViewRenderer localSurface;

  @NonNull
  public final FloatingActionButton microphoneButton;

  @NonNull
  public final SurfaceViewRenderer remoteSurface;

  @NonNull
  public final FloatingActionButton showHideCameraButton;

  @NonNull
  public final FloatingActionButton swapCameraButton;

  @NonNull
  public final LayoutWatchChangeVolumeBinding volumeLayout;

  /**
   * Private; only bind calls it, after every lookup has returned non-null and every nested binding
   * has been built, so each field is non-null.
   */
  private FragmentWatchVideoCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView callCountDown, @NonNull TextView callDurationRemaining,
      @NonNull LayoutCallingOverlayBinding callingOverlay, @NonNull ImageView changeVolume,
      @NonNull TextView contactName, @NonNull LayoutShowDisconnectionErrorBinding disconnectionLayout,
      @NonNull FloatingActionButton hangout, @NonNull SurfaceViewRenderer localSurface,
      @NonNull FloatingActionButton microphoneButton, @NonNull SurfaceViewRenderer remoteSurface,
      @NonNull FloatingActionButton showHideCameraButton,
      @NonNull FloatingActionButton swapCameraButton,
      @NonNull LayoutWatchChangeVolumeBinding volumeLayout) {
    this.rootView = rootView;
    this.callCountDown = callCountDown;
    this.callDurationRemaining = callDurationRemaining;
    this.callingOverlay = callingOverlay;
    this.changeVolume = changeVolume;
    this.contactName = contactName;
    this.disconnectionLayout = disconnectionLayout;
    this.hangout = hangout;
    this.localSurface = localSurface;
    this.microphoneButton = microphoneButton;
    this.remoteSurface = remoteSurface;
    this.showHideCameraButton = showHideCameraButton;
    this.swapCameraButton = swapCameraButton;
    this.volumeLayout = volumeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatchVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the returned view the layout root rather than parent,
    // which bind needs for its lookups and its ConstraintLayout cast.
    View root = inflater.inflate(R.layout.fragment_watch_video_call, parent, false);
    // parent must be non-null when attachToParent is true, since it is dereferenced directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatchVideoCallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its ID before looking it up, so a break leaves id set to the first absent
    // view in this order.
    missingId: {
      id = R.id.call_count_down;
      TextView callCountDown = ViewBindings.findChildViewById(rootView, id);
      if (callCountDown == null) {
        break missingId;
      }

      id = R.id.call_duration_remaining;
      TextView callDurationRemaining = ViewBindings.findChildViewById(rootView, id);
      if (callDurationRemaining == null) {
        break missingId;
      }

      id = R.id.calling_overlay;
      // Looked up as a plain View because this ID marks an included layout; only the nested
      // binding built below works with its contents.
      View callingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (callingOverlay == null) {
        break missingId;
      }
      // The nested binding is built right away, so any failure inside its bind surfaces before the
      // later lookups in this method run.
      LayoutCallingOverlayBinding binding_callingOverlay = LayoutCallingOverlayBinding.bind(callingOverlay);

      id = R.id.change_volume;
      ImageView changeVolume = ViewBindings.findChildViewById(rootView, id);
      if (changeVolume == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.disconnection_layout;
      View disconnectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (disconnectionLayout == null) {
        break missingId;
      }
      // Same pattern as the calling overlay: a plain View lookup followed immediately by the
      // nested binding's bind.
      LayoutShowDisconnectionErrorBinding binding_disconnectionLayout = LayoutShowDisconnectionErrorBinding.bind(disconnectionLayout);

      id = R.id.hangout;
      FloatingActionButton hangout = ViewBindings.findChildViewById(rootView, id);
      if (hangout == null) {
        break missingId;
      }

      id = R.id.local_surface;
      SurfaceViewRenderer localSurface = ViewBindings.findChildViewById(rootView, id);
      if (localSurface == null) {
        break missingId;
      }

      id = R.id.microphoneButton;
      FloatingActionButton microphoneButton = ViewBindings.findChildViewById(rootView, id);
      if (microphoneButton == null) {
        break missingId;
      }

      id = R.id.remote_surface;
      SurfaceViewRenderer remoteSurface = ViewBindings.findChildViewById(rootView, id);
      if (remoteSurface == null) {
        break missingId;
      }

      id = R.id.showHideCameraButton;
      FloatingActionButton showHideCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (showHideCameraButton == null) {
        break missingId;
      }

      id = R.id.swapCameraButton;
      FloatingActionButton swapCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (swapCameraButton == null) {
        break missingId;
      }

      id = R.id.volume_layout;
      View volumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (volumeLayout == null) {
        break missingId;
      }
      // Last nested binding; after it, every required view and included layout has been resolved.
      LayoutWatchChangeVolumeBinding binding_volumeLayout = LayoutWatchChangeVolumeBinding.bind(volumeLayout);

      // rootView is cast to ConstraintLayout only after all lookups, so a root of another type
      // throws ClassCastException here.
      return new FragmentWatchVideoCallBinding((ConstraintLayout) rootView, callCountDown,
          callDurationRemaining, binding_callingOverlay, changeVolume, contactName,
          binding_disconnectionLayout, hangout, localSurface, microphoneButton, remoteSurface,
          showHideCameraButton, swapCameraButton, binding_volumeLayout);
    }
    // Reached only through a break, with id holding the missing view's ID, which getResourceName
    // turns into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

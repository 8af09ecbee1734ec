/*
 * Wraps the fragment_watch_end_call layout: inflate or bind yields an instance whose ten public
 * final fields point at views found under a RelativeLayout root. Both inflate overloads end in
 * bind, which looks the IDs up one at a time and builds the instance only when none is missing, so
 * the fields are never null once an instance exists.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentWatchEndCallBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field's type is the cast applied to its lookup, so the layout must hold views of these
   * classes: five ImageView and five TextView.
   */
  @NonNull
  public final ImageView callStatus;

  @NonNull
  public final TextView callStatusText;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final ImageView contactPicture;

  @NonNull
  public final TextView dayOfTheWeek;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView sendText;

  @NonNull
  public final TextView timeEnded;

  @NonNull
  public final ImageView videoCall;

  @NonNull
  public final ImageView voiceCall;

  /**
   * Private so only bind, after every lookup succeeded, can create an instance.
   */
  private FragmentWatchEndCallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView callStatus, @NonNull TextView callStatusText,
      @NonNull TextView contactName, @NonNull ImageView contactPicture,
      @NonNull TextView dayOfTheWeek, @NonNull TextView duration, @NonNull ImageView sendText,
      @NonNull TextView timeEnded, @NonNull ImageView videoCall, @NonNull ImageView voiceCall) {
    this.rootView = rootView;
    this.callStatus = callStatus;
    this.callStatusText = callStatusText;
    this.contactName = contactName;
    this.contactPicture = contactPicture;
    this.dayOfTheWeek = dayOfTheWeek;
    this.duration = duration;
    this.sendText = sendText;
    this.timeEnded = timeEnded;
    this.videoCall = videoCall;
    this.voiceCall = voiceCall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatchEndCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchEndCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself; with true it would
    // return parent, and bind would run on the wrong view.
    View root = inflater.inflate(R.layout.fragment_watch_end_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatchEndCallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks to the throw after this block, leaving id set to the ID that failed.
    missingId: {
      // Lookups follow field order and stop at the first null; if duration is absent, id ends as
      // R.id.duration and the four later IDs are never checked.
      id = R.id.call_status;
      ImageView callStatus = ViewBindings.findChildViewById(rootView, id);
      if (callStatus == null) {
        break missingId;
      }

      id = R.id.call_status_text;
      TextView callStatusText = ViewBindings.findChildViewById(rootView, id);
      if (callStatusText == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_picture;
      ImageView contactPicture = ViewBindings.findChildViewById(rootView, id);
      if (contactPicture == null) {
        break missingId;
      }

      id = R.id.day_of_the_week;
      TextView dayOfTheWeek = ViewBindings.findChildViewById(rootView, id);
      if (dayOfTheWeek == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.send_text;
      ImageView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.time_ended;
      TextView timeEnded = ViewBindings.findChildViewById(rootView, id);
      if (timeEnded == null) {
        break missingId;
      }

      id = R.id.video_call;
      ImageView videoCall = ViewBindings.findChildViewById(rootView, id);
      if (videoCall == null) {
        break missingId;
      }

      id = R.id.voice_call;
      ImageView voiceCall = ViewBindings.findChildViewById(rootView, id);
      if (voiceCall == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout, or it throws ClassCastException.
      return new FragmentWatchEndCallBinding((RelativeLayout) rootView, callStatus, callStatusText,
          contactName, contactPicture, dayOfTheWeek, duration, sendText, timeEnded, videoCall,
          voiceCall);
    }
    // getResourceName gives a package:id/entry name so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps the non-null rule for every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

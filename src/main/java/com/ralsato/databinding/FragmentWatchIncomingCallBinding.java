/*
 * Wraps the fragment_watch_incoming_call layout with five view fields: two FloatingActionButton,
 * two TextView and one RoundedImageView from com.makeramen. inflate builds the view tree and
 * passes its root to bind, which finds each ID under that root, throws on the first one absent,
 * and otherwise calls the private constructor.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.makeramen.RoundedImageView;
import com.ralsato.R;

public final class FragmentWatchIncomingCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton accept;

  @NonNull
  public final TextView callType;

  /**
   * Found the same way as the platform widgets, so the layout element must be this class or the
   * lookup's cast fails.
   */
  @NonNull
  public final RoundedImageView callerPicture;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final FloatingActionButton decline;

  /**
   * Private so instances come only from bind with all five views already checked.
   */
  private FragmentWatchIncomingCallBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton accept, @NonNull TextView callType,
      @NonNull RoundedImageView callerPicture, @NonNull TextView contactName,
      @NonNull FloatingActionButton decline) {
    this.rootView = rootView;
    this.accept = accept;
    this.callType = callType;
    this.callerPicture = callerPicture;
    this.contactName = contactName;
    this.decline = decline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatchIncomingCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchIncomingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout root; attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.fragment_watch_incoming_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatchIncomingCallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any missing ID breaks to the throw below, with id naming the view that was not found.
    missingId: {
      id = R.id.accept;
      FloatingActionButton accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.call_type;
      TextView callType = ViewBindings.findChildViewById(rootView, id);
      if (callType == null) {
        break missingId;
      }

      id = R.id.caller_picture;
      RoundedImageView callerPicture = ViewBindings.findChildViewById(rootView, id);
      if (callerPicture == null) {
        break missingId;
      }

      // Uses the same R.id.contact_name constant as FragmentWatchEndCallBinding; the search covers
      // only this root, so the two layouts do not interfere.
      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.decline;
      FloatingActionButton decline = ViewBindings.findChildViewById(rootView, id);
      if (decline == null) {
        break missingId;
      }

      // Reached only after all five lookups; the root must be a RelativeLayout for this cast.
      return new FragmentWatchIncomingCallBinding((RelativeLayout) rootView, accept, callType,
          callerPicture, contactName, decline);
    }
    // Only the first missing ID in field order is reported; for example, a missing accept stops
    // the search before call_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

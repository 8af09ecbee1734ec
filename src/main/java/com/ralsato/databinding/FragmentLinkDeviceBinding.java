/*
 * Binds six required views of the fragment_link_device layout: a LinearLayout root holding two
 * RecyclerViews, three TextViews and a Button. inflate builds the tree and passes its root to
 * bind. bind looks up each id in turn and then either builds the binding through the private
 * constructor or throws, naming the first id it could not find.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentLinkDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final TextView linkDevicesDescription;

  @NonNull
  public final TextView linkWithTitle;

  @NonNull
  public final RecyclerView linkedDevicesList;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView screenTitle;

  /**
   * Private and fed only by bind after every lookup succeeded, so none of the six fields is ever
   * null.
   */
  private FragmentLinkDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView deviceList, @NonNull TextView linkDevicesDescription,
      @NonNull TextView linkWithTitle, @NonNull RecyclerView linkedDevicesList,
      @NonNull Button saveButton, @NonNull TextView screenTitle) {
    this.rootView = rootView;
    this.deviceList = deviceList;
    this.linkDevicesDescription = linkDevicesDescription;
    this.linkWithTitle = linkWithTitle;
    this.linkedDevicesList = linkedDevicesList;
    this.saveButton = saveButton;
    this.screenTitle = screenTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, then attaches by hand
    // when asked; given a parent, the root still gets layout params derived from it.
    View root = inflater.inflate(R.layout.fragment_link_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkDeviceBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and a null result breaks to the throw; if deviceList and
    // saveButton were both absent, only deviceList would be reported.
    missingId: {
      id = R.id.deviceList;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.linkDevicesDescription;
      TextView linkDevicesDescription = ViewBindings.findChildViewById(rootView, id);
      if (linkDevicesDescription == null) {
        break missingId;
      }

      id = R.id.linkWithTitle;
      TextView linkWithTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkWithTitle == null) {
        break missingId;
      }

      id = R.id.linkedDevicesList;
      RecyclerView linkedDevicesList = ViewBindings.findChildViewById(rootView, id);
      if (linkedDevicesList == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.screenTitle;
      TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      // The cast requires the layout's outer element to be a LinearLayout; anything else fails
      // with ClassCastException.
      return new FragmentLinkDeviceBinding((LinearLayout) rootView, deviceList,
          linkDevicesDescription, linkWithTitle, linkedDevicesList, saveButton, screenTitle);
    }
    // Converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

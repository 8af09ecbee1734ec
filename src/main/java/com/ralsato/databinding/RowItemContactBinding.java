/*
 * Gives typed access to a contact row, holding a RelativeLayout root and eleven descendant views:
 * edit and shield icons, two inner layouts, two rounded images and five text views. The inflate
 * overloads build the row from its resource and hand the root to bind. bind looks up each view by
 * id in a fixed order and fails with an exception naming the first absent id. Only after all
 * eleven succeed does the private constructor store them.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.RoundedImageView;
import com.ralsato.R;

public final class RowItemContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ImageViewEditContact;

  @NonNull
  public final ImageView ImageViewShield;

  /**
   * Unlike the root, this layout is found by id lookup, so it is a view beneath the root rather
   * than the root itself.
   */
  @NonNull
  public final RelativeLayout LayoutContact;

  @NonNull
  public final LinearLayout LayoutVertSpace;

  @NonNull
  public final RoundedImageView contactFriendTag;

  @NonNull
  public final RoundedImageView contactImage;

  @NonNull
  public final TextView deviceList;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final TextView guardianContact;

  @NonNull
  public final TextView guardianContactPending;

  @NonNull
  public final TextView primaryContact;

  /**
   * Private, so rows come only from bind, which ensures that every argument is non-null.
   */
  private RowItemContactBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ImageViewEditContact, @NonNull ImageView ImageViewShield,
      @NonNull RelativeLayout LayoutContact, @NonNull LinearLayout LayoutVertSpace,
      @NonNull RoundedImageView contactFriendTag, @NonNull RoundedImageView contactImage,
      @NonNull TextView deviceList, @NonNull TextView fullName, @NonNull TextView guardianContact,
      @NonNull TextView guardianContactPending, @NonNull TextView primaryContact) {
    this.rootView = rootView;
    this.ImageViewEditContact = ImageViewEditContact;
    this.ImageViewShield = ImageViewShield;
    this.LayoutContact = LayoutContact;
    this.LayoutVertSpace = LayoutVertSpace;
    this.contactFriendTag = contactFriendTag;
    this.contactImage = contactImage;
    this.deviceList = deviceList;
    this.fullName = fullName;
    this.guardianContact = guardianContact;
    this.guardianContactPending = guardianContactPending;
    this.primaryContact = primaryContact;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached row without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters because attach is false. Attaching
    // happens through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemContactBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // A failed lookup breaks out with id still naming the view just searched for. The eleven
    // lookups run in field order and stop at the first failure, so later missing ids go
    // unreported.
    missingId: {
      id = R.id.ImageView_Edit_Contact;
      ImageView ImageViewEditContact = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewEditContact == null) {
        break missingId;
      }

      id = R.id.ImageView_Shield;
      ImageView ImageViewShield = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewShield == null) {
        break missingId;
      }

      id = R.id.LayoutContact;
      // The result is assigned to the declared type, so a view with this id but of another class
      // throws ClassCastException rather than being reported as missing.
      RelativeLayout LayoutContact = ViewBindings.findChildViewById(rootView, id);
      if (LayoutContact == null) {
        break missingId;
      }

      id = R.id.LayoutVertSpace;
      LinearLayout LayoutVertSpace = ViewBindings.findChildViewById(rootView, id);
      if (LayoutVertSpace == null) {
        break missingId;
      }

      id = R.id.contact_friend_tag;
      // Both rounded images are looked up as RoundedImageView, and each needs its own id present
      // in the layout.
      RoundedImageView contactFriendTag = ViewBindings.findChildViewById(rootView, id);
      if (contactFriendTag == null) {
        break missingId;
      }

      id = R.id.contact_image;
      RoundedImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      id = R.id.device_list;
      TextView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.full_name;
      TextView fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      // The guardian, pending-guardian and primary-contact text views are all required. A layout
      // lacking any one of them makes bind throw rather than leave a null field.
      id = R.id.guardian_contact;
      TextView guardianContact = ViewBindings.findChildViewById(rootView, id);
      if (guardianContact == null) {
        break missingId;
      }

      id = R.id.guardian_contact_pending;
      TextView guardianContactPending = ViewBindings.findChildViewById(rootView, id);
      if (guardianContactPending == null) {
        break missingId;
      }

      id = R.id.primary_contact;
      TextView primaryContact = ViewBindings.findChildViewById(rootView, id);
      if (primaryContact == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root must be a RelativeLayout or the
      // cast throws ClassCastException.
      return new RowItemContactBinding((RelativeLayout) rootView, ImageViewEditContact,
          ImageViewShield, LayoutContact, LayoutVertSpace, contactFriendTag, contactImage,
          deviceList, fullName, guardianContact, guardianContactPending, primaryContact);
    }
    // Example: if all lookups through guardian_contact_pending succeed but primary_contact is
    // absent, id holds R.id.primary_contact, and its package:type/entry name is placed in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the contact screen's inflated layout in an object that holds a typed reference to each of
 * its views. A caller either inflates the layout through one of the two inflate overloads, which
 * both end in bind, or hands an already inflated root to bind directly. bind looks up every
 * required view beneath the root in a fixed order and stops at the first one it cannot find,
 * throwing with that view's resource name. It calls the private constructor only after every
 * lookup has returned a view, so an instance is never built while a lookup result is null. The
 * root view itself is cast rather than looked up, and it is kept both as rootView, which getRoot
 * returns, and as the public root field.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.makeramen.RoundedImageView;
import com.ralsato.R;
import com.ralsato.ui.view.ContactSelectAccessLevelView;
import com.ralsato.ui.view.ImageChooser;
import com.ralsato.ui.view.phonetext.PhoneText;

/**
 * Each instance belongs to one inflated hierarchy. The views are resolved once, in bind, and the
 * final fields keep pointing at those same objects afterwards, even if the hierarchy is later
 * changed.
 */
public final class FragmentContactBinding implements ViewBinding {
  /**
   * The top of the inflated hierarchy, handed out by getRoot. Every other view of this binding was
   * found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public view fields from here on are final and marked non-null because bind assigns each
   * one only after checking its lookup result. Callers can use them without null checks for as
   * long as they hold the binding.
   */
  @NonNull
  public final TextView applyTo;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout contactAddDevicesLayout;

  @NonNull
  public final LinearLayout contactAddFriendBottomLayout;

  @NonNull
  public final Button contactAddFriendBtnApprove;

  @NonNull
  public final Button contactAddFriendBtnDecline;

  @NonNull
  public final LinearLayout contactAddFriendBtnLayout;

  @NonNull
  public final LinearLayout contactAddFriendLayout;

  @NonNull
  public final TextView contactAddFriendStatus;

  @NonNull
  public final LinearLayout contactAddFriendStatusLayout;

  @NonNull
  public final LinearLayout contactDefaultLayout;

  @NonNull
  public final ContactSelectAccessLevelView contactSelectAccessLevelView;

  @NonNull
  public final LinearLayout deviceContainer;

  @NonNull
  public final EditText emailAddress;

  @NonNull
  public final SwitchCompat emergencyContact;

  @NonNull
  public final LinearLayout emergencyContainer;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final RoundedImageView friendAvatar;

  @NonNull
  public final TextView friendDescription;

  @NonNull
  public final RoundedImageView friendDevicePhoto;

  @NonNull
  public final ImageView friendLink;

  @NonNull
  public final TextView guardianInfo;

  @NonNull
  public final TextInputLayout inputLayoutEmailAddress;

  @NonNull
  public final TextInputLayout inputLayoutFirstName;

  @NonNull
  public final TextInputLayout inputLayoutLastName;

  @NonNull
  public final LinearLayout inputLayoutLastNameLayout;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final LinearLayout layoutEmailAddress;

  @NonNull
  public final EditText otherRelationShipEditText;

  @NonNull
  public final TextInputLayout otherRelationShipTextInput;

  @NonNull
  public final PhoneText phone;

  @NonNull
  public final ImageChooser profilePicker;

  /**
   * The same object as rootView, kept as a public field. bind obtains it by casting the root
   * rather than by a child lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView title;

  /**
   * Private, so that instances come only from bind, which passes each argument after checking that
   * it is not null. Many parameters share a type, such as the eleven LinearLayouts, so the
   * argument order in bind must match this list exactly; a swap would still compile.
   */
  private FragmentContactBinding(@NonNull ConstraintLayout rootView, @NonNull TextView applyTo,
      @NonNull ImageView backButton, @NonNull LinearLayout contactAddDevicesLayout,
      @NonNull LinearLayout contactAddFriendBottomLayout, @NonNull Button contactAddFriendBtnApprove,
      @NonNull Button contactAddFriendBtnDecline,
      @NonNull LinearLayout contactAddFriendBtnLayout, @NonNull LinearLayout contactAddFriendLayout,
      @NonNull TextView contactAddFriendStatus,
      @NonNull LinearLayout contactAddFriendStatusLayout,
      @NonNull LinearLayout contactDefaultLayout,
      @NonNull ContactSelectAccessLevelView contactSelectAccessLevelView,
      @NonNull LinearLayout deviceContainer, @NonNull EditText emailAddress,
      @NonNull SwitchCompat emergencyContact, @NonNull LinearLayout emergencyContainer,
      @NonNull EditText firstName, @NonNull RoundedImageView friendAvatar,
      @NonNull TextView friendDescription, @NonNull RoundedImageView friendDevicePhoto,
      @NonNull ImageView friendLink, @NonNull TextView guardianInfo,
      @NonNull TextInputLayout inputLayoutEmailAddress, @NonNull TextInputLayout inputLayoutFirstName,
      @NonNull TextInputLayout inputLayoutLastName,
      @NonNull LinearLayout inputLayoutLastNameLayout, @NonNull EditText lastName,
      @NonNull LinearLayout layoutEmailAddress, @NonNull EditText otherRelationShipEditText,
      @NonNull TextInputLayout otherRelationShipTextInput, @NonNull PhoneText phone,
      @NonNull ImageChooser profilePicker, @NonNull ConstraintLayout root,
      @NonNull Button saveButton, @NonNull NestedScrollView scrollView,
      @NonNull Button secondaryButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.applyTo = applyTo;
    this.backButton = backButton;
    this.contactAddDevicesLayout = contactAddDevicesLayout;
    this.contactAddFriendBottomLayout = contactAddFriendBottomLayout;
    this.contactAddFriendBtnApprove = contactAddFriendBtnApprove;
    this.contactAddFriendBtnDecline = contactAddFriendBtnDecline;
    this.contactAddFriendBtnLayout = contactAddFriendBtnLayout;
    this.contactAddFriendLayout = contactAddFriendLayout;
    this.contactAddFriendStatus = contactAddFriendStatus;
    this.contactAddFriendStatusLayout = contactAddFriendStatusLayout;
    this.contactDefaultLayout = contactDefaultLayout;
    this.contactSelectAccessLevelView = contactSelectAccessLevelView;
    this.deviceContainer = deviceContainer;
    this.emailAddress = emailAddress;
    this.emergencyContact = emergencyContact;
    this.emergencyContainer = emergencyContainer;
    this.firstName = firstName;
    this.friendAvatar = friendAvatar;
    this.friendDescription = friendDescription;
    this.friendDevicePhoto = friendDevicePhoto;
    this.friendLink = friendLink;
    this.guardianInfo = guardianInfo;
    this.inputLayoutEmailAddress = inputLayoutEmailAddress;
    this.inputLayoutFirstName = inputLayoutFirstName;
    this.inputLayoutLastName = inputLayoutLastName;
    this.inputLayoutLastNameLayout = inputLayoutLastNameLayout;
    this.lastName = lastName;
    this.layoutEmailAddress = layoutEmailAddress;
    this.otherRelationShipEditText = otherRelationShipEditText;
    this.otherRelationShipTextInput = otherRelationShipTextInput;
    this.phone = phone;
    this.profilePicker = profilePicker;
    this.root = root;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.secondaryButton = secondaryButton;
    this.title = title;
  }

  /**
   * Returns the hierarchy's top view as a ConstraintLayout, which narrows the View return type
   * declared by the ViewBinding interface.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout attributes are not turned into
   * layout parameters for any container. Use the three-argument form when the hierarchy will go
   * into a known parent.
   */
  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build the root's layout parameters from that container even
   * when attachToParent is false. The result is bound the same way in every case.
   */
  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always passed as false so that inflate returns the inflated root itself rather
    // than the parent, which is what bind needs. Attaching, when requested, is done separately on
    // the next lines.
    View root = inflater.inflate(R.layout.fragment_contact, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent, addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the required IDs and whose own type is
   * ConstraintLayout. The first lookup that returns null ends the search, so a layout missing
   * several views reports only the earliest one in this order, and the views after it are not
   * looked up at all.
   */
  @NonNull
  public static FragmentContactBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // The labeled block gives every failed lookup one shared exit to the error path below, while
    // success returns from inside it.
    missingId: {
      id = R.id.apply_to;
      // findChildViewById is generic, so its result is cast to the declared local type on
      // assignment. If the view with this ID is some other class, bind throws ClassCastException
      // here instead of the missing-view error, and the same holds for every lookup below.
      TextView applyTo = ViewBindings.findChildViewById(rootView, id);
      if (applyTo == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contact_add_devices_layout;
      LinearLayout contactAddDevicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactAddDevicesLayout == null) {
        break missingId;
      }

      id = R.id.contact_add_friend_bottom_layout;
      LinearLayout contactAddFriendBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactAddFriendBottomLayout == null) {
        break missingId;
      }

      id = R.id.contact_add_friend_btn_approve;
      Button contactAddFriendBtnApprove = ViewBindings.findChildViewById(rootView, id);
      if (contactAddFriendBtnApprove == null) {
        break missingId;
      }

      id = R.id.contact_add_friend_btn_decline;
      Button contactAddFriendBtnDecline = ViewBindings.findChildViewById(rootView, id);
      if (contactAddFriendBtnDecline == null) {
        break missingId;
      }

      id = R.id.contact_add_friend_btn_layout;
      LinearLayout contactAddFriendBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactAddFriendBtnLayout == null) {
        break missingId;
      }

      id = R.id.contact_add_friend_layout;
      LinearLayout contactAddFriendLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactAddFriendLayout == null) {
        break missingId;
      }

      id = R.id.contact_add_friend_status;
      TextView contactAddFriendStatus = ViewBindings.findChildViewById(rootView, id);
      if (contactAddFriendStatus == null) {
        break missingId;
      }

      id = R.id.contact_add_friend_status_layout;
      LinearLayout contactAddFriendStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactAddFriendStatusLayout == null) {
        break missingId;
      }

      id = R.id.contact_default_layout;
      LinearLayout contactDefaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactDefaultLayout == null) {
        break missingId;
      }

      id = R.id.contactSelectAccessLevelView;
      ContactSelectAccessLevelView contactSelectAccessLevelView = ViewBindings.findChildViewById(rootView, id);
      if (contactSelectAccessLevelView == null) {
        break missingId;
      }

      id = R.id.device_container;
      LinearLayout deviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceContainer == null) {
        break missingId;
      }

      id = R.id.email_address;
      EditText emailAddress = ViewBindings.findChildViewById(rootView, id);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.emergency_contact;
      SwitchCompat emergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContact == null) {
        break missingId;
      }

      id = R.id.emergency_container;
      LinearLayout emergencyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContainer == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.friend_avatar;
      RoundedImageView friendAvatar = ViewBindings.findChildViewById(rootView, id);
      if (friendAvatar == null) {
        break missingId;
      }

      id = R.id.friend_description;
      TextView friendDescription = ViewBindings.findChildViewById(rootView, id);
      if (friendDescription == null) {
        break missingId;
      }

      id = R.id.friend_device_photo;
      RoundedImageView friendDevicePhoto = ViewBindings.findChildViewById(rootView, id);
      if (friendDevicePhoto == null) {
        break missingId;
      }

      id = R.id.friend_link;
      ImageView friendLink = ViewBindings.findChildViewById(rootView, id);
      if (friendLink == null) {
        break missingId;
      }

      id = R.id.guardian_info;
      TextView guardianInfo = ViewBindings.findChildViewById(rootView, id);
      if (guardianInfo == null) {
        break missingId;
      }

      id = R.id.input_layout_email_address;
      TextInputLayout inputLayoutEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEmailAddress == null) {
        break missingId;
      }

      id = R.id.input_layout_first_name;
      TextInputLayout inputLayoutFirstName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutFirstName == null) {
        break missingId;
      }

      id = R.id.input_layout_last_name;
      TextInputLayout inputLayoutLastName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutLastName == null) {
        break missingId;
      }

      id = R.id.input_layout_last_name_layout;
      LinearLayout inputLayoutLastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutLastNameLayout == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.layout_email_address;
      LinearLayout layoutEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmailAddress == null) {
        break missingId;
      }

      id = R.id.other_relation_ship_edit_text;
      EditText otherRelationShipEditText = ViewBindings.findChildViewById(rootView, id);
      if (otherRelationShipEditText == null) {
        break missingId;
      }

      id = R.id.other_relation_ship_text_input;
      TextInputLayout otherRelationShipTextInput = ViewBindings.findChildViewById(rootView, id);
      if (otherRelationShipTextInput == null) {
        break missingId;
      }

      id = R.id.phone;
      PhoneText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.profile_picker;
      ImageChooser profilePicker = ViewBindings.findChildViewById(rootView, id);
      if (profilePicker == null) {
        break missingId;
      }

      // The root needs no lookup because it is rootView itself; this cast can fail only by type,
      // throwing ClassCastException. It sits between the profile_picker and saveButton lookups.
      // For example, a layout whose root is not a ConstraintLayout and which also lacks saveButton
      // fails here with ClassCastException, not with a missing-view message.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. rootView is cast here to the same type as root,
      // so rootView and root end up as one object.
      return new FragmentContactBinding((ConstraintLayout) rootView, applyTo, backButton,
          contactAddDevicesLayout, contactAddFriendBottomLayout, contactAddFriendBtnApprove,
          contactAddFriendBtnDecline, contactAddFriendBtnLayout, contactAddFriendLayout,
          contactAddFriendStatus, contactAddFriendStatusLayout, contactDefaultLayout,
          contactSelectAccessLevelView, deviceContainer, emailAddress, emergencyContact,
          emergencyContainer, firstName, friendAvatar, friendDescription, friendDevicePhoto,
          friendLink, guardianInfo, inputLayoutEmailAddress, inputLayoutFirstName,
          inputLayoutLastName, inputLayoutLastNameLayout, lastName, layoutEmailAddress,
          otherRelationShipEditText, otherRelationShipTextInput, phone, profilePicker, root,
          saveButton, scrollView, secondaryButton, title);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name, for
    // example "com.ralsato:id/title", so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The ID named is the last one assigned before the break, which is the first lookup in the
    // order above that came back null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

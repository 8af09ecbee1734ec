/*
 * Gives typed access to a welcome-and-devices screen, exposing its ConstraintLayout root and
 * twenty descendant views as public final fields. Both inflate overloads turn the layout resource
 * into views and funnel the root into bind. bind is where every view is looked up, checked and
 * handed to the private constructor. bind must succeed for every listed id; there is no partial
 * result, so a layout that drops or renames one of these ids fails at bind time with an exception
 * naming it. The root doubles as the LayoutWelcomeAndDevices field.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class LayoutWelcomeAndDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ImageUser;

  @NonNull
  public final ImageView ImageViewAddWatch;

  @NonNull
  public final RelativeLayout LayoutDevices;

  @NonNull
  public final LinearLayout LayoutGuardiansContacts;

  @NonNull
  public final LinearLayoutCompat LayoutHowToVideo;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout LayoutWelcomeAndDevices;

  @NonNull
  public final ConstraintLayout LayoutWelcomeInfos;

  @NonNull
  public final LinearLayout LayoutWelcomeTitle;

  @NonNull
  public final TextView TextViewDevices;

  @NonNull
  public final TextView TextViewWelcome;

  @NonNull
  public final TextView TextviewEmail;

  @NonNull
  public final TextView TextviewFamilyName;

  @NonNull
  public final Button addWatchSetupButton;

  @NonNull
  public final TextView addWatchSetupNeedPlan;

  @NonNull
  public final TextView addWatchSetupNeedPlanLink;

  @NonNull
  public final TextView addWatchSetupTitle;

  @NonNull
  public final Button buttonAddWatch;

  @NonNull
  public final LinearLayout deviceContainer;

  @NonNull
  public final Button familyLinkButton;

  @NonNull
  public final LinearLayout familyLinkContainer;

  @NonNull
  public final ConstraintLayout layoutTop;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * is non-null.
   */
  private LayoutWelcomeAndDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ImageUser, @NonNull ImageView ImageViewAddWatch,
      @NonNull RelativeLayout LayoutDevices, @NonNull LinearLayout LayoutGuardiansContacts,
      @NonNull LinearLayoutCompat LayoutHowToVideo, @NonNull ConstraintLayout LayoutWelcomeAndDevices,
      @NonNull ConstraintLayout LayoutWelcomeInfos, @NonNull LinearLayout LayoutWelcomeTitle,
      @NonNull TextView TextViewDevices, @NonNull TextView TextViewWelcome,
      @NonNull TextView TextviewEmail, @NonNull TextView TextviewFamilyName,
      @NonNull Button addWatchSetupButton, @NonNull TextView addWatchSetupNeedPlan,
      @NonNull TextView addWatchSetupNeedPlanLink, @NonNull TextView addWatchSetupTitle,
      @NonNull Button buttonAddWatch, @NonNull LinearLayout deviceContainer,
      @NonNull Button familyLinkButton, @NonNull LinearLayout familyLinkContainer,
      @NonNull ConstraintLayout layoutTop) {
    this.rootView = rootView;
    this.ImageUser = ImageUser;
    this.ImageViewAddWatch = ImageViewAddWatch;
    this.LayoutDevices = LayoutDevices;
    this.LayoutGuardiansContacts = LayoutGuardiansContacts;
    this.LayoutHowToVideo = LayoutHowToVideo;
    this.LayoutWelcomeAndDevices = LayoutWelcomeAndDevices;
    this.LayoutWelcomeInfos = LayoutWelcomeInfos;
    this.LayoutWelcomeTitle = LayoutWelcomeTitle;
    this.TextViewDevices = TextViewDevices;
    this.TextViewWelcome = TextViewWelcome;
    this.TextviewEmail = TextviewEmail;
    this.TextviewFamilyName = TextviewFamilyName;
    this.addWatchSetupButton = addWatchSetupButton;
    this.addWatchSetupNeedPlan = addWatchSetupNeedPlan;
    this.addWatchSetupNeedPlanLink = addWatchSetupNeedPlanLink;
    this.addWatchSetupTitle = addWatchSetupTitle;
    this.buttonAddWatch = buttonAddWatch;
    this.deviceContainer = deviceContainer;
    this.familyLinkButton = familyLinkButton;
    this.familyLinkContainer = familyLinkContainer;
    this.layoutTop = layoutTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that the LayoutWelcomeAndDevices field holds.
    return rootView;
  }

  @NonNull
  public static LayoutWelcomeAndDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived layout parameters and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWelcomeAndDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here, because attach is false. The
    // real attach happens through addView so that bind always receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.layout_welcome_and_devices, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWelcomeAndDevicesBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found. Lookups run in field order and stop at the first failure, so if several views are
    // missing only the earliest one is reported.
    missingId: {
      id = R.id.ImageUser;
      // findChildViewById returns null when no descendant under the root's children has this id.
      // Its result is assigned to the declared local type, so a view with this id but of another
      // class throws ClassCastException instead of being reported as missing.
      ImageView ImageUser = ViewBindings.findChildViewById(rootView, id);
      if (ImageUser == null) {
        break missingId;
      }

      id = R.id.ImageView_AddWatch;
      ImageView ImageViewAddWatch = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewAddWatch == null) {
        break missingId;
      }

      id = R.id.LayoutDevices;
      RelativeLayout LayoutDevices = ViewBindings.findChildViewById(rootView, id);
      if (LayoutDevices == null) {
        break missingId;
      }

      id = R.id.Layout_GuardiansContacts;
      LinearLayout LayoutGuardiansContacts = ViewBindings.findChildViewById(rootView, id);
      if (LayoutGuardiansContacts == null) {
        break missingId;
      }

      id = R.id.LayoutHowToVideo;
      LinearLayoutCompat LayoutHowToVideo = ViewBindings.findChildViewById(rootView, id);
      if (LayoutHowToVideo == null) {
        break missingId;
      }

      // The outer layout is the root view itself, so it is taken by cast rather than looked up and
      // has no missing-id check. It ends up stored in both rootView and LayoutWelcomeAndDevices.
      ConstraintLayout LayoutWelcomeAndDevices = (ConstraintLayout) rootView;

      id = R.id.LayoutWelcomeInfos;
      ConstraintLayout LayoutWelcomeInfos = ViewBindings.findChildViewById(rootView, id);
      if (LayoutWelcomeInfos == null) {
        break missingId;
      }

      id = R.id.LayoutWelcomeTitle;
      LinearLayout LayoutWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (LayoutWelcomeTitle == null) {
        break missingId;
      }

      id = R.id.TextViewDevices;
      TextView TextViewDevices = ViewBindings.findChildViewById(rootView, id);
      if (TextViewDevices == null) {
        break missingId;
      }

      id = R.id.TextView_Welcome;
      TextView TextViewWelcome = ViewBindings.findChildViewById(rootView, id);
      if (TextViewWelcome == null) {
        break missingId;
      }

      id = R.id.Textview_Email;
      TextView TextviewEmail = ViewBindings.findChildViewById(rootView, id);
      if (TextviewEmail == null) {
        break missingId;
      }

      id = R.id.Textview_FamilyName;
      TextView TextviewFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (TextviewFamilyName == null) {
        break missingId;
      }

      // The four add-watch setup views are required like every other view here. A layout variant
      // that omits any one of them makes bind throw rather than leave a null field.
      id = R.id.add_watch_setup_button;
      Button addWatchSetupButton = ViewBindings.findChildViewById(rootView, id);
      if (addWatchSetupButton == null) {
        break missingId;
      }

      id = R.id.add_watch_setup_need_plan;
      TextView addWatchSetupNeedPlan = ViewBindings.findChildViewById(rootView, id);
      if (addWatchSetupNeedPlan == null) {
        break missingId;
      }

      id = R.id.add_watch_setup_need_plan_link;
      TextView addWatchSetupNeedPlanLink = ViewBindings.findChildViewById(rootView, id);
      if (addWatchSetupNeedPlanLink == null) {
        break missingId;
      }

      id = R.id.add_watch_setup_title;
      TextView addWatchSetupTitle = ViewBindings.findChildViewById(rootView, id);
      if (addWatchSetupTitle == null) {
        break missingId;
      }

      id = R.id.button_AddWatch;
      Button buttonAddWatch = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddWatch == null) {
        break missingId;
      }

      id = R.id.device_container;
      LinearLayout deviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceContainer == null) {
        break missingId;
      }

      id = R.id.familyLinkButton;
      Button familyLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (familyLinkButton == null) {
        break missingId;
      }

      id = R.id.familyLinkContainer;
      LinearLayout familyLinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (familyLinkContainer == null) {
        break missingId;
      }

      // This is the last of the twenty id lookups. Getting past it means every field will receive
      // a non-null view.
      id = R.id.layout_top;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order, and the root appears twice:
      // once as rootView and once as LayoutWelcomeAndDevices. The root must also be a
      // ConstraintLayout or the cast throws ClassCastException.
      return new LayoutWelcomeAndDevicesBinding((ConstraintLayout) rootView, ImageUser,
          ImageViewAddWatch, LayoutDevices, LayoutGuardiansContacts, LayoutHowToVideo,
          LayoutWelcomeAndDevices, LayoutWelcomeInfos, LayoutWelcomeTitle, TextViewDevices,
          TextViewWelcome, TextviewEmail, TextviewFamilyName, addWatchSetupButton,
          addWatchSetupNeedPlan, addWatchSetupNeedPlanLink, addWatchSetupTitle, buttonAddWatch,
          deviceContainer, familyLinkButton, familyLinkContainer, layoutTop);
    }
    // Example: if the first nineteen lookups succeed and layout_top is absent, id holds
    // R.id.layout_top. getResourceName turns it into its package:type/entry name, which the
    // exception message then reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

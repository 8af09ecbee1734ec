/*
 * Holds references to the support screen's views, whose root is a DrawerLayout containing a
 * NavigationView, twelve TextViews and three LinearLayouts. Callers get an instance from inflate,
 * which inflates the support layout and hands its root to bind, or from bind on a hierarchy
 * inflated elsewhere. bind resolves sixteen child ids one at a time in a fixed order and stops at
 * the first that is absent, throwing with that id's resource name. The drawerLayout field is not
 * looked up at all: it is the root itself, so drawerLayout and getRoot return the same object.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.ralsato.R;

public final class FragmentSupportBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Field names follow the layout ids with underscores dropped and following words capitalised, so
   * TextViewTitle is bound from TextView_Title and developerFeedbackLink from
   * developer_feedback_link, while ids that start with a capital, such as ClearLog, keep it.
   */
  @NonNull
  public final TextView ClearLog;

  @NonNull
  public final TextView EnableDisableLog;

  @NonNull
  public final LinearLayout LinearLayoutLog;

  @NonNull
  public final LinearLayout LinearServer;

  @NonNull
  public final TextView RemoveDevice;

  @NonNull
  public final TextView SendLog;

  @NonNull
  public final TextView TextViewTitle;

  @NonNull
  public final TextView developerFeedbackLink;

  /**
   * The same object as rootView, exposed as a public typed field because rootView is private.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView filipTosLink;

  @NonNull
  public final TextView inTouch;

  @NonNull
  public final TextView navigationItemLogout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final LinearLayout supportVisitUsLayout;

  @NonNull
  public final TextView supportWebsite;

  @NonNull
  public final TextView versionInfo;

  @NonNull
  public final TextView versionMode;

  /**
   * Private; only bind calls it, and only after every child has been found.
   */
  private FragmentSupportBinding(@NonNull DrawerLayout rootView, @NonNull TextView ClearLog,
      @NonNull TextView EnableDisableLog, @NonNull LinearLayout LinearLayoutLog,
      @NonNull LinearLayout LinearServer, @NonNull TextView RemoveDevice,
      @NonNull TextView SendLog, @NonNull TextView TextViewTitle,
      @NonNull TextView developerFeedbackLink, @NonNull DrawerLayout drawerLayout,
      @NonNull TextView filipTosLink, @NonNull TextView inTouch,
      @NonNull TextView navigationItemLogout, @NonNull NavigationView navigationView,
      @NonNull LinearLayout supportVisitUsLayout, @NonNull TextView supportWebsite,
      @NonNull TextView versionInfo, @NonNull TextView versionMode) {
    this.rootView = rootView;
    this.ClearLog = ClearLog;
    this.EnableDisableLog = EnableDisableLog;
    this.LinearLayoutLog = LinearLayoutLog;
    this.LinearServer = LinearServer;
    this.RemoveDevice = RemoveDevice;
    this.SendLog = SendLog;
    this.TextViewTitle = TextViewTitle;
    this.developerFeedbackLink = developerFeedbackLink;
    this.drawerLayout = drawerLayout;
    this.filipTosLink = filipTosLink;
    this.inTouch = inTouch;
    this.navigationItemLogout = navigationItemLogout;
    this.navigationView = navigationView;
    this.supportVisitUsLayout = supportVisitUsLayout;
    this.supportWebsite = supportWebsite;
    this.versionInfo = versionInfo;
    this.versionMode = versionMode;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the DrawerLayout root rather than the
    // parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup leaves id holding the id that failed and skips the constructor,
    // which lets the exception below report exactly which view is absent.
    missingId: {
      id = R.id.ClearLog;
      // findChildViewById returns null when nothing under rootView has this id; a view of another
      // class makes the assignment throw ClassCastException.
      TextView ClearLog = ViewBindings.findChildViewById(rootView, id);
      if (ClearLog == null) {
        break missingId;
      }

      id = R.id.EnableDisableLog;
      TextView EnableDisableLog = ViewBindings.findChildViewById(rootView, id);
      if (EnableDisableLog == null) {
        break missingId;
      }

      id = R.id.LinearLayoutLog;
      LinearLayout LinearLayoutLog = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutLog == null) {
        break missingId;
      }

      id = R.id.LinearServer;
      LinearLayout LinearServer = ViewBindings.findChildViewById(rootView, id);
      if (LinearServer == null) {
        break missingId;
      }

      id = R.id.RemoveDevice;
      TextView RemoveDevice = ViewBindings.findChildViewById(rootView, id);
      if (RemoveDevice == null) {
        break missingId;
      }

      id = R.id.SendLog;
      TextView SendLog = ViewBindings.findChildViewById(rootView, id);
      if (SendLog == null) {
        break missingId;
      }

      // The id carries an underscore that the field name drops, so a search for TextViewTitle in
      // the layout will not find this view.
      id = R.id.TextView_Title;
      TextView TextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTitle == null) {
        break missingId;
      }

      id = R.id.developer_feedback_link;
      TextView developerFeedbackLink = ViewBindings.findChildViewById(rootView, id);
      if (developerFeedbackLink == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a DrawerLayout throws
      // ClassCastException after the first eight children are found, and any later absent child is
      // then never reported.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.filip_tos_link;
      TextView filipTosLink = ViewBindings.findChildViewById(rootView, id);
      if (filipTosLink == null) {
        break missingId;
      }

      id = R.id.in_touch;
      TextView inTouch = ViewBindings.findChildViewById(rootView, id);
      if (inTouch == null) {
        break missingId;
      }

      id = R.id.navigation_item_logout;
      TextView navigationItemLogout = ViewBindings.findChildViewById(rootView, id);
      if (navigationItemLogout == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      // The view with this id must be a Material NavigationView or a subclass of it, or the
      // assignment fails with ClassCastException.
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.support_visit_us_layout;
      LinearLayout supportVisitUsLayout = ViewBindings.findChildViewById(rootView, id);
      if (supportVisitUsLayout == null) {
        break missingId;
      }

      id = R.id.support_website;
      TextView supportWebsite = ViewBindings.findChildViewById(rootView, id);
      if (supportWebsite == null) {
        break missingId;
      }

      id = R.id.version_info;
      TextView versionInfo = ViewBindings.findChildViewById(rootView, id);
      if (versionInfo == null) {
        break missingId;
      }

      id = R.id.version_mode;
      TextView versionMode = ViewBindings.findChildViewById(rootView, id);
      if (versionMode == null) {
        break missingId;
      }

      // rootView is cast again for the first argument and drawerLayout is passed as well, so the
      // two fields hold one reference.
      return new FragmentSupportBinding((DrawerLayout) rootView, ClearLog, EnableDisableLog,
          LinearLayoutLog, LinearServer, RemoveDevice, SendLog, TextViewTitle, developerFeedbackLink,
          drawerLayout, filipTosLink, inTouch, navigationItemLogout, navigationView,
          supportVisitUsLayout, supportWebsite, versionInfo, versionMode);
    }
    // Reached only through a break, e.g. with id equal to R.id.in_touch when that text view is
    // absent, giving a message ending in ":id/in_touch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

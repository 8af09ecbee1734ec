/*
 * Binds the views of the fragment_att_number_sync layout to typed fields, so callers reach its two
 * LinearLayouts and six Buttons without repeated lookups. Either inflate method inflates the
 * layout and hands the root to bind. bind looks up every child by id and builds the binding only
 * when all of them are found; otherwise it throws, naming the first absent id. The fields are
 * final and set once by the private constructor, so a binding can only be obtained through bind or
 * inflate.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentAttNumberSyncBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the view it receives to that class; getRoot returns
   * this narrowed type instead of a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ButtonsTools;

  @NonNull
  public final LinearLayout LayoutButtons;

  @NonNull
  public final Button buttonKidWatch05a;

  @NonNull
  public final Button buttonKidWatch662;

  @NonNull
  public final Button buttonLinkATT;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final Button buttonSkip;

  @NonNull
  public final Button buttonThales;

  /**
   * Private, so an instance exists only after bind has found all eight views; it stores the
   * references without checking them again.
   */
  private FragmentAttNumberSyncBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ButtonsTools, @NonNull LinearLayout LayoutButtons,
      @NonNull Button buttonKidWatch05a, @NonNull Button buttonKidWatch662,
      @NonNull Button buttonLinkATT, @NonNull Button buttonOk, @NonNull Button buttonSkip,
      @NonNull Button buttonThales) {
    this.rootView = rootView;
    this.ButtonsTools = ButtonsTools;
    this.LayoutButtons = LayoutButtons;
    this.buttonKidWatch05a = buttonKidWatch05a;
    this.buttonKidWatch662 = buttonKidWatch662;
    this.buttonLinkATT = buttonLinkATT;
    this.buttonOk = buttonOk;
    this.buttonSkip = buttonSkip;
    this.buttonThales = buttonThales;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttNumberSyncBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttNumberSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters, and attachment is always false here. Adding
    // by hand afterwards keeps root as the layout's own root view, which bind needs for its
    // lookups and its cast. If attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_att_number_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttNumberSyncBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // Lookups run in a fixed order, so only the first absent view is reported. If Layout_Buttons
    // and button_Ok are both absent, the message names Layout_Buttons and button_Ok is never
    // checked.
    missingId: {
      id = R.id.Buttons_Tools;
      LinearLayout ButtonsTools = ViewBindings.findChildViewById(rootView, id);
      if (ButtonsTools == null) {
        break missingId;
      }

      id = R.id.Layout_Buttons;
      LinearLayout LayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (LayoutButtons == null) {
        break missingId;
      }

      id = R.id.button_kid_watch_05a;
      Button buttonKidWatch05a = ViewBindings.findChildViewById(rootView, id);
      if (buttonKidWatch05a == null) {
        break missingId;
      }

      id = R.id.button_kid_watch_662;
      Button buttonKidWatch662 = ViewBindings.findChildViewById(rootView, id);
      if (buttonKidWatch662 == null) {
        break missingId;
      }

      id = R.id.button_Link_ATT;
      Button buttonLinkATT = ViewBindings.findChildViewById(rootView, id);
      if (buttonLinkATT == null) {
        break missingId;
      }

      id = R.id.button_Ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.button_Skip;
      Button buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.button_Thales;
      Button buttonThales = ViewBindings.findChildViewById(rootView, id);
      if (buttonThales == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentAttNumberSyncBinding((RelativeLayout) rootView, ButtonsTools,
          LayoutButtons, buttonKidWatch05a, buttonKidWatch662, buttonLinkATT, buttonOk, buttonSkip,
          buttonThales);
    }
    // Turns the numeric id left by the failed step into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

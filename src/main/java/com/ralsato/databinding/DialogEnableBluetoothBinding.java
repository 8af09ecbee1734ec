/*
 * Binds the seven views of the dialog_enable_bluetooth layout under a RelativeLayout root. These
 * are three buttons, a nested RelativeLayout, a LinearLayout container and two text views. inflate
 * inflates the layout, optionally adds it to a parent, and passes the root to bind. bind checks
 * each id in order and returns a binding whose every field is set. Otherwise it throws naming the
 * first id it could not find.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class DialogEnableBluetoothBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button ButtonClose;

  /**
   * A separate RelativeLayout found by id below the root; it is never the view getRoot returns.
   */
  @NonNull
  public final RelativeLayout LayoutButtons;

  @NonNull
  public final LinearLayout LinearLayoutContainer;

  @NonNull
  public final Button dialogCancel;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final Button dialogOk;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Only bind calls this, once all seven lookups have succeeded.
   */
  private DialogEnableBluetoothBinding(@NonNull RelativeLayout rootView,
      @NonNull Button ButtonClose, @NonNull RelativeLayout LayoutButtons,
      @NonNull LinearLayout LinearLayoutContainer, @NonNull Button dialogCancel,
      @NonNull TextView dialogMessage, @NonNull Button dialogOk, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.ButtonClose = ButtonClose;
    this.LayoutButtons = LayoutButtons;
    this.LinearLayoutContainer = LinearLayoutContainer;
    this.dialogCancel = dialogCancel;
    this.dialogMessage = dialogMessage;
    this.dialogOk = dialogOk;
    this.dialogTitle = dialogTitle;
  }

  /**
   * Returns the root already cast to RelativeLayout in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnableBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets default layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnableBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is handled by the explicit
    // addView step.
    View root = inflater.inflate(R.layout.dialog_enable_bluetooth, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnableBluetoothBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookups start with the capitalised ids, which sort ahead of the lowercase dialog_
      // ones.
      id = R.id.Button_Close;
      Button ButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (ButtonClose == null) {
        break missingId;
      }

      id = R.id.Layout_Buttons;
      // The assignment casts to RelativeLayout, so a different container type under Layout_Buttons
      // throws ClassCastException.
      RelativeLayout LayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (LayoutButtons == null) {
        break missingId;
      }

      id = R.id.LinearLayout_Container;
      LinearLayout LinearLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutContainer == null) {
        break missingId;
      }

      id = R.id.dialog_cancel;
      Button dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_ok;
      Button dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other type throws
      // ClassCastException.
      return new DialogEnableBluetoothBinding((RelativeLayout) rootView, ButtonClose, LayoutButtons,
          LinearLayoutContainer, dialogCancel, dialogMessage, dialogOk, dialogTitle);
    }
    // If Button_Close is found but Layout_Buttons is not, id stays at R.id.Layout_Buttons and the
    // message ends in id/Layout_Buttons.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

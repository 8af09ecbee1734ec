/*
 * Binds the six views of the dialog_device_logs layout under a ConstraintLayout root. These are a
 * LinearLayout container, send and start buttons, a FormEditText, a ListView and a title. Both
 * inflate methods end in bind, which can also be called on a view that is already inflated. bind
 * looks up each id in alphabetical order of the id names. It builds the binding only when all six
 * are found, and otherwise throws naming the first missing one.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;
import com.ralsato.ui.formedittext.FormEditText;

public final class DialogDeviceLogsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field keeps the leading capital of the LinearLayout_Container id and drops its underscore.
   */
  @NonNull
  public final LinearLayout LinearLayoutContainer;

  @NonNull
  public final Button dialogDeviceLogsButtonSend;

  @NonNull
  public final Button dialogDeviceLogsButtonStart;

  /**
   * Typed as the app's FormEditText, so the view under dialog_device_logs_duration must be that
   * class or a subclass.
   */
  @NonNull
  public final FormEditText dialogDeviceLogsDuration;

  @NonNull
  public final ListView dialogDeviceLogsList;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Private; bind constructs it only after every lookup has produced a non-null view.
   */
  private DialogDeviceLogsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout LinearLayoutContainer, @NonNull Button dialogDeviceLogsButtonSend,
      @NonNull Button dialogDeviceLogsButtonStart,
      @NonNull FormEditText dialogDeviceLogsDuration, @NonNull ListView dialogDeviceLogsList,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.LinearLayoutContainer = LinearLayoutContainer;
    this.dialogDeviceLogsButtonSend = dialogDeviceLogsButtonSend;
    this.dialogDeviceLogsButtonStart = dialogDeviceLogsButtonStart;
    this.dialogDeviceLogsDuration = dialogDeviceLogsDuration;
    this.dialogDeviceLogsList = dialogDeviceLogsList;
    this.dialogTitle = dialogTitle;
  }

  /**
   * Returns the root typed as ConstraintLayout, the same object bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceLogsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout parameters until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for layout parameters; the boolean below decides
    // whether it is attached.
    View root = inflater.inflate(R.layout.dialog_device_logs, parent, false);
    // If the flag is true the parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceLogsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Ids with capitals and underscores sort before lowercase ones, so this lookup runs first.
      id = R.id.LinearLayout_Container;
      LinearLayout LinearLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutContainer == null) {
        break missingId;
      }

      id = R.id.dialog_device_logs_button_send;
      Button dialogDeviceLogsButtonSend = ViewBindings.findChildViewById(rootView, id);
      if (dialogDeviceLogsButtonSend == null) {
        break missingId;
      }

      id = R.id.dialog_device_logs_button_start;
      Button dialogDeviceLogsButtonStart = ViewBindings.findChildViewById(rootView, id);
      if (dialogDeviceLogsButtonStart == null) {
        break missingId;
      }

      id = R.id.dialog_device_logs_duration;
      // The assignment casts the found view to FormEditText. A plain EditText or any other type
      // under this id throws ClassCastException instead of breaking out.
      FormEditText dialogDeviceLogsDuration = ViewBindings.findChildViewById(rootView, id);
      if (dialogDeviceLogsDuration == null) {
        break missingId;
      }

      id = R.id.dialog_device_logs_list;
      ListView dialogDeviceLogsList = ViewBindings.findChildViewById(rootView, id);
      if (dialogDeviceLogsList == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new DialogDeviceLogsBinding((ConstraintLayout) rootView, LinearLayoutContainer,
          dialogDeviceLogsButtonSend, dialogDeviceLogsButtonStart, dialogDeviceLogsDuration,
          dialogDeviceLogsList, dialogTitle);
    }
    // If only dialog_device_logs_list is absent, the four lookups before it succeed and id stops
    // there. The message then ends in id/dialog_device_logs_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

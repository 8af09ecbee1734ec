/*
 * Gives typed access to the five views of the dialog_custom_error layout under a RelativeLayout
 * root: an OK button and four text views. The inflate overloads inflate the layout and hand the
 * root to bind. bind resolves each id in turn. It returns a fully populated binding, or throws
 * with the name of the first view it cannot find.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class DialogCustomErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button DialogButtonOk;

  /**
   * Field names drop the underscores of the layout ids: Textview_Info_1 becomes TextviewInfo1, and
   * the leading capital stays.
   */
  @NonNull
  public final TextView TextviewInfo1;

  @NonNull
  public final TextView TextviewInfo2;

  @NonNull
  public final TextView TextviewMessage;

  @NonNull
  public final TextView TextviewTitle;

  /**
   * Reached only from bind, so each view passed in has already been checked for null.
   */
  private DialogCustomErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull Button DialogButtonOk, @NonNull TextView TextviewInfo1,
      @NonNull TextView TextviewInfo2, @NonNull TextView TextviewMessage,
      @NonNull TextView TextviewTitle) {
    this.rootView = rootView;
    this.DialogButtonOk = DialogButtonOk;
    this.TextviewInfo1 = TextviewInfo1;
    this.TextviewInfo2 = TextviewInfo2;
    this.TextviewMessage = TextviewMessage;
    this.TextviewTitle = TextviewTitle;
  }

  /**
   * Returns the root narrowed to RelativeLayout, the type bind cast it to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters; attaching happens below, and only when
    // asked.
    View root = inflater.inflate(R.layout.dialog_custom_error, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.DialogButtonOk;
      Button DialogButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (DialogButtonOk == null) {
        break missingId;
      }

      // Every lookup searches below rootView for the id; the assignment casts the result, so a
      // non-TextView under this id throws ClassCastException.
      id = R.id.Textview_Info_1;
      TextView TextviewInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (TextviewInfo1 == null) {
        break missingId;
      }

      id = R.id.Textview_Info_2;
      TextView TextviewInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (TextviewInfo2 == null) {
        break missingId;
      }

      id = R.id.Textview_Message;
      TextView TextviewMessage = ViewBindings.findChildViewById(rootView, id);
      if (TextviewMessage == null) {
        break missingId;
      }

      id = R.id.Textview_Title;
      TextView TextviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextviewTitle == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; another root type throws ClassCastException.
      return new DialogCustomErrorBinding((RelativeLayout) rootView, DialogButtonOk, TextviewInfo1,
          TextviewInfo2, TextviewMessage, TextviewTitle);
    }
    // id holds the one that failed. If DialogButtonOk is found but Textview_Info_1 is missing, the
    // message ends in id/Textview_Info_1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

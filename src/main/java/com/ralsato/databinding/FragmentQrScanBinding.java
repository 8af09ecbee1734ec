/*
 * Binds the QR scan screen's layout to nine typed fields: a back image, a manual-entry button, a
 * QR image, a CameraX PreviewView and five plain View fields. bind looks up each ID in turn and
 * builds the binding only when all nine are found. Both inflate overloads inflate the layout and
 * then call bind. getRoot hands out the root as a ConstraintLayout.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentQrScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button btnEnterManually;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final PreviewView previewView;

  /**
   * Declared as plain View, so any view class with this ID satisfies the lookup; only its presence
   * is checked.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewLeft;

  @NonNull
  public final View viewQrCodePlaceholder;

  @NonNull
  public final View viewRight;

  @NonNull
  public final View viewTop;

  /**
   * The nine views arrive in the same order as the fields, and bind supplies them only after all
   * have passed the null check.
   */
  private FragmentQrScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull Button btnEnterManually,
      @NonNull ImageView ivQrCode, @NonNull PreviewView previewView,
      @NonNull View viewBottom, @NonNull View viewLeft,
      @NonNull View viewQrCodePlaceholder, @NonNull View viewRight, @NonNull View viewTop) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnEnterManually = btnEnterManually;
    this.ivQrCode = ivQrCode;
    this.previewView = previewView;
    this.viewBottom = viewBottom;
    this.viewLeft = viewLeft;
    this.viewQrCodePlaceholder = viewQrCodePlaceholder;
    this.viewRight = viewRight;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches here, so the returned view is the layout root that bind expects. A
    // true attachToParent adds it afterwards and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrScanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups run in field order and stop at the first null. With viewLeft absent, for example, id
    // holds R.id.viewLeft, and viewQrCodePlaceholder, viewRight and viewTop are never searched.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnEnterManually;
      Button btnEnterManually = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterManually == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.previewView;
      // PreviewView comes from the CameraX view library; a view with this ID of any other class
      // fails the implicit cast here with ClassCastException.
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.viewLeft;
      View viewLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewLeft == null) {
        break missingId;
      }

      id = R.id.viewQrCodePlaceholder;
      View viewQrCodePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewQrCodePlaceholder == null) {
        break missingId;
      }

      id = R.id.viewRight;
      View viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      id = R.id.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only once all nine locals are non-null; the root must be a ConstraintLayout for
      // the cast to succeed.
      return new FragmentQrScanBinding((ConstraintLayout) rootView, backButton, btnEnterManually,
          ivQrCode, previewView, viewBottom, viewLeft, viewQrCodePlaceholder, viewRight, viewTop);
    }
    // The message uses the resource name, in package:id/name form, of the ID that ended the
    // search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

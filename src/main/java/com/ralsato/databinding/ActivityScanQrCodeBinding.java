/*
 * Wraps the activity_scan_qr_code layout, a RelativeLayout screen with a camera preview, IMEI
 * entry fields, info texts and navigation buttons, in a typed holder. The inflate methods create
 * the views, and bind searches for thirteen children by id, one after another. It stops at the
 * first absent view and reports its resource name in a NullPointerException. Only when all are
 * found is the root cast and the private constructor run. The public fields keep the identifiers'
 * spelling and are final, so a binding is fixed once returned.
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
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.ralsato.R;
import com.ralsato.ui.view.phonetext.PhoneText;

public final class ActivityScanQrCodeBinding implements ViewBinding {
   /**
    * The layout root, exposed through getRoot(). Unlike the drawer screens, there is no public
    * field for it.
    */
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final ImageView BackButton;

   @NonNull
   public final Button CancelButton;

   @NonNull
   public final LinearLayout LayoutButtons;

   @NonNull
   public final LinearLayout LayoutFrameCamera;

   @NonNull
   public final RelativeLayout LayoutIMEI;

   @NonNull
   public final Button NextButton;

   @NonNull
   public final TextView TextViewImeiInfo;

   @NonNull
   public final TextView TextViewQrCodeInfo;

   @NonNull
   public final TextView TextviewImeiTitle;

   /**
    * Material text input for the IMEI. Its text is read or set through this reference, not stored
    * in the binding.
    */
   @NonNull
   public final TextInputEditText imeiInput;

   /**
    * Custom view type from the app's ui.view.phonetext package. The lookup returns it already
    * typed, so callers need no cast.
    */
   @NonNull
   public final PhoneText phoneText;

   /**
    * CameraX preview surface found under id preview_frame.
    */
   @NonNull
   public final PreviewView previewFrame;

   @NonNull
   public final Button skipButton;

   private ActivityScanQrCodeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView BackButton,
       @NonNull Button CancelButton, @NonNull LinearLayout LayoutButtons,
       @NonNull LinearLayout LayoutFrameCamera, @NonNull RelativeLayout LayoutIMEI,
       @NonNull Button NextButton, @NonNull TextView TextViewImeiInfo,
       @NonNull TextView TextViewQrCodeInfo, @NonNull TextView TextviewImeiTitle,
       @NonNull TextInputEditText imeiInput, @NonNull PhoneText phoneText,
       @NonNull PreviewView previewFrame, @NonNull Button skipButton) {
     this.rootView = rootView;
     this.BackButton = BackButton;
     this.CancelButton = CancelButton;
     this.LayoutButtons = LayoutButtons;
     this.LayoutFrameCamera = LayoutFrameCamera;
     this.LayoutIMEI = LayoutIMEI;
     this.NextButton = NextButton;
     this.TextViewImeiInfo = TextViewImeiInfo;
     this.TextViewQrCodeInfo = TextViewQrCodeInfo;
     this.TextviewImeiTitle = TextviewImeiTitle;
     this.imeiInput = imeiInput;
     this.phoneText = phoneText;
     this.previewFrame = previewFrame;
     this.skipButton = skipButton;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
     // Delegates with a null parent, so root layout params from a container are not applied and
     // nothing is attached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The inflater is told not to attach. The view joins parent only through addView, so
     // attachToParent true with a null parent throws there.
     View root = inflater.inflate(R.layout.activity_scan_qr_code, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityScanQrCodeBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first missing view.
     int id;
     missingId: {
       // Each id is stored before its search, so on a break it names the view that was not found.
       // The order is fixed: BackButton first, skipButton last. With both CancelButton and
       // NextButton absent, only CancelButton is reported.
       id = R.id.BackButton;
       ImageView BackButton = ViewBindings.findChildViewById(rootView, id);
       if (BackButton == null) {
         break missingId;
       }

       id = R.id.CancelButton;
       Button CancelButton = ViewBindings.findChildViewById(rootView, id);
       if (CancelButton == null) {
         break missingId;
       }

       id = R.id.Layout_Buttons;
       LinearLayout LayoutButtons = ViewBindings.findChildViewById(rootView, id);
       if (LayoutButtons == null) {
         break missingId;
       }

       id = R.id.Layout_Frame_Camera;
       LinearLayout LayoutFrameCamera = ViewBindings.findChildViewById(rootView, id);
       if (LayoutFrameCamera == null) {
         break missingId;
       }

       id = R.id.Layout_IMEI;
       RelativeLayout LayoutIMEI = ViewBindings.findChildViewById(rootView, id);
       if (LayoutIMEI == null) {
         break missingId;
       }

       id = R.id.NextButton;
       Button NextButton = ViewBindings.findChildViewById(rootView, id);
       if (NextButton == null) {
         break missingId;
       }

       id = R.id.TextView_Imei_Info;
       TextView TextViewImeiInfo = ViewBindings.findChildViewById(rootView, id);
       if (TextViewImeiInfo == null) {
         break missingId;
       }

       id = R.id.TextView_QrCode_Info;
       TextView TextViewQrCodeInfo = ViewBindings.findChildViewById(rootView, id);
       if (TextViewQrCodeInfo == null) {
         break missingId;
       }

       id = R.id.Textview_Imei_Title;
       TextView TextviewImeiTitle = ViewBindings.findChildViewById(rootView, id);
       if (TextviewImeiTitle == null) {
         break missingId;
       }

       // TextInputEditText is requested by type, so the view under imei_input must be that widget.
       // The assignment from the lookup would otherwise fail with ClassCastException, not with the
       // missing-id message.
       id = R.id.imei_input;
       TextInputEditText imeiInput = ViewBindings.findChildViewById(rootView, id);
       if (imeiInput == null) {
         break missingId;
       }

       id = R.id.phone_text;
       PhoneText phoneText = ViewBindings.findChildViewById(rootView, id);
       if (phoneText == null) {
         break missingId;
       }

       id = R.id.preview_frame;
       PreviewView previewFrame = ViewBindings.findChildViewById(rootView, id);
       if (previewFrame == null) {
         break missingId;
       }

       // Last of the thirteen checks. Passing it means every field can be filled with a non-null
       // view.
       id = R.id.skipButton;
       Button skipButton = ViewBindings.findChildViewById(rootView, id);
       if (skipButton == null) {
         break missingId;
       }

       // The root is cast to RelativeLayout only here, after all lookups succeed. A root of
       // another type with every child present therefore fails with ClassCastException at this
       // point.
       return new ActivityScanQrCodeBinding((RelativeLayout) rootView, BackButton, CancelButton,
           LayoutButtons, LayoutFrameCamera, LayoutIMEI, NextButton, TextViewImeiInfo,
           TextViewQrCodeInfo, TextviewImeiTitle, imeiInput, phoneText, previewFrame, skipButton);
     }
     // getResourceName yields the package:type/entry form of the id left by the break.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }

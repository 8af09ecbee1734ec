/*
 * Wraps the activity_setup_complete layout, a RelativeLayout root with a title band, a subtitle,
 * an add-to-contact section and a start button, in a typed holder. The inflate methods create the
 * views, and bind finds seven children by id in a set order. It throws a NullPointerException
 * naming the first absent id, and casts the root only after every lookup succeeds. The fields are
 * final, so the binding is fixed once bind returns.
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

public final class ActivitySetupCompleteBinding implements ViewBinding {
   /**
    * Root view returned by getRoot(). It is set only through the cast at the end of bind.
    */
   @NonNull
   private final RelativeLayout rootView;

   /**
    * Typed as plain View, so any widget with this id satisfies the lookup.
    */
   @NonNull
   public final View AddToContactDivider;

   /**
    * Container found under id AddToContactsLayout, separate from the divider and the button.
    */
   @NonNull
   public final LinearLayout AddToContactsLayout;

   @NonNull
   public final LinearLayout LayoutTitleBand;

   @NonNull
   public final TextView TextviewSubTitle;

   /**
    * Button found under id addToContactButton. Its description text sits in
    * addToContactDescription.
    */
   @NonNull
   public final Button addToContactButton;

   @NonNull
   public final TextView addToContactDescription;

   @NonNull
   public final Button buttonStartUsing;

   private ActivitySetupCompleteBinding(@NonNull RelativeLayout rootView,
       @NonNull View AddToContactDivider, @NonNull LinearLayout AddToContactsLayout,
       @NonNull LinearLayout LayoutTitleBand, @NonNull TextView TextviewSubTitle,
       @NonNull Button addToContactButton, @NonNull TextView addToContactDescription,
       @NonNull Button buttonStartUsing) {
     this.rootView = rootView;
     this.AddToContactDivider = AddToContactDivider;
     this.AddToContactsLayout = AddToContactsLayout;
     this.LayoutTitleBand = LayoutTitleBand;
     this.TextviewSubTitle = TextviewSubTitle;
     this.addToContactButton = addToContactButton;
     this.addToContactDescription = addToContactDescription;
     this.buttonStartUsing = buttonStartUsing;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ActivitySetupCompleteBinding inflate(@NonNull LayoutInflater inflater) {
     // Uses no parent and no attachment, leaving placement of getRoot() to the caller.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivitySetupCompleteBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The inflater gets false, so attaching happens only through the addView below, which
     // requires parent to be non-null when attachToParent is true.
     View root = inflater.inflate(R.layout.activity_setup_complete, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivitySetupCompleteBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first missing view.
     int id;
     missingId: {
       // Storing the id before each lookup lets a break carry the missing id out of the labelled
       // block. If AddToContactDivider and button_StartUsing are both absent, only
       // AddToContactDivider is named, because it is checked first.
       id = R.id.AddToContactDivider;
       View AddToContactDivider = ViewBindings.findChildViewById(rootView, id);
       if (AddToContactDivider == null) {
         break missingId;
       }

       id = R.id.AddToContactsLayout;
       LinearLayout AddToContactsLayout = ViewBindings.findChildViewById(rootView, id);
       if (AddToContactsLayout == null) {
         break missingId;
       }

       // Each later lookup names its expected type. A view of a different type under that id fails
       // its assignment with ClassCastException, not with the missing-id message.
       id = R.id.Layout_title_band;
       LinearLayout LayoutTitleBand = ViewBindings.findChildViewById(rootView, id);
       if (LayoutTitleBand == null) {
         break missingId;
       }

       id = R.id.Textview_SubTitle;
       TextView TextviewSubTitle = ViewBindings.findChildViewById(rootView, id);
       if (TextviewSubTitle == null) {
         break missingId;
       }

       id = R.id.addToContactButton;
       Button addToContactButton = ViewBindings.findChildViewById(rootView, id);
       if (addToContactButton == null) {
         break missingId;
       }

       id = R.id.addToContactDescription;
       TextView addToContactDescription = ViewBindings.findChildViewById(rootView, id);
       if (addToContactDescription == null) {
         break missingId;
       }

       // Seventh and last check. Passing it means the constructor receives no null argument.
       id = R.id.button_StartUsing;
       Button buttonStartUsing = ViewBindings.findChildViewById(rootView, id);
       if (buttonStartUsing == null) {
         break missingId;
       }

       // The root cast happens only after all seven views are found, so a non-RelativeLayout root
       // fails here rather than before the lookups.
       return new ActivitySetupCompleteBinding((RelativeLayout) rootView, AddToContactDivider,
           AddToContactsLayout, LayoutTitleBand, TextviewSubTitle, addToContactButton,
           addToContactDescription, buttonStartUsing);
     }
     // getResourceName expands the numeric id into its package:type/entry name for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }

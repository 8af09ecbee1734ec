/*
 * Wraps the activity_send_feedback layout, a DrawerLayout root holding a single FrameLayout
 * container, in a typed holder. The inflate methods build the views and hand the root to bind.
 * bind casts the root, finds the container by id, and either builds the binding or throws with the
 * container's resource name. Both fields are final and set once.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class ActivitySendFeedbackBinding implements ViewBinding {
   /**
    * Same instance as drawerLayout: both come from casting the view passed to bind.
    */
   @NonNull
   private final DrawerLayout rootView;

   @NonNull
   public final DrawerLayout drawerLayout;

   @NonNull
   public final FrameLayout fragmentContainer;

   private ActivitySendFeedbackBinding(@NonNull DrawerLayout rootView,
       @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout fragmentContainer) {
     this.rootView = rootView;
     this.drawerLayout = drawerLayout;
     this.fragmentContainer = fragmentContainer;
   }

   @Override
   @NonNull
   public DrawerLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ActivitySendFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
     // No parent is given, so no layout params from a container are applied and the caller
     // attaches getRoot() itself.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivitySendFeedbackBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The inflater never attaches here. A non-null parent is needed only when attachToParent is
     // true, for the addView call.
     View root = inflater.inflate(R.layout.activity_send_feedback, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivitySendFeedbackBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first missing view.
     int id;
     missingId: {
       // The root must be a DrawerLayout, or this cast throws ClassCastException before the
       // container is looked up.
       DrawerLayout drawerLayout = (DrawerLayout) rootView;

       // The only required child. If it is missing, the id stays set and the break leads to the
       // exception below.
       id = R.id.fragment_container;
       FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
       if (fragmentContainer == null) {
         break missingId;
       }

       return new ActivitySendFeedbackBinding((DrawerLayout) rootView, drawerLayout,
           fragmentContainer);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }

/*
 * Wraps the activity_reminders layout in a typed holder with the same shape as the planner screen:
 * a DrawerLayout root, a fragment container, a logout item, a navigation view and a nested toolbar
 * binding. The inflate methods build the views, and bind finds each child by id in a fixed order
 * and fails on the first one absent. Every field is final and non-null once construction succeeds.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.ralsato.R;

public final class ActivityRemindersBinding implements ViewBinding {
   /**
    * Returned by getRoot(), and the same instance as drawerLayout.
    */
   @NonNull
   private final DrawerLayout rootView;

   @NonNull
   public final DrawerLayout drawerLayout;

   @NonNull
   public final FrameLayout fragmentContainer;

   @NonNull
   public final TextView navigationItemLogout;

   @NonNull
   public final NavigationView navigationView;

   /**
    * Holds the result of ViewToolbarBinding.bind on the view found under id toolbar, not the raw
    * view.
    */
   @NonNull
   public final ViewToolbarBinding toolbar;

   private ActivityRemindersBinding(@NonNull DrawerLayout rootView,
       @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout fragmentContainer,
       @NonNull TextView navigationItemLogout, @NonNull NavigationView navigationView,
       @NonNull ViewToolbarBinding toolbar) {
     this.rootView = rootView;
     this.drawerLayout = drawerLayout;
     this.fragmentContainer = fragmentContainer;
     this.navigationItemLogout = navigationItemLogout;
     this.navigationView = navigationView;
     this.toolbar = toolbar;
   }

   @Override
   @NonNull
   public DrawerLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ActivityRemindersBinding inflate(@NonNull LayoutInflater inflater) {
     // Delegates with no parent and attachToParent false, so the caller must place getRoot() in a
     // hierarchy itself.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityRemindersBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The false argument keeps the inflater from attaching. parent, when present, is used only
     // for layout params, and the view is attached by addView below, which needs a non-null
     // parent.
     View root = inflater.inflate(R.layout.activity_reminders, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityRemindersBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first missing view.
     int id;
     missingId: {
       // Casting first means a layout whose root is not a DrawerLayout fails with
       // ClassCastException rather than with a missing-id message.
       DrawerLayout drawerLayout = (DrawerLayout) rootView;

       // Each lookup writes its id first, so the label break carries the missing id out of the
       // block. For example, a layout lacking navigation_item_logout stops here at the second
       // check, and the toolbar is never searched.
       id = R.id.fragment_container;
       FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
       if (fragmentContainer == null) {
         break missingId;
       }

       id = R.id.navigation_item_logout;
       TextView navigationItemLogout = ViewBindings.findChildViewById(rootView, id);
       if (navigationItemLogout == null) {
         break missingId;
       }

       id = R.id.navigation_view;
       NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
       if (navigationView == null) {
         break missingId;
       }

       id = R.id.toolbar;
       View toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }
       // Only reached once the toolbar view exists, so the nested bind always receives a non-null
       // view.
       ViewToolbarBinding binding_toolbar = ViewToolbarBinding.bind(toolbar);

       return new ActivityRemindersBinding((DrawerLayout) rootView, drawerLayout, fragmentContainer,
           navigationItemLogout, navigationView, binding_toolbar);
     }
     // Runs only after a break, because a successful pass returns from inside the block.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }

/*
 * Wraps the activity_planner layout in a typed holder whose fields point at its views. The inflate
 * methods turn the layout into views, and bind looks up each required child by id and passes them
 * all to the private constructor. The root must be a DrawerLayout. The fields are final and set
 * once, so a binding never changes after bind returns.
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

public final class ActivityPlannerBinding implements ViewBinding {
   /**
    * Same object as drawerLayout: bind casts the root once for this field and once for the public
    * one.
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
    * Nested binding built from the view with id toolbar, so its children are reached through
    * ViewToolbarBinding instead of another search.
    */
   @NonNull
   public final ViewToolbarBinding toolbar;

   private ActivityPlannerBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
       @NonNull FrameLayout fragmentContainer, @NonNull TextView navigationItemLogout,
       @NonNull NavigationView navigationView, @NonNull ViewToolbarBinding toolbar) {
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
   public static ActivityPlannerBinding inflate(@NonNull LayoutInflater inflater) {
     // With a null parent, the inflated root gets no layout params from a container and is not
     // attached anywhere.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPlannerBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The inflater never attaches the view itself. A given parent only supplies layout params,
     // and the manual addView below does the attaching, so parent must be non-null whenever
     // attachToParent is true.
     View root = inflater.inflate(R.layout.activity_planner, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityPlannerBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first missing view.
     int id;
     missingId: {
       // The root is the drawer itself, so it is cast rather than searched for. A root of any
       // other type throws ClassCastException before any id is checked.
       DrawerLayout drawerLayout = (DrawerLayout) rootView;

       // id is set before each lookup, so a break leaves it naming the view that was not found.
       // Only the first missing view in this order is reported: with both navigation_view and
       // toolbar absent, the message names navigation_view.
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
       ViewToolbarBinding binding_toolbar = ViewToolbarBinding.bind(toolbar);

       return new ActivityPlannerBinding((DrawerLayout) rootView, drawerLayout, fragmentContainer,
           navigationItemLogout, navigationView, binding_toolbar);
     }
     // getResourceName turns the numeric id into its package:type/entry name for a readable
     // message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }

/*
 * Wraps the activity_support layout, a RelativeLayout root with one FrameLayout container, in a
 * typed holder. The inflate methods create the views, then bind looks up the container by id and
 * builds the binding. bind throws a NullPointerException naming the container's id when it is
 * absent, and casts the root only after the lookup passes.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class ActivitySupportBinding implements ViewBinding {
   /**
    * Returned by getRoot(), and cast from the view passed to bind.
    */
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final FrameLayout fragmentContainer;

   private ActivitySupportBinding(@NonNull RelativeLayout rootView,
       @NonNull FrameLayout fragmentContainer) {
     this.rootView = rootView;
     this.fragmentContainer = fragmentContainer;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
     // No parent and no attachment, so the caller must add getRoot() to a hierarchy.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Attaching happens only through addView below, which needs parent to be non-null when
     // attachToParent is true.
     View root = inflater.inflate(R.layout.activity_support, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivitySupportBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first missing view.
     int id;
     missingId: {
       // The single required child. On a break, id still holds fragment_container for the error
       // message.
       id = R.id.fragment_container;
       FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
       if (fragmentContainer == null) {
         break missingId;
       }

       // A root that is not a RelativeLayout fails this cast with ClassCastException once the
       // container has been found.
       return new ActivitySupportBinding((RelativeLayout) rootView, fragmentContainer);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }

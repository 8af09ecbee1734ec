/*
 * Binds an overlay layout that holds a call type label, a name and a rounded picture under a
 * ConstraintLayout root. Inflation goes through bind, which resolves the three children in that
 * order. It then returns a binding that holds them, or throws an exception that names the first
 * absent id.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.RoundedImageView;
import com.ralsato.R;

public final class LayoutCallingOverlayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView callType;

    @NonNull
    public final TextView name;

    @NonNull
    public final RoundedImageView picture;

    private LayoutCallingOverlayBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView callType, @NonNull TextView name,
            @NonNull RoundedImageView picture) {
        this.rootView = rootView;
        this.callType = callType;
        this.name = name;
        this.picture = picture;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCallingOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCallingOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes this return the layout root rather than the parent; the parent, when
        // given, still supplies layout parameters.
        View root = inflater.inflate(R.layout.layout_calling_overlay, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true; otherwise it throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCallingOverlayBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The id call_type becomes the field callType, with the underscore dropped and the
            // next letter capitalised.
            id = R.id.call_type;
            TextView callType = ViewBindings.findChildViewById(rootView, id);
            if (callType == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.picture;
            RoundedImageView picture = ViewBindings.findChildViewById(rootView, id);
            if (picture == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new LayoutCallingOverlayBinding((ConstraintLayout) rootView, callType, name,
                    picture);
        }
        // getResourceName turns the integer id into its package:type/entry name, so the message
        // ends in id/picture instead of showing a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a disconnection message layout: a LinearLayout root with one TextView for the reason. Both
 * inflate methods end in bind, which looks up that single view and either builds the binding or
 * throws.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class LayoutShowDisconnectionErrorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView disconnectionReason;

    private LayoutShowDisconnectionErrorBinding(@NonNull LinearLayout rootView,
            @NonNull TextView disconnectionReason) {
        this.rootView = rootView;
        this.disconnectionReason = disconnectionReason;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShowDisconnectionErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShowDisconnectionErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot keeps the returned view as the layout root; the manual
        // add below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_show_disconnection_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutShowDisconnectionErrorBinding bind(@NonNull View rootView) {
        // With only one required child there is no labelled block; a failed lookup is handled
        // inline and throws a NullPointerException carrying the id's resource name.
        int id = R.id.disconnection_reason;
        TextView disconnectionReason = ViewBindings.findChildViewById(rootView, id);
        if (disconnectionReason == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new LayoutShowDisconnectionErrorBinding((LinearLayout) rootView, disconnectionReason);
    }
}

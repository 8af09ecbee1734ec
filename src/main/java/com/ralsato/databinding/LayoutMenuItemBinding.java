/*
 * Wraps a layout whose whole content is a single ImageView, so the binding holds only its root and
 * performs no child lookups.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsato.R;

public final class LayoutMenuItemBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    private LayoutMenuItemBinding(@NonNull ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMenuItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout root rather than the parent because attachToRoot is false; the attach
        // step that follows needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMenuItemBinding bind(@NonNull View rootView) {
        // The explicit check gives a NullPointerException that names rootView. The cast below then
        // requires the root to be an ImageView, or it throws ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutMenuItemBinding((ImageView) rootView);
    }
}

/*
 * Binds the second pairing-info layout, exposing its three required children and its
 * RelativeLayout root. The inflate overloads inflate the layout without attaching it, add it to a
 * parent if asked, and call bind. bind resolves all three IDs in order and builds the binding only
 * if every one is found; otherwise it throws, naming the first missing ID.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

/**
 * FragmentPairDeviceInfo2Binding
 *
 * Binding class for fragment_pair_device_info_2.xml
 */

public final class FragmentPairDeviceInfo2Binding implements ViewBinding {
    /**
     * Returned by getRoot as a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView BackButton;

    /**
     * Typed RelativeLayout here, while the pairing layout binds the same Layout_Buttons ID as a
     * LinearLayout; each binding takes the class from its own layout.
     */
    @NonNull
    public final RelativeLayout LayoutButtons;

    @NonNull
    public final Button NextButton;

    private FragmentPairDeviceInfo2Binding(@NonNull RelativeLayout rootView,
            @NonNull ImageView BackButton,
            @NonNull RelativeLayout LayoutButtons,
            @NonNull Button NextButton) {
        this.rootView = rootView;
        this.BackButton = BackButton;
        this.LayoutButtons = LayoutButtons;
        this.NextButton = NextButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPairDeviceInfo2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent; the returned root is detached.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * without a check.
     */
    @NonNull
    public static FragmentPairDeviceInfo2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns the new root, which is what bind searches.
        View root = inflater.inflate(R.layout.fragment_pair_device_info_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPairDeviceInfo2Binding bind(@NonNull View rootView) {
        // Look up each required child in turn; the first one missing is reported by its ID.
        int id;
        // Example: if BackButton exists but Layout_Buttons does not, id holds R.id.Layout_Buttons
        // at the break and NextButton is never looked up.
        missingId: {
            id = R.id.BackButton;
            ImageView BackButton = ViewBindings.findChildViewById(rootView, id);
            if (BackButton == null) {
                break missingId;
            }

            id = R.id.Layout_Buttons;
            RelativeLayout LayoutButtons = ViewBindings.findChildViewById(rootView, id);
            if (LayoutButtons == null) {
                break missingId;
            }

            id = R.id.NextButton;
            Button NextButton = ViewBindings.findChildViewById(rootView, id);
            if (NextButton == null) {
                break missingId;
            }

            // The cast to RelativeLayout happens only after all three lookups have succeeded.
            return new FragmentPairDeviceInfo2Binding((RelativeLayout) rootView, BackButton, LayoutButtons, NextButton);
        }
        // The failing ID is turned into its resource name so the exception names the view that is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

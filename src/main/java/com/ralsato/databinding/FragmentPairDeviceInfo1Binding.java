/*
 * Binds the first pairing-info layout, exposing its two required children and its RelativeLayout
 * root. inflate inflates the layout detached, attaches it when asked, and passes it to bind. bind
 * looks up both IDs in order and throws, naming the first missing ID, if either is absent.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

/**
 * FragmentPairDeviceInfo1Binding
 *
 * Binding class for fragment_pair_device_info_1.xml
 */

public final class FragmentPairDeviceInfo1Binding implements ViewBinding {
    /**
     * Returned by getRoot as a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button NextButton;

    /**
     * The field name is TextView_Purchase_MemberShip with its underscores removed, keeping the
     * original capitals.
     */
    @NonNull
    public final TextView TextViewPurchaseMemberShip;

    private FragmentPairDeviceInfo1Binding(@NonNull RelativeLayout rootView,
            @NonNull Button NextButton,
            @NonNull TextView TextViewPurchaseMemberShip) {
        this.rootView = rootView;
        this.NextButton = NextButton;
        this.TextViewPurchaseMemberShip = TextViewPurchaseMemberShip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPairDeviceInfo1Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root comes back detached and the caller must add it.
        return inflate(inflater, null, false);
    }

    /**
     * A null parent is allowed only when attachToParent is false, since addView is called on it
     * directly.
     */
    @NonNull
    public static FragmentPairDeviceInfo1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that inflate returns this layout's root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_pair_device_info_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPairDeviceInfo1Binding bind(@NonNull View rootView) {
        // Look up each required child in turn; the first one missing is reported by its ID.
        int id;
        // Example: if NextButton is missing, id stays R.id.NextButton and the text view is never
        // looked up; if only the text view is missing, its ID is reported.
        missingId: {
            id = R.id.NextButton;
            Button NextButton = ViewBindings.findChildViewById(rootView, id);
            if (NextButton == null) {
                break missingId;
            }

            id = R.id.TextView_Purchase_MemberShip;
            TextView TextViewPurchaseMemberShip = ViewBindings.findChildViewById(rootView, id);
            if (TextViewPurchaseMemberShip == null) {
                break missingId;
            }

            // The root is cast only after both children are found; a root that is not a
            // RelativeLayout throws ClassCastException.
            return new FragmentPairDeviceInfo1Binding((RelativeLayout) rootView, NextButton, TextViewPurchaseMemberShip);
        }
        // The resource name is used in the message instead of the raw integer ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Attaches PairDeviceInfo_1's onPurchaseClicked handler to the required purchase-membership text
 * view, and removes it on unbind.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.R;

public class PairDeviceInfo_1_ViewBinding implements Unbinder {

    private PairDeviceInfo_1 target;

    private View purchaseMembershipView;

    public PairDeviceInfo_1_ViewBinding(final PairDeviceInfo_1 target, View source) {
        this.target = target;

        View view;
        // A required view: binding throws if the layout has no TextView_Purchase_MemberShip.
        view = Utils.findRequiredView(source, R.id.TextView_Purchase_MemberShip, "method 'onPurchaseClicked'");
        purchaseMembershipView = view;
        // The debouncing wrapper keeps a quick double tap from calling onPurchaseClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPurchaseClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        PairDeviceInfo_1 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Detaching the listener drops the view's reference to the fragment; this runs only on the
        // first unbind, since a second call throws.
        purchaseMembershipView.setOnClickListener(null);
        purchaseMembershipView = null;

    }
}

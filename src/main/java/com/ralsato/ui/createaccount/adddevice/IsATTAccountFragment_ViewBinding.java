/*
 * Wires the yes and no buttons of IsATTAccountFragment to its click methods and removes those
 * listeners on unbind. Both buttons are required views.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.R;

public class IsATTAccountFragment_ViewBinding implements Unbinder {

    private IsATTAccountFragment target;

    private View buttonYesView;
    private View buttonNoView;

    public IsATTAccountFragment_ViewBinding(final IsATTAccountFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the view, so binding fails early rather than
        // leaving a button without a handler.
        view = Utils.findRequiredView(source, R.id.button_Yes, "method 'onYesButtonClicked'");
        buttonYesView = view;
        // The anonymous listener captures target, so the view holds the fragment until unbind
        // clears it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onYesButtonClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.button_No, "method 'onNoButtonClicked'");
        buttonNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNoButtonClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        IsATTAccountFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners breaks the link from the views back to the fragment held by the
        // captured target.
        buttonYesView.setOnClickListener(null);
        buttonYesView = null;
        buttonNoView.setOnClickListener(null);
        buttonNoView = null;

    }
}

/*
 * Fills the fragment's mWebView with the view whose id is Webview when ButterKnife.bind(this,
 * view) runs in the fragment, and clears it again on unbind.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsato.R;

public class SetupATTNumberSyncFragment_ViewBinding implements Unbinder {
    private SetupATTNumberSyncFragment target;

    public SetupATTNumberSyncFragment_ViewBinding(SetupATTNumberSyncFragment target,
                                                  View source) {
        this.target = target;

        // Throws if the layout has no such view or if it is not a WebView.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.Webview, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        SetupATTNumberSyncFragment target = this.target;
        // A second unbind throws rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mWebView = null;
    }
}

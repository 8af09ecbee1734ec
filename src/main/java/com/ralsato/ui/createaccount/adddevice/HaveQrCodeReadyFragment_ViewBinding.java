/*
 * Connects HaveQrCodeReadyFragment's view fields and help handler to the inflated layout, and
 * detaches them again on unbind. The title and QR image are required, while the message and help
 * views are optional.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.R;

public class HaveQrCodeReadyFragment_ViewBinding implements Unbinder {

    private HaveQrCodeReadyFragment target;

    /**
     * Kept only so that unbind can remove the listener; it stays null when the layout has no
     * need_help view.
     */
    private View needHelpView;

    public HaveQrCodeReadyFragment_ViewBinding(final HaveQrCodeReadyFragment target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.ActivationQRTitle, "field 'mTitle'", TextView.class);
        // An optional lookup returns null for a missing view, and the fragment checks for that
        // before adding its listener.
        target.mMessage = Utils.findOptionalViewAsType(source, R.id.ActivationQRMessage, "field 'mMessage'", TextView.class);
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.need_help_2_image, "field 'ivQrCode'", ImageView.class);
        View view;
        view = source.findViewById(R.id.need_help);
        if (view != null) {
            needHelpView = view;
            // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so
            // one tap opens SupportActivity only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onNeedHelpClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        HaveQrCodeReadyFragment target = this.target;
        // Bindings can be cleared only once; a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mMessage = null;
        target.ivQrCode = null;

        // The null check matches the optional lookup: there is no listener to remove when
        // need_help was absent.
        if (needHelpView != null) {
            needHelpView.setOnClickListener(null);
            needHelpView = null;
        }

    }
}

/*
 * Binds AddDeviceActivity's views with ButterKnife: a progress spinner, an optional toolbar and
 * title, and the logo image, whose clicks reach onLogoClicked through a debouncing listener.
 * unbind clears those fields and the logo listener, and it fails if called twice.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.R;

public class AddDeviceActivity_ViewBinding implements Unbinder {
	private AddDeviceActivity target;

	private View view7f0a0033;

	public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
		// Views are resolved from the window's decor view, so the activity's content must already
		// be set when this runs.
		this(target, target.getWindow().getDecorView());
	}

	public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
		this.target = target;

		View view;
		target.activitySpinner = Utils.findRequiredViewAsType(source, R.id.activity_spinner, "field 'activitySpinner'", ProgressBar.class);
		// Optional lookups leave mToolbar and mTvTitle null when the layout lacks those ids, so
		// code using them must check for null.
		target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
		view = Utils.findRequiredView(source, R.id.ImageView_Logo, "method 'onLogoClicked'");
		target.mIvLogo = Utils.castView(view, R.id.ImageView_Logo, "field 'mIvLogo'", ImageView.class);
		view7f0a0033 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onLogoClicked(clicked);
			}
		});
		target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.TextView_Title, "field 'mTvTitle'", TextView.class);
	}

	@Override
	public void unbind() {
		AddDeviceActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.activitySpinner = null;
		target.mToolbar = null;
		target.mIvLogo = null;
		target.mTvTitle = null;

		// Detaching the listener stops a logo view that is still live from calling into the
		// activity after unbinding.
		view7f0a0033.setOnClickListener(null);
		view7f0a0033 = null;
	}
}

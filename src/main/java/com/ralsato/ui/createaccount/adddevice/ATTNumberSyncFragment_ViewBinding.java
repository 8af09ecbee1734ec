/*
 * Connects ATTNumberSyncFragment to its inflated layout using ButterKnife. The constructor looks
 * up each view by id, fills the three view fields, and routes clicks on six buttons to the
 * matching fragment methods through DebouncingOnClickListener. Each clicked view is kept in a
 * field so that unbind can detach its listener and drop the reference. The fragment creates one
 * instance in onCreateView via ButterKnife.bind and calls unbind in onDestroyView.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.R;

public class ATTNumberSyncFragment_ViewBinding implements Unbinder {
	private ATTNumberSyncFragment target;

	/**
	 * Views that hold click listeners, one per bound method, kept only so unbind can clear them.
	 */
	private View view7f0a01b7;
	private View view7f0a01ba;
	private View view7f0a01b4;
	private View view7f0a01bc;
	private View view7f0a01c5;
	private View view7f0a01c4;

	public ATTNumberSyncFragment_ViewBinding(final ATTNumberSyncFragment target, View source) {
		this.target = target;

		View view;
		// The findRequired lookups throw IllegalStateException, naming the description string,
		// when an id is absent from the layout, so every id used here must exist.
		target.layout_ButtonsTools = Utils.findRequiredViewAsType(source, R.id.Buttons_Tools, "field 'layout_ButtonsTools'", ViewGroup.class);
		view = Utils.findRequiredView(source, R.id.button_Ok, "field 'okButton' and method 'onOkClicked'");
		// okButton has both a field and a click method, so the same view is cast into the field
		// and also wired to onOkClicked.
		target.okButton = Utils.castView(view, R.id.button_Ok, "field 'okButton'", Button.class);
		view7f0a01b7 = view;
		// The debouncing listener ignores another debounced click that arrives before the main
		// thread has run again, so a double tap triggers onOkClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onOkClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.button_Skip, "field 'skipButton' and method 'onSkipClicked'");
		target.skipButton = Utils.castView(view, R.id.button_Skip, "field 'skipButton'", Button.class);
		view7f0a01ba = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onSkipClicked(clicked);
			}
		});
		// The remaining four buttons have no fields; only their listeners are installed.
		view = Utils.findRequiredView(source, R.id.button_Link_ATT, "method 'onATTClicked'");
		view7f0a01b4 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onATTClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.button_Thales, "method 'onThalesClicked'");
		view7f0a01bc = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onThalesClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.button_kid_watch_662, "method 'onKidWatch662ButtonClicked'");
		view7f0a01c5 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onKidWatch662ButtonClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.button_kid_watch_05a, "method 'onKidWatch05AButtonClicked'");
		view7f0a01c4 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onKidWatch05AButtonClicked(clicked);
			}
		});
	}

	@Override
	public void unbind() {
		ATTNumberSyncFragment target = this.target;
		// A second unbind fails here instead of dereferencing the view fields that were already
		// set to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.layout_ButtonsTools = null;
		target.okButton = null;
		target.skipButton = null;

		// Clearing the listeners stops clicks on views that outlive the binding from reaching the
		// released fragment.
		view7f0a01b7.setOnClickListener(null);
		view7f0a01b7 = null;
		view7f0a01ba.setOnClickListener(null);
		view7f0a01ba = null;
		view7f0a01b4.setOnClickListener(null);
		view7f0a01b4 = null;
		view7f0a01bc.setOnClickListener(null);
		view7f0a01bc = null;
		view7f0a01c5.setOnClickListener(null);
		view7f0a01c5 = null;
		view7f0a01c4.setOnClickListener(null);
		view7f0a01c4 = null;
	}
}

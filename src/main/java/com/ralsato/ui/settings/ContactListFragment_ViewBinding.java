/*
 * Binds the contact list screen's views into a ContactListFragment and routes list taps and two
 * button clicks to its methods; unbind reverses both. The three views that get listeners are also
 * kept in this object's fields so unbind can detach them. The toolbar and the empty-state text are
 * optional and stay null when the layout lacks them. Every other view is required, and the
 * constructor throws if one is missing.
 */
package com.ralsato.ui.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.ralsato.R;

public class ContactListFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null here means the bindings were already
     * released.
     */
    private ContactListFragment target;

    private View view7f0a0223;
    private View view7f0a01bf;
    private View view7f0a01c6;

    public ContactListFragment_ViewBinding(final ContactListFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
        View view = Utils.findRequiredView(source, R.id.contact_list, "field 'listView' and method 'editContact'");
        target.listView = Utils.castView(view, R.id.contact_list, "field 'listView'", ListView.class);
        view7f0a0223 = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the tapped row position reaches the fragment: tapping the first row calls
                // editContact(0), while the row view and id are ignored.
                target.editContact(p2);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_add, "field 'addButton' and method 'handleAdd'");
        // addButton is kept as a plain View, so no cast is made and any view type under button_add
        // is accepted.
        target.addButton = view;
        view7f0a01bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleAdd();
            }
        });
        target.tvNoDevice = Utils.findRequiredViewAsType(source, R.id.TextView_No_Device, "field 'tvNoDevice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_link_devices, "field 'linkDevicesButton' and method 'handleLinkDevices'");
        target.linkDevicesButton = Utils.castView(view, R.id.button_link_devices, "field 'linkDevicesButton'", Button.class);
        view7f0a01c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleLinkDevices();
            }
        });
        // Optional like the toolbar: textViewEmpty is null when the layout has no empty id.
        target.textViewEmpty = Utils.findOptionalViewAsType(source, R.id.empty, "field 'textViewEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactListFragment target = this.target;
        // A second unbind throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the fragment holds no views after unbind; the fragment must not use
        // them afterwards.
        target.toolbar = null;
        target.drawerLayout = null;
        target.navigationView = null;
        target.listView = null;
        target.addButton = null;
        target.tvNoDevice = null;
        target.linkDevicesButton = null;
        target.textViewEmpty = null;

        ((AdapterView<?>) view7f0a0223).setOnItemClickListener(null);
        // The list view was a required lookup, so view7f0a0223 is non-null here and needs no check
        // before its listener is removed above.
        view7f0a0223 = null;
        view7f0a01bf.setOnClickListener(null);
        view7f0a01bf = null;
        view7f0a01c6.setOnClickListener(null);
        view7f0a01c6 = null;
    }
}

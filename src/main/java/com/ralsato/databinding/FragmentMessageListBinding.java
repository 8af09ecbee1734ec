/*
 * Binds the message-list layout, giving its eight required children as typed fields and its
 * ConstraintLayout root through getRoot. The inflate overloads inflate the layout detached,
 * optionally add it to a parent, then call bind. bind checks each ID in declaration order and
 * builds the binding only when all eight are found; otherwise it throws naming the first missing
 * one.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

/**
 * FragmentMessageListBinding
 *
 * Binding class for fragment_message_list.xml
 */

public final class FragmentMessageListBinding implements ViewBinding {
    /**
     * Private root, returned as a ConstraintLayout by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView deviceList;

    @NonNull
    public final RecyclerView groupList;

    @NonNull
    public final TextView groupListTitle;

    @NonNull
    public final Button newMessageButton;

    /**
     * Typed as the androidx NestedScrollView; a plain ScrollView under this ID would fail the
     * typed assignment in bind.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView title;

    @NonNull
    public final RecyclerView userList;

    @NonNull
    public final TextView userListTitle;

    private FragmentMessageListBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView deviceList,
            @NonNull RecyclerView groupList,
            @NonNull TextView groupListTitle,
            @NonNull Button newMessageButton,
            @NonNull NestedScrollView scrollView,
            @NonNull TextView title,
            @NonNull RecyclerView userList,
            @NonNull TextView userListTitle) {
        this.rootView = rootView;
        this.deviceList = deviceList;
        this.groupList = groupList;
        this.groupListTitle = groupListTitle;
        this.newMessageButton = newMessageButton;
        this.scrollView = scrollView;
        this.title = title;
        this.userList = userList;
        this.userListTitle = userListTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is returned detached and without container
        // layout params.
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent set to true with a null parent fails at addView, so callers that attach must
     * supply the container.
     */
    @NonNull
    public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns the new root itself; attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.fragment_message_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMessageListBinding bind(@NonNull View rootView) {
        // Look up each required child in turn; the first one missing is reported by its ID.
        int id;
        // Example: with deviceList and groupList present but groupListTitle absent, id keeps
        // R.id.groupListTitle when the block breaks, and that name is what the exception reports.
        missingId: {
            id = R.id.deviceList;
            RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
            if (deviceList == null) {
                break missingId;
            }

            id = R.id.groupList;
            RecyclerView groupList = ViewBindings.findChildViewById(rootView, id);
            if (groupList == null) {
                break missingId;
            }

            id = R.id.groupListTitle;
            TextView groupListTitle = ViewBindings.findChildViewById(rootView, id);
            if (groupListTitle == null) {
                break missingId;
            }

            id = R.id.newMessageButton;
            Button newMessageButton = ViewBindings.findChildViewById(rootView, id);
            if (newMessageButton == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.userList;
            RecyclerView userList = ViewBindings.findChildViewById(rootView, id);
            if (userList == null) {
                break missingId;
            }

            id = R.id.userListTitle;
            TextView userListTitle = ViewBindings.findChildViewById(rootView, id);
            if (userListTitle == null) {
                break missingId;
            }

            // All eight locals are non-null here; only now is the root cast, so a
            // non-ConstraintLayout root throws ClassCastException.
            return new FragmentMessageListBinding((ConstraintLayout) rootView, deviceList, groupList, groupListTitle,
                    newMessageButton, scrollView, title, userList, userListTitle);
        }
        // The resource name is looked up only on failure, so a successful bind does no extra
        // resource work.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

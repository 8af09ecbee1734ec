/*
 * Binds the create-message layout, giving callers nine typed required children and the
 * ConstraintLayout root. The public inflate overloads inflate the layout detached, attach it only
 * when asked, and pass it to bind. bind resolves every ID in a fixed order and builds the binding
 * only if all of them are present; otherwise it throws, naming the first missing ID. Each field is
 * final and set once through the private constructor.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

/**
 * FragmentMessageCreateBinding
 *
 * Binding class for fragment_message_create.xml
 */

public final class FragmentMessageCreateBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    /**
     * Two separate RecyclerView fields, each bound to its own ID, so one list can be configured
     * without touching the other.
     */
    @NonNull
    public final RecyclerView deviceParticipantList;

    @NonNull
    public final EditText groupNameEditText;

    /**
     * saveButton and secondaryButton are Button, unlike the ImageView backButton, so code that
     * sets text or click handlers on them relies on these types.
     */
    @NonNull
    public final Button saveButton;

    /**
     * This is a framework ScrollView, while the list layout binds an ID with the same name as a
     * NestedScrollView; the type comes from each layout separately.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final RecyclerView userParticipantList;

    @NonNull
    public final TextView userParticipantListTitle;

    /**
     * Reached only from bind, after every view has been found non-null.
     */
    private FragmentMessageCreateBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backButton,
            @NonNull RecyclerView deviceParticipantList,
            @NonNull EditText groupNameEditText,
            @NonNull Button saveButton,
            @NonNull ScrollView scrollView,
            @NonNull Button secondaryButton,
            @NonNull TextView title,
            @NonNull RecyclerView userParticipantList,
            @NonNull TextView userParticipantListTitle) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.deviceParticipantList = deviceParticipantList;
        this.groupNameEditText = groupNameEditText;
        this.saveButton = saveButton;
        this.scrollView = scrollView;
        this.secondaryButton = secondaryButton;
        this.title = title;
        this.userParticipantList = userParticipantList;
        this.userParticipantListTitle = userParticipantListTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMessageCreateBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with no parent, so the caller is responsible for
        // adding the returned root.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because addView is called on it
     * without a check.
     */
    @NonNull
    public static FragmentMessageCreateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that the value returned is the new root; passing parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.fragment_message_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing child makes bind throw even after the root has been added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentMessageCreateBinding bind(@NonNull View rootView) {
        // Look up each required child in turn; the first one missing is reported by its ID.
        int id;
        // Example: if the first five views exist but secondaryButton does not, id holds
        // R.id.secondaryButton when the block breaks, and title and the lists are never looked up.
        missingId: {
            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.deviceParticipantList;
            RecyclerView deviceParticipantList = ViewBindings.findChildViewById(rootView, id);
            if (deviceParticipantList == null) {
                break missingId;
            }

            id = R.id.groupNameEditText;
            EditText groupNameEditText = ViewBindings.findChildViewById(rootView, id);
            if (groupNameEditText == null) {
                break missingId;
            }

            id = R.id.saveButton;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.secondaryButton;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.userParticipantList;
            RecyclerView userParticipantList = ViewBindings.findChildViewById(rootView, id);
            if (userParticipantList == null) {
                break missingId;
            }

            id = R.id.userParticipantListTitle;
            TextView userParticipantListTitle = ViewBindings.findChildViewById(rootView, id);
            if (userParticipantListTitle == null) {
                break missingId;
            }

            // The root is cast only after all nine lookups succeed; a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new FragmentMessageCreateBinding((ConstraintLayout) rootView, backButton, deviceParticipantList,
                    groupNameEditText, saveButton, scrollView, secondaryButton, title, userParticipantList,
                    userParticipantListTitle);
        }
        // The numeric ID is resolved to its resource name so the exception message says which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

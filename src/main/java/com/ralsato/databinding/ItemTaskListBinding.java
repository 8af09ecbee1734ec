/*
 * Binds a task list row on a ConstraintLayout root, exposing its title, description, recurrence
 * icon and switch as final fields. The inflate methods create the layout and pass its root to
 * bind, which can also wrap a view inflated elsewhere. bind resolves each child by id in order and
 * throws if any of them is absent.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class ItemTaskListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the same object as rootView, because bind takes it from the root itself rather than
     * looking it up by id.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView recurringTaskIcon;

    @NonNull
    public final TextView taskDescription;

    @NonNull
    public final SwitchCompat taskSwitch;

    @NonNull
    public final TextView taskTitle;

    private ItemTaskListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull ImageView recurringTaskIcon,
            @NonNull TextView taskDescription, @NonNull SwitchCompat taskSwitch,
            @NonNull TextView taskTitle) {
        this.rootView = rootView;
        this.container = container;
        this.recurringTaskIcon = recurringTaskIcon;
        this.taskDescription = taskDescription;
        this.taskSwitch = taskSwitch;
        this.taskTitle = taskTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTaskListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaskListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root rather than the parent, and a given parent still
        // supplies layout parameters; attaching happens below.
        View root = inflater.inflate(R.layout.item_task_list, parent, false);
        // A true attachToParent needs a non-null parent, or the next line throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaskListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout fails at
            // once with ClassCastException, and container can never be the id reported missing.
            ConstraintLayout container = (ConstraintLayout) rootView;
            // The four lookups run in order and the first null breaks out with id still set to
            // that view; for example, a missing taskSwitch reports R.id.taskSwitch even when
            // taskTitle is also absent.
            id = R.id.recurringTaskIcon;
            ImageView recurringTaskIcon = ViewBindings.findChildViewById(rootView, id);
            if (recurringTaskIcon == null) {
                break missingId;
            }

            id = R.id.taskDescription;
            TextView taskDescription = ViewBindings.findChildViewById(rootView, id);
            if (taskDescription == null) {
                break missingId;
            }

            id = R.id.taskSwitch;
            SwitchCompat taskSwitch = ViewBindings.findChildViewById(rootView, id);
            if (taskSwitch == null) {
                break missingId;
            }

            id = R.id.taskTitle;
            TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
            if (taskTitle == null) {
                break missingId;
            }

            return new ItemTaskListBinding((ConstraintLayout) rootView, container,
                    recurringTaskIcon, taskDescription, taskSwitch, taskTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

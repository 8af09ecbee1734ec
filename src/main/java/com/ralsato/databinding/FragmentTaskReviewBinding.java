/*
 * Binds the task review screen, a RelativeLayout root holding a Toolbar, an ImageView, eight
 * TextViews, six LinearLayouts, a Button and two ImageButtons. The inflate overloads build the
 * hierarchy from the task review layout and pass its root to bind, and bind can also wrap a
 * hierarchy inflated elsewhere. bind checks nineteen child ids in field order and calls the
 * private constructor only when all are present, so every public field is non-null once an
 * instance exists. All fields are final and set once, and the class adds no listeners or state of
 * its own.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentTaskReviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names are the ids with underscores dropped, so LayoutRecurringTaskContainer comes from
   * Layout_RecurringTaskContainer, TextViewTaskMessage from TextView_TaskMessage and buttonDelete
   * from button_Delete; the mixed TextView and Textview spellings mirror the ids as written.
   */
  @NonNull
  public final ImageView ImageViewTaskIcon;

  @NonNull
  public final LinearLayout LayoutDevices;

  @NonNull
  public final LinearLayout LayoutRecurringTaskContainer;

  @NonNull
  public final LinearLayout LayoutTaskInfos;

  @NonNull
  public final LinearLayout LayoutTaskStatus;

  @NonNull
  public final LinearLayout LayoutTaskSummary;

  @NonNull
  public final TextView TextViewTaskMessage;

  @NonNull
  public final TextView TextViewTaskMode;

  @NonNull
  public final TextView TextViewTaskNameOrDescription;

  @NonNull
  public final TextView TextViewTaskReward;

  @NonNull
  public final TextView TextViewTaskTime;

  @NonNull
  public final TextView TextviewCreatedFor;

  @NonNull
  public final TextView TextviewRecurringTask;

  @NonNull
  public final TextView TextviewTaskComplete;

  /**
   * A plain Button, unlike the two ImageButtons after it; the layout element behind each id must
   * match the declared class or bind throws ClassCastException.
   */
  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final ImageButton buttonTaskCompleted;

  @NonNull
  public final ImageButton buttonTaskNotCompleted;

  @NonNull
  public final LinearLayout deviceContainer;

  /**
   * The androidx.appcompat Toolbar, not the platform android.widget.Toolbar; a platform toolbar
   * under this id would make the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the only path to an instance is bind, after all nineteen lookups have succeeded.
   */
  private FragmentTaskReviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ImageViewTaskIcon, @NonNull LinearLayout LayoutDevices,
      @NonNull LinearLayout LayoutRecurringTaskContainer, @NonNull LinearLayout LayoutTaskInfos,
      @NonNull LinearLayout LayoutTaskStatus, @NonNull LinearLayout LayoutTaskSummary,
      @NonNull TextView TextViewTaskMessage, @NonNull TextView TextViewTaskMode,
      @NonNull TextView TextViewTaskNameOrDescription, @NonNull TextView TextViewTaskReward,
      @NonNull TextView TextViewTaskTime, @NonNull TextView TextviewCreatedFor,
      @NonNull TextView TextviewRecurringTask, @NonNull TextView TextviewTaskComplete,
      @NonNull Button buttonDelete, @NonNull ImageButton buttonTaskCompleted,
      @NonNull ImageButton buttonTaskNotCompleted, @NonNull LinearLayout deviceContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ImageViewTaskIcon = ImageViewTaskIcon;
    this.LayoutDevices = LayoutDevices;
    this.LayoutRecurringTaskContainer = LayoutRecurringTaskContainer;
    this.LayoutTaskInfos = LayoutTaskInfos;
    this.LayoutTaskStatus = LayoutTaskStatus;
    this.LayoutTaskSummary = LayoutTaskSummary;
    this.TextViewTaskMessage = TextViewTaskMessage;
    this.TextViewTaskMode = TextViewTaskMode;
    this.TextViewTaskNameOrDescription = TextViewTaskNameOrDescription;
    this.TextViewTaskReward = TextViewTaskReward;
    this.TextViewTaskTime = TextViewTaskTime;
    this.TextviewCreatedFor = TextviewCreatedFor;
    this.TextviewRecurringTask = TextviewRecurringTask;
    this.TextviewTaskComplete = TextviewTaskComplete;
    this.buttonDelete = buttonDelete;
    this.buttonTaskCompleted = buttonTaskCompleted;
    this.buttonTaskNotCompleted = buttonTaskNotCompleted;
    this.deviceContainer = deviceContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned View as the layout root, which bind then casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_task_review, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskReviewBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out here with id still set to the failing id, skipping the
    // constructor and reaching the exception below.
    missingId: {
      id = R.id.ImageViewTaskIcon;
      // findChildViewById returns null when no view under rootView has the id, and a view of
      // another class makes the assignment throw ClassCastException.
      ImageView ImageViewTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewTaskIcon == null) {
        break missingId;
      }

      id = R.id.LayoutDevices;
      LinearLayout LayoutDevices = ViewBindings.findChildViewById(rootView, id);
      if (LayoutDevices == null) {
        break missingId;
      }

      // The underscore in this id does not appear in the field name, so the two must be matched by
      // hand when renaming.
      id = R.id.Layout_RecurringTaskContainer;
      LinearLayout LayoutRecurringTaskContainer = ViewBindings.findChildViewById(rootView, id);
      if (LayoutRecurringTaskContainer == null) {
        break missingId;
      }

      id = R.id.LayoutTaskInfos;
      LinearLayout LayoutTaskInfos = ViewBindings.findChildViewById(rootView, id);
      if (LayoutTaskInfos == null) {
        break missingId;
      }

      id = R.id.LayoutTaskStatus;
      LinearLayout LayoutTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (LayoutTaskStatus == null) {
        break missingId;
      }

      id = R.id.LayoutTaskSummary;
      LinearLayout LayoutTaskSummary = ViewBindings.findChildViewById(rootView, id);
      if (LayoutTaskSummary == null) {
        break missingId;
      }

      id = R.id.TextView_TaskMessage;
      TextView TextViewTaskMessage = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTaskMessage == null) {
        break missingId;
      }

      id = R.id.TextView_TaskMode;
      TextView TextViewTaskMode = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTaskMode == null) {
        break missingId;
      }

      id = R.id.TextView_TaskNameOrDescription;
      TextView TextViewTaskNameOrDescription = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTaskNameOrDescription == null) {
        break missingId;
      }

      id = R.id.TextView_TaskReward;
      TextView TextViewTaskReward = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTaskReward == null) {
        break missingId;
      }

      id = R.id.TextView_TaskTime;
      TextView TextViewTaskTime = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTaskTime == null) {
        break missingId;
      }

      // Ids from here to Textview_TaskComplete use a lowercase v, unlike the TextView_ ids above;
      // field names keep that spelling.
      id = R.id.Textview_CreatedFor;
      TextView TextviewCreatedFor = ViewBindings.findChildViewById(rootView, id);
      if (TextviewCreatedFor == null) {
        break missingId;
      }

      id = R.id.Textview_RecurringTask;
      TextView TextviewRecurringTask = ViewBindings.findChildViewById(rootView, id);
      if (TextviewRecurringTask == null) {
        break missingId;
      }

      id = R.id.Textview_TaskComplete;
      TextView TextviewTaskComplete = ViewBindings.findChildViewById(rootView, id);
      if (TextviewTaskComplete == null) {
        break missingId;
      }

      id = R.id.button_Delete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      // The two status buttons are checked back to back; if both are absent only
      // buttonTaskCompleted is reported, because the first failure exits the block.
      id = R.id.buttonTaskCompleted;
      ImageButton buttonTaskCompleted = ViewBindings.findChildViewById(rootView, id);
      if (buttonTaskCompleted == null) {
        break missingId;
      }

      id = R.id.buttonTaskNotCompleted;
      ImageButton buttonTaskNotCompleted = ViewBindings.findChildViewById(rootView, id);
      if (buttonTaskNotCompleted == null) {
        break missingId;
      }

      id = R.id.device_container;
      LinearLayout deviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceContainer == null) {
        break missingId;
      }

      // R.id.toolbar is also used by the tasks-and-rewards list binding; the lookup only searches
      // under rootView, so it finds this layout's toolbar alone.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast runs only after all nineteen lookups succeed and requires the layout's top
      // element to be a RelativeLayout.
      return new FragmentTaskReviewBinding((RelativeLayout) rootView, ImageViewTaskIcon,
          LayoutDevices, LayoutRecurringTaskContainer, LayoutTaskInfos, LayoutTaskStatus,
          LayoutTaskSummary, TextViewTaskMessage, TextViewTaskMode, TextViewTaskNameOrDescription,
          TextViewTaskReward, TextViewTaskTime, TextviewCreatedFor, TextviewRecurringTask,
          TextviewTaskComplete, buttonDelete, buttonTaskCompleted, buttonTaskNotCompleted,
          deviceContainer, toolbar);
    }
    // An absent delete button, for example, leaves id at R.id.button_Delete and produces a message
    // ending in ":id/button_Delete".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_add_tablet_ask_guest layout: a ConstraintLayout root with a title, Yes and No
 * buttons, and a back control that is an ImageView rather than a Button. Both inflate paths end in
 * bind, which finds each of the four children by ID before building the holder and otherwise
 * throws naming the missing one.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentAddTabletAskGuestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The back control is bound as an ImageView. Changing it to a Button in the layout still matches
   * this type, because Button is not an ImageView subclass only if the cast fails, so keep the
   * declared type aligned with the XML element.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button noButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button yesButton;

  private FragmentAddTabletAskGuestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull Button noButton, @NonNull TextView title,
      @NonNull Button yesButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.noButton = noButton;
    this.title = title;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddTabletAskGuestBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached view whose root layout_* attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddTabletAskGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as this layout's root, as bind needs. A true
    // attachToParent then needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_add_tablet_ask_guest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddTabletAskGuestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups stop at the first miss. If noButton is absent, id holds R.id.noButton at the
      // break, and title and yesButton are not searched.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.noButton;
      Button noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yesButton;
      Button yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, and only
      // after all four views were found.
      return new FragmentAddTabletAskGuestBinding((ConstraintLayout) rootView, backButton, noButton,
          title, yesButton);
    }
    // The message uses the resource name of the ID left in id, which is the first one that came
    // back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

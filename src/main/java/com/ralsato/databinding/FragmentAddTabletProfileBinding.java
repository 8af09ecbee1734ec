/*
 * Gives typed access to the eight child views of the fragment_add_tablet_profile layout, each
 * stored in a final field that is filled once. Both inflate overloads end in bind, which resolves
 * every id against the root and constructs the binding only when all of them are present. If any
 * is absent, bind throws a NullPointerException naming the first one missing. The root must be a
 * ConstraintLayout, because bind casts it before calling the private constructor.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentAddTabletProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText birthdayEditText;

  @NonNull
  public final EditText firstNameEditText;

  @NonNull
  public final EditText genderEditText;

  @NonNull
  public final EditText lastNameEditText;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this constructor, and it passes views already proven non-null, in the same
   * order as the lookups.
   */
  private FragmentAddTabletProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull EditText birthdayEditText,
      @NonNull EditText firstNameEditText, @NonNull EditText genderEditText,
      @NonNull EditText lastNameEditText, @NonNull Button nextButton,
      @NonNull ImageView profileImageView, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.birthdayEditText = birthdayEditText;
    this.firstNameEditText = firstNameEditText;
    this.genderEditText = genderEditText;
    this.lastNameEditText = lastNameEditText;
    this.nextButton = nextButton;
    this.profileImageView = profileImageView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddTabletProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree with no parent-derived layout params. The caller must add getRoot to
    // a container, or hand it to a fragment, itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddTabletProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true. The explicit addView below
    // does that, and it needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_add_tablet_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddTabletProfileBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup records its id first, so breaking out of this block leaves the id of the first
    // view not found. If both genderEditText and nextButton are missing, only genderEditText is
    // reported, because it is searched first. A view whose class differs from the declared type
    // throws ClassCastException at assignment instead.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.birthdayEditText;
      EditText birthdayEditText = ViewBindings.findChildViewById(rootView, id);
      if (birthdayEditText == null) {
        break missingId;
      }

      id = R.id.firstNameEditText;
      EditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.genderEditText;
      EditText genderEditText = ViewBindings.findChildViewById(rootView, id);
      if (genderEditText == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      EditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      ImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentAddTabletProfileBinding((ConstraintLayout) rootView, backButton,
          birthdayEditText, firstNameEditText, genderEditText, lastNameEditText, nextButton,
          profileImageView, title);
    }
    // Reached only when a lookup returned null. The id is turned into its resource name so the
    // exception identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

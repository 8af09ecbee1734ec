/*
 * Gives typed access to a layout rooted in a Toolbar that holds a logo ImageView and a title
 * TextView. inflate builds the layout detached, attaches it to the given parent only when asked,
 * and passes the root to bind. bind finds the two children by id and treats the root itself as the
 * toolbar. If a child is missing, it throws with the resource name of the first id it could not
 * find.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class ViewToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView ImageViewLogo;

  @NonNull
  public final TextView TextViewTitle;

  /**
   * Refers to the same object that getRoot returns.
   */
  @NonNull
  public final Toolbar toolbar;

  private ViewToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView ImageViewLogo,
      @NonNull TextView TextViewTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ImageViewLogo = ImageViewLogo;
    this.TextViewTitle = TextViewTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_toolbar, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search, so when the block is left early it still holds the id of the
    // missing view. For example, if the logo is found but the title is not, the message names
    // TextView_Title.
    missingId: {
      id = R.id.ImageView_Logo;
      ImageView ImageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewLogo == null) {
        break missingId;
      }

      id = R.id.TextView_Title;
      TextView TextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTitle == null) {
        break missingId;
      }

      // The root is not searched for by id; it is cast, so a root that is not a Toolbar throws
      // ClassCastException.
      Toolbar toolbar = (Toolbar) rootView;

      return new ViewToolbarBinding((Toolbar) rootView, ImageViewLogo, TextViewTitle, toolbar);
    }
    // Runs only after a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

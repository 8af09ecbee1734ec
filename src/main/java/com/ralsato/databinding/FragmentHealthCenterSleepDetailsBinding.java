/*
 * Binds the sleep details layout: inflate builds the view tree and bind looks up twenty-two
 * required child views by id. It stores them in public final fields next to the private
 * LinearLayout root. The fields mix ImageButton, TextView, LinearLayout and plain View types, with
 * sleepChartView and toolbar typed as ConstraintLayout. bind returns a binding with every field
 * non-null, or throws naming the first absent id.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentHealthCenterSleepDetailsBinding implements ViewBinding {
  /**
   * bind casts the inflated root to LinearLayout, so this layout's top element must be a
   * LinearLayout; callers get it through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout awakeLinearLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton backDateButton;

  @NonNull
  public final TextView bedTime;

  @NonNull
  public final ImageButton calendarButton;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout deepLinearLayout;

  @NonNull
  public final LinearLayout lightLinearLayout;

  @NonNull
  public final ImageButton nextDateButton;

  @NonNull
  public final LinearLayout remLinearLayout;

  /**
   * Typed as plain View, so any view class placed under id sleepAwakeLegend satisfies bind; the
   * other three legend fields work the same way.
   */
  @NonNull
  public final View sleepAwakeLegend;

  /**
   * A TextView or subclass must carry this id; the same holds for every other TextView field, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView sleepAwakeTime;

  /**
   * Must be a ConstraintLayout or subclass in the layout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout sleepChartView;

  @NonNull
  public final View sleepDeepLegend;

  @NonNull
  public final TextView sleepDeepTime;

  @NonNull
  public final View sleepLightLegend;

  @NonNull
  public final TextView sleepLightTime;

  @NonNull
  public final LinearLayout sleepPhasesDetailView;

  @NonNull
  public final View sleepRemLegend;

  @NonNull
  public final TextView sleepRemTime;

  /**
   * The element with id toolbar in this layout must be a ConstraintLayout or subclass for bind to
   * succeed.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView wakeUpTime;

  /**
   * Private, with twenty-three parameters in field order; only bind calls it, after every lookup
   * has returned a non-null view.
   */
  private FragmentHealthCenterSleepDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout awakeLinearLayout, @NonNull ImageButton backButton,
      @NonNull ImageButton backDateButton, @NonNull TextView bedTime,
      @NonNull ImageButton calendarButton, @NonNull TextView date,
      @NonNull LinearLayout deepLinearLayout, @NonNull LinearLayout lightLinearLayout,
      @NonNull ImageButton nextDateButton, @NonNull LinearLayout remLinearLayout,
      @NonNull View sleepAwakeLegend, @NonNull TextView sleepAwakeTime,
      @NonNull ConstraintLayout sleepChartView, @NonNull View sleepDeepLegend,
      @NonNull TextView sleepDeepTime, @NonNull View sleepLightLegend,
      @NonNull TextView sleepLightTime, @NonNull LinearLayout sleepPhasesDetailView,
      @NonNull View sleepRemLegend, @NonNull TextView sleepRemTime,
      @NonNull ConstraintLayout toolbar, @NonNull TextView wakeUpTime) {
    this.rootView = rootView;
    this.awakeLinearLayout = awakeLinearLayout;
    this.backButton = backButton;
    this.backDateButton = backDateButton;
    this.bedTime = bedTime;
    this.calendarButton = calendarButton;
    this.date = date;
    this.deepLinearLayout = deepLinearLayout;
    this.lightLinearLayout = lightLinearLayout;
    this.nextDateButton = nextDateButton;
    this.remLinearLayout = remLinearLayout;
    this.sleepAwakeLegend = sleepAwakeLegend;
    this.sleepAwakeTime = sleepAwakeTime;
    this.sleepChartView = sleepChartView;
    this.sleepDeepLegend = sleepDeepLegend;
    this.sleepDeepTime = sleepDeepTime;
    this.sleepLightLegend = sleepLightLegend;
    this.sleepLightTime = sleepLightTime;
    this.sleepPhasesDetailView = sleepPhasesDetailView;
    this.sleepRemLegend = sleepRemLegend;
    this.sleepRemTime = sleepRemTime;
    this.toolbar = toolbar;
    this.wakeUpTime = wakeUpTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHealthCenterSleepDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout params are not built
    // for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHealthCenterSleepDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when parent is given, so the returned view is this layout's
    // LinearLayout root, which bind must receive. Any attaching is done next, by hand.
    View root = inflater.inflate(R.layout.fragment_health_center_sleep_details, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind follows addView, a layout missing a required view has already been added to
    // parent when the exception escapes.
    return bind(root);
  }

  @NonNull
  public static FragmentHealthCenterSleepDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.awakeLinearLayout;
      // Searches rootView's descendants, not rootView itself; a null here or in any later lookup
      // breaks out with id set to the view just looked for.
      LinearLayout awakeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (awakeLinearLayout == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backDateButton;
      ImageButton backDateButton = ViewBindings.findChildViewById(rootView, id);
      if (backDateButton == null) {
        break missingId;
      }

      id = R.id.bedTime;
      TextView bedTime = ViewBindings.findChildViewById(rootView, id);
      if (bedTime == null) {
        break missingId;
      }

      id = R.id.calendarButton;
      ImageButton calendarButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarButton == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.deepLinearLayout;
      LinearLayout deepLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (deepLinearLayout == null) {
        break missingId;
      }

      id = R.id.lightLinearLayout;
      LinearLayout lightLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightLinearLayout == null) {
        break missingId;
      }

      id = R.id.nextDateButton;
      ImageButton nextDateButton = ViewBindings.findChildViewById(rootView, id);
      if (nextDateButton == null) {
        break missingId;
      }

      id = R.id.remLinearLayout;
      LinearLayout remLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (remLinearLayout == null) {
        break missingId;
      }

      id = R.id.sleepAwakeLegend;
      // The type argument is inferred as View here, so this lookup can only fail by absence, never
      // by a class mismatch.
      View sleepAwakeLegend = ViewBindings.findChildViewById(rootView, id);
      if (sleepAwakeLegend == null) {
        break missingId;
      }

      id = R.id.sleepAwakeTime;
      TextView sleepAwakeTime = ViewBindings.findChildViewById(rootView, id);
      if (sleepAwakeTime == null) {
        break missingId;
      }

      id = R.id.sleepChartView;
      ConstraintLayout sleepChartView = ViewBindings.findChildViewById(rootView, id);
      if (sleepChartView == null) {
        break missingId;
      }

      id = R.id.sleepDeepLegend;
      View sleepDeepLegend = ViewBindings.findChildViewById(rootView, id);
      if (sleepDeepLegend == null) {
        break missingId;
      }

      id = R.id.sleepDeepTime;
      TextView sleepDeepTime = ViewBindings.findChildViewById(rootView, id);
      if (sleepDeepTime == null) {
        break missingId;
      }

      id = R.id.sleepLightLegend;
      View sleepLightLegend = ViewBindings.findChildViewById(rootView, id);
      if (sleepLightLegend == null) {
        break missingId;
      }

      id = R.id.sleepLightTime;
      TextView sleepLightTime = ViewBindings.findChildViewById(rootView, id);
      if (sleepLightTime == null) {
        break missingId;
      }

      id = R.id.sleepPhasesDetailView;
      LinearLayout sleepPhasesDetailView = ViewBindings.findChildViewById(rootView, id);
      if (sleepPhasesDetailView == null) {
        break missingId;
      }

      id = R.id.sleepRemLegend;
      View sleepRemLegend = ViewBindings.findChildViewById(rootView, id);
      if (sleepRemLegend == null) {
        break missingId;
      }

      id = R.id.sleepRemTime;
      TextView sleepRemTime = ViewBindings.findChildViewById(rootView, id);
      if (sleepRemTime == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wakeUpTime;
      TextView wakeUpTime = ViewBindings.findChildViewById(rootView, id);
      if (wakeUpTime == null) {
        break missingId;
      }

      // Reached after all twenty-two lookups succeed; the cast throws ClassCastException unless
      // the root element is a LinearLayout.
      return new FragmentHealthCenterSleepDetailsBinding((LinearLayout) rootView,
          awakeLinearLayout, backButton, backDateButton, bedTime, calendarButton, date,
          deepLinearLayout, lightLinearLayout, nextDateButton, remLinearLayout, sleepAwakeLegend,
          sleepAwakeTime, sleepChartView, sleepDeepLegend, sleepDeepTime, sleepLightLegend,
          sleepLightTime, sleepPhasesDetailView, sleepRemLegend, sleepRemTime, toolbar, wakeUpTime);
    }
    // Only reachable through a break, since the block ends in a return. If the first five views
    // exist but date is absent, id still holds R.id.date and the remaining sixteen lookups never
    // run. getResourceName then gives the id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The String variable named missingId does not clash with the block label of the same name,
    // because Java keeps labels in a separate namespace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

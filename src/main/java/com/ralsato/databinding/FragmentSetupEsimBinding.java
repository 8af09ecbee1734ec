/*
 * Binds the fragment_setup_esim layout to final fields: a RelativeLayout root holding five
 * LinearLayout sections, a ProgressBar, three Buttons and two TextViews. Each inflate overload
 * builds the tree and calls bind, which checks the eleven required views in field declaration
 * order and only then constructs the binding. The first absent view ends the search and is
 * reported by resource name in a NullPointerException. Field names drop the underscores of their
 * layout ids, so Layout_Buttons becomes LayoutButtons and button_ContactSupport becomes
 * buttonContactSupport.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class FragmentSetupEsimBinding implements ViewBinding {
  /**
   * The root as handed to bind and exposed through getRoot. It is never looked up by id, so it is
   * not among the required views.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout LayoutButtons;

  @NonNull
  public final LinearLayout LayoutSetupeSim;

  @NonNull
  public final LinearLayout LayoutTryAgain;

  @NonNull
  public final LinearLayout LayouteSimNotReady;

  @NonNull
  public final LinearLayout LinearLayoutSettingUp;

  @NonNull
  public final ProgressBar SetupProgress;

  @NonNull
  public final Button buttonContactSupport;

  @NonNull
  public final Button buttonFinish;

  @NonNull
  public final Button buttonTryAgain;

  @NonNull
  public final TextView textViewSetupInfo;

  @NonNull
  public final TextView textViewSetupTitle;

  /**
   * All twelve arguments are non-null because bind calls this only after every lookup succeeded.
   * With five LinearLayout parameters in a row, swapping two of them would still compile.
   */
  private FragmentSetupEsimBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LayoutButtons, @NonNull LinearLayout LayoutSetupeSim,
      @NonNull LinearLayout LayoutTryAgain, @NonNull LinearLayout LayouteSimNotReady,
      @NonNull LinearLayout LinearLayoutSettingUp, @NonNull ProgressBar SetupProgress,
      @NonNull Button buttonContactSupport, @NonNull Button buttonFinish,
      @NonNull Button buttonTryAgain, @NonNull TextView textViewSetupInfo,
      @NonNull TextView textViewSetupTitle) {
    this.rootView = rootView;
    this.LayoutButtons = LayoutButtons;
    this.LayoutSetupeSim = LayoutSetupeSim;
    this.LayoutTryAgain = LayoutTryAgain;
    this.LayouteSimNotReady = LayouteSimNotReady;
    this.LinearLayoutSettingUp = LinearLayoutSettingUp;
    this.SetupProgress = SetupProgress;
    this.buttonContactSupport = buttonContactSupport;
    this.buttonFinish = buttonFinish;
    this.buttonTryAgain = buttonTryAgain;
    this.textViewSetupInfo = textViewSetupInfo;
    this.textViewSetupTitle = textViewSetupTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupEsimBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent, so the root is neither
    // attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupEsimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; with attachToParent true and a null
    // parent, the following addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_setup_esim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupEsimBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The R.id name keeps its underscores, Layout_Buttons, while the local and the field use
      // LayoutButtons, so this reference must follow the layout id exactly as it is spelled.
      id = R.id.Layout_Buttons;
      LinearLayout LayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (LayoutButtons == null) {
        break missingId;
      }

      id = R.id.LayoutSetupeSim;
      LinearLayout LayoutSetupeSim = ViewBindings.findChildViewById(rootView, id);
      if (LayoutSetupeSim == null) {
        break missingId;
      }

      id = R.id.Layout_TryAgain;
      LinearLayout LayoutTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (LayoutTryAgain == null) {
        break missingId;
      }

      id = R.id.LayouteSimNotReady;
      LinearLayout LayouteSimNotReady = ViewBindings.findChildViewById(rootView, id);
      if (LayouteSimNotReady == null) {
        break missingId;
      }

      id = R.id.LinearLayout_SettingUp;
      LinearLayout LinearLayoutSettingUp = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutSettingUp == null) {
        break missingId;
      }

      id = R.id.SetupProgress;
      ProgressBar SetupProgress = ViewBindings.findChildViewById(rootView, id);
      if (SetupProgress == null) {
        break missingId;
      }

      id = R.id.button_ContactSupport;
      Button buttonContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (buttonContactSupport == null) {
        break missingId;
      }

      id = R.id.button_Finish;
      Button buttonFinish = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinish == null) {
        break missingId;
      }

      id = R.id.button_TryAgain;
      Button buttonTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (buttonTryAgain == null) {
        break missingId;
      }

      id = R.id.textView_SetupInfo;
      TextView textViewSetupInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewSetupInfo == null) {
        break missingId;
      }

      id = R.id.textView_SetupTitle;
      TextView textViewSetupTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSetupTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all eleven views were found, so a wrong root
      // type surfaces as ClassCastException rather than as the missing-view message.
      return new FragmentSetupEsimBinding((RelativeLayout) rootView, LayoutButtons,
          LayoutSetupeSim, LayoutTryAgain, LayouteSimNotReady, LinearLayoutSettingUp, SetupProgress,
          buttonContactSupport, buttonFinish, buttonTryAgain, textViewSetupInfo,
          textViewSetupTitle);
    }
    // Example: if only button_TryAgain is absent, id was set to R.id.button_TryAgain just before
    // the break, and the message ends with that entry name after the resource package and type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

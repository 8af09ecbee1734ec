/*
 * Inflates one tour page from the layout id in its arguments. If that layout has a get_started
 * view, tapping it returns to WelcomeActivity in account-creation mode and closes the tour.
 */
package com.ralsato.ui.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ralsato.R;
import com.ralsato.ui.WelcomeActivity;

/** One page of the product tour. A page with "get started" leads to creating an account. */
public class OnboardingFragment extends Fragment {

    private static final String ARG_LAYOUT = "layout";

    /**
     * The layout id is kept in the arguments so the page can be rebuilt after re-creation.
     */
    public static OnboardingFragment newInstance(@LayoutRes int layout) {
        OnboardingFragment fragment = new OnboardingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT, layout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(requireArguments().getInt(ARG_LAYOUT), container, false);
        View getStarted = page.findViewById(R.id.get_started);
        // Pages without a get_started view just show their layout.
        if (getStarted != null) {
            // The welcome screen opens the first registration step when it gets CREATE_ACCOUNT.
            getStarted.setOnClickListener(v -> {
                // FLAG_ACTIVITY_CLEAR_TOP removes the screens above an existing WelcomeActivity
                // instead of stacking another one on top.
                startActivity(new Intent(requireContext(), WelcomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("CREATE_ACCOUNT", true));
                // Finishing the tour keeps Back from returning to it.
                requireActivity().finish();
            });
        }
        return page;
    }
}

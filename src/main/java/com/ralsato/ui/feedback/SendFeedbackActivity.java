/*
 * Sets the bound layout and puts SendFeedbackFragment into its container.
 */
package com.ralsato.ui.feedback;

import android.os.Bundle;

import com.ralsato.databinding.ActivitySendFeedbackBinding;
import com.ralsato.ui.BaseActivity;

/** Hosts the developer feedback form (reached from the support page). */
public class SendFeedbackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySendFeedbackBinding binding = ActivitySendFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(binding.fragmentContainer.getId(), SendFeedbackFragment.Companion.newInstance())
                    .commit();
        }
    }
}

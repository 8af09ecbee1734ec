/*
 * Shows the onboarding pages in a ViewPager. FragmentAdapter supplies one page fragment per
 * position.
 */
package com.ralsato.ui.onboarding;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ralsato.R;

/** The product tour: its pages, swiped one after the other. */
public class OnboardingPagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_pager);
        ViewPager pager = findViewById(R.id.onboarding_pager);
        // The adapter gets this activity's fragment manager, which adds the page fragments and
        // restores them with the activity.
        pager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
    }
}

/*
 * Registration step asking for location access: the allow button moves the flow on through
 * nextStep, while the not-home button opens the map screen instead.
 */
package com.ralsato.ui.createaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.ralsato.BaseRegistrationActivity;
import com.ralsato.R;
import com.ralsato.ui.map.MapActivity;

public class AllowLocationActivity extends BaseRegistrationActivity {

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allow_location);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        setToolbarTitle(R.string.title_activity_allow_location);
    }

    public void onAllowLocationClick(View view) {
        nextStep();
    }

    /**
     * Starts the map without finishing this activity, so going back returns to this step of
     * registration.
     */
    public void onNotHomeClick(View view) {
        startActivity(new Intent(this, MapActivity.class));
    }
}

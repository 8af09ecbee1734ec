/*
 * Shows a layout with a progress indicator at once, lets the subclass start loading, and puts the
 * loaded fragment into fragment_container when setFragment is called, hiding the progress.
 * loadFragment runs only on first creation. After a restore, the fragment manager brings back the
 * fragment it held.
 */
package com.ralsato.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralsato.R;

/**
 * A screen whose one fragment comes once its data has loaded: a progress shows until setFragment.
 * Layouts from getLayoutId() hold a fragment_container and may hold an async_progress.
 */
public abstract class AsyncFragmentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        if (savedInstanceState == null) {
            loadFragment();
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_async_fragment;
    }

    /** Starts loading; subclasses that load in onCreate leave it empty. */
    protected abstract void loadFragment();

    protected void setFragment(Fragment fragment) {
        // A load result can arrive after the screen has started closing. Committing then would act
        // on a destroyed fragment manager, so the result is dropped.
        if (isFinishing() || getSupportFragmentManager().isDestroyed()) {
            return;
        }
        View progress = findViewById(R.id.async_progress);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }
}

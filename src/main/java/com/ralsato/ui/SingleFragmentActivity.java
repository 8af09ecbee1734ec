package com.ralsato.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralsato.databinding.ActivityFragmentBinding;

/** A screen that hosts one fragment, made by createFragment() on first creation. */
public abstract class SingleFragmentActivity extends BaseActivity {

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFragmentBinding binding = ActivityFragmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getSupportFragmentManager().findFragmentById(binding.fragmentContainer.getId()) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(binding.fragmentContainer.getId(), createFragment())
                    .commit();
        }
    }
}

/*
 * Inflates a container layout and adds createFragment()'s fragment only when the container is
 * empty, so a restored screen keeps the fragment the manager brought back. One progress dialog is
 * held in a field. loading() shows it once however often it is called, and ready() dismisses it
 * and clears the field.
 */
package com.ralsato.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ralsato.R;
import com.ralsato.databinding.ActivityFragmentBinding;

/**
 * A screen that hosts one fragment, made by createFragment() on first creation. loading() and
 * ready() show and close a progress dialog, for the fragments whose callbacks ask for them.
 */
public abstract class SingleFragmentActivity extends BaseActivity {

    private Dialog progress;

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

    public void loading() {
        if (progress == null) {
            // Not cancelable, so only ready() closes it.
            progress = new AlertDialog.Builder(this).setView(R.layout.dialog_loading_progress).setCancelable(false).show();
        }
    }

    public void ready() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }
}

package com.ralsato;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The base of the sign-up screens: each step opens the next one's activity.
 */
public abstract class BaseRegistrationActivity extends AppCompatActivity {

    /** The activity of each registration step, by step number. */
    private static final Class<?>[] STEPS = {};

    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void goToStep(int step, Bundle extras) {
        if (step < STEPS.length) {
            startActivity(new Intent(this, STEPS[step]).putExtras(extras));
        }
    }

    @Override
    protected void onDestroy() {
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}

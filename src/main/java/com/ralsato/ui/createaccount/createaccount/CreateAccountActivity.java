/*
 * Hosts the two registration steps and sends the sign-up request. Step 1 returns a User through
 * onFirstStep, which stores it and stacks the step 2 fragment. Step 2 calls onSecondStep with a
 * photo and phone; the activity sends a RegisterUserRequest through AccountService, and on success
 * saves the user in the session and moves on. The User survives recreation in the saved Bundle,
 * and mIndex follows the back stack so onBackPressed knows when to leave the flow.
 */
package com.ralsato.ui.createaccount.createaccount;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralsato.BaseRegistrationActivity;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.api.model.RegisterUserRequest;
import com.ralsato.framework.manager.SecureSessionManager;
import com.ralsato.framework.model.Address;
import com.ralsato.framework.model.user.User;
import com.ralsato.framework.service.AccountService;
import com.ralsato.ui.WelcomeActivity;

import timber.log.Timber;

/**
 * Parent activity for the registration flow.
 */

public class CreateAccountActivity extends BaseRegistrationActivity implements Callbacks {
    private static final String KEY_USER = "user";
    private CreateAccountStep1Fragment createAccountStep1;
    private CreateAccountStep2Fragment createAccountStep2;
    Toolbar toolbar;
    private AccountService accountService;
    private SecureSessionManager sessionManager;
    private User user;
    /**
     * Current step: 1 for the first form, 2 after advanceTo; below 1 means back was pressed on the
     * first step.
     */
    private int mIndex;
    private AlertDialog mProgressDialog;
    /**
     * True while a registration request is in flight, so repeated onSecondStep calls are ignored.
     */
    private boolean isRegistering;

    /**
     * Services are looked up at construction, before onCreate, so the application's components
     * must exist when the activity is instantiated.
     */
    public CreateAccountActivity() {
        this.accountService = RalsaToApplication.getServiceComponent().getAccountService();
        this.sessionManager = RalsaToApplication.getApplication().getSessionManager();
        this.isRegistering = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_details);

        // New fragments are made on every create. After recreation the restored instances replace
        // them, and a step that was never added keeps its new instance.
        createAccountStep1 = new CreateAccountStep1Fragment();
        createAccountStep2 = new CreateAccountStep2Fragment();

        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction =
                    getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.contentFragment, createAccountStep1);
            fragmentTransaction.commit();
        } else {
            user = (User) savedInstanceState.getSerializable(KEY_USER);
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof CreateAccountStep1Fragment) {
                    createAccountStep1 = (CreateAccountStep1Fragment) f;
                } else if (f instanceof CreateAccountStep2Fragment) {
                    createAccountStep2 = (CreateAccountStep2Fragment) f;
                }
            }
        }

        toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) toolbar = findViewById(R.id.toolbar_layout);
        toolbar.setVisibility(View.GONE);

        // mIndex tracks the current step, starting at 1 plus any restored back stack entries.
        // advanceTo and onBackPressed keep it in sync with the fragment back stack.
        mIndex = 1 + getSupportFragmentManager().getBackStackEntryCount();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The user is null until step 1 completes, and a null entry restores as null.
        outState.putSerializable(KEY_USER, user);
    }

    @Override
    public void onFirstStep(User user) {
        this.user = user;
        advanceTo(createAccountStep2, 2);

    }

    @Override
    public void onSecondStep(String photo, String phone) {
        // The flag is cleared in both the success and error handlers, so a failed attempt can be
        // retried.
        if (isRegistering) return;
        isRegistering = true;
        user.setPhoto(photo);
        user.setPhone(phone);

        // Only the street, city and country id of this address reach the request; state and zip
        // code are set but not passed.
        Address userAddress = new Address();
        userAddress.setStreetAddress("address");
        userAddress.setCity("city");
        userAddress.setCountryId(9);
        userAddress.setState("X");
        userAddress.setZipCode("12345");

        int operatorId = getResources().getInteger(R.integer.operator_id);
        RegisterUserRequest registerUserRequest =
                        new RegisterUserRequest(user.getFirstName(),
                                user.getLastName(), user.getPassword(), user.getEmail(), user.getPhone(),
                                operatorId, user.getPhoto(), getResources().getInteger(R.integer.device_id),
                                userAddress.getStreetAddress(),
                                userAddress.getCity(), userAddress.getCountryId(),
                                getResources().getInteger(R.integer.white_label_id));

        // The subscription is held in the inherited mCompositeDisposable. A response with
        // isSuccessful false shows the server's message and stays on step 2; a thrown error shows
        // a generic toast.
        mCompositeDisposable.add(accountService.registerUser(registerUserRequest)
                .subscribe(registerUserResponse -> {
                            if (registerUserResponse.isSuccessful()) {
                                sessionManager.setUser(user);
                                startActivity(new Intent(CreateAccountActivity.this, getNextIntent()));
                                finish();
                            } else {
                                Toast.makeText(this,
                                        registerUserResponse.getMessage(), Toast.LENGTH_LONG)
                                        .show();
                            }
                            isRegistering = false;
                        },
                        e -> {
                            Toast.makeText(this, R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
                            Timber.e(e);
                            isRegistering = false;
                        }));
    }

    /**
     * Shows a non-cancelable dialog with the loading layout, or cancels and drops the current one.
     * InflateParams is suppressed because a dialog view has no parent to inflate into.
     */
    private void showProgress(boolean showProgress) {
        if (showProgress) {
            LayoutInflater inflater = LayoutInflater.from(CreateAccountActivity.this);
            @SuppressLint("InflateParams")
            View progressViewWrapper = inflater.inflate(R.layout.dialog_loading_progress, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(CreateAccountActivity.this);
            builder.setView(progressViewWrapper);
            builder.setCancelable(false);
            mProgressDialog = builder.create();
            mProgressDialog.show();
        } else if (mProgressDialog != null) {
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
    }

    @Override
    public void onReset() {
        Intent welcomeIntent = new Intent(this, WelcomeActivity.class);
        welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(welcomeIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Example: on step 2 mIndex drops from 2 to 1 and the default handler pops step 2. On step
        // 1 it drops to 0, so prevStep runs instead and the toolbar reappears.
        mIndex--;
        if (mIndex < 1) {
            prevStep();
            toolbar.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Removes the fragment first if it is already attached, since adding an attached fragment
     * makes the fragment manager throw. It is then added over the current fragment, not replacing
     * it, with a back-stack entry that onBackPressed later pops. The toolbar shows only past step
     * 2, so it stays hidden for step 2.
     */
    private void advanceTo(Fragment fragment, int index) {
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        mIndex = index;
        getSupportFragmentManager().beginTransaction()
                .add(R.id.contentFragment, fragment)
                .addToBackStack(null)
                .commit();
        toolbar.setVisibility(index > 2 ? View.VISIBLE : View.GONE);
    }

}

/*
 * Runs the welcome screen: it opens the onboarding demo, shows the sign-in dialog fragment, or
 * starts registration through goToStep. Fast repeated taps routed to handleEndPoint open a hidden
 * dialog for choosing the production, preproduction or QA endpoint, clearing or sending RxLogger
 * logs, and toggling full logging. Confirming that dialog stores the endpoint, schedules
 * MainActivity through AlarmManager and ends the process, so the next start reads the new
 * endpoint. Pressing back finishes the default handling and then shows the home screen.
 */
package com.ralsato.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.ralsato.BaseRegistrationActivity;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.api.v2.RxLogger;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.ui.onboarding.OnboardingPagerActivity;

import timber.log.Timber;

public class WelcomeActivity extends BaseRegistrationActivity {

    public static final int REQ_PERMISSIONS = 101;

    private AppPreferencesManager preferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();
    private DialogFragment loginDialogFragment;
    private AlertDialog mDialogEndPoint;

    /**
     * Timestamp of the previous tap and length of the current rapid-tap run, used only by
     * handleEndPoint and reset in onCreate.
     */
    private long mLastClick;
    private int mNbClick;

    private View.OnClickListener mTxtClearLog = (v) -> {
        Toast.makeText(this, "Logs cleared", Toast.LENGTH_SHORT).show();
        RxLogger.getInstance().clearLogs();
    };

    /**
     * The endpoint dialog is dismissed before the logs are handed to sendLog, with this activity
     * as the context.
     */
    private View.OnClickListener mTxtSendLogListener = (v) -> {
        if (mDialogEndPoint != null && mDialogEndPoint.isShowing()) {
            mDialogEndPoint.dismiss();
        }
        RxLogger.getInstance().sendLog(this, null);
    };

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeFullLogsListener =
            new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                    // The switch state is saved at once, whether or not the dialog is later
                    // confirmed. The info text is only ever made visible here, never hidden again.
                    preferencesManager.setFullLogs(isChecked);
                    if (mDialogEndPoint != null && mDialogEndPoint.isShowing()) {
                        TextView infos = mDialogEndPoint.findViewById(R.id.Textview_FullLogsInfos);
                        if (infos != null) {
                            infos.setVisibility(View.VISIBLE);
                        }
                    }
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLastClick = 0L;
        mNbClick = 0;
        ButterKnife.bind(this);
        setContentView(R.layout.activity_welcome);

        // A true CREATE_ACCOUNT extra jumps straight to registration step 0, the same as the
        // create-account button.
        if (getIntent().getBooleanExtra("CREATE_ACCOUNT", false)) {
            goToStep(0, Bundle.EMPTY);
        }

        findViewById(R.id.welcome_demo_layout).setOnClickListener(view -> startActivity(new Intent(this, OnboardingPagerActivity.class)));

        findViewById(R.id.welcome_sign_in_button).setOnClickListener(v -> {
            loginDialogFragment = LoginDialogFragment.newInstance();
            // The fragment tag is the class name plus ".Login".
            loginDialogFragment.show(getSupportFragmentManager(), WelcomeActivity.class.getName() + ".Login");
        });
        findViewById(R.id.welcome_create_account_button).setOnClickListener(view -> goToStep(0, Bundle.EMPTY));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the launcher home screen is started in a new task so
        // the user lands there.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // Opens the endpoint selection dialog after ten taps, each within 300 ms of the previous one.
    public void handleEndPoint(View v) {
        long cTime = System.currentTimeMillis();
        long dTime = cTime - mLastClick;
        mLastClick = cTime;
        // For taps at 0, 200 and 450 ms, the gaps of 200 and 250 stay within 300, so the count
        // reaches 3. A gap over 300 resets the count to 0 and the increment makes it 1. Because
        // mLastClick starts at 0, the first tap always starts a new run.
        if (dTime > 300) {
            mNbClick = 0;
        }
        // The test is for exact equality, so an 11th quick tap does not reopen the dialog; another
        // one needs a pause over 300 ms and ten fresh taps.
        if (++mNbClick == 10) {
            final View layout = getLayoutInflater().inflate(R.layout.dialog_endpoint_selection, null);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Select Endpoint");
            builder.setView(layout);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.dialog_restart,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            RadioButton prodRadioButton = layout.findViewById(R.id.ProdRadioButton);
                            if (prodRadioButton.isChecked()) {
                                Timber.i("Prod EndPoint selected.");
                                preferencesManager.setCurrentEndpointServer(AppPreferencesManager.ServerEnv.PRODUCTION);
                            } else {
                                // When neither production nor preproduction is checked, QA is
                                // chosen, including when no button is checked at all.
                                RadioButton preProdRadioButton = layout.findViewById(R.id.PreProdRadioButton);
                                if (preProdRadioButton.isChecked()) {
                                    Timber.i("PreProd Point selected.");
                                    preferencesManager.setCurrentEndpointServer(AppPreferencesManager.ServerEnv.PREPROD);
                                } else {
                                    Timber.i("QA EndPoint selected.");
                                    preferencesManager.setCurrentEndpointServer(AppPreferencesManager.ServerEnv.QA);
                                }
                            }
                            dialog.dismiss();

                            restartTheApp(WelcomeActivity.this);
                        }
                    }
            );
            builder.setNegativeButton(R.string.dialog_cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }
            );

            mDialogEndPoint = builder.create();
            mDialogEndPoint.show();

            // After the dialog is shown, the radio button matching the stored endpoint is
            // pre-checked so the current choice is visible.
            AppPreferencesManager.ServerEnv serverEnv = preferencesManager.getCurrentEndpointServer();
            final RadioGroup radioGroup = mDialogEndPoint.findViewById(R.id.endPointRadioGroup);
            if (radioGroup != null) {
                switch (serverEnv) {
                    case PRODUCTION:
                        RadioButton prodRadioButton = radioGroup.findViewById(R.id.ProdRadioButton);
                        prodRadioButton.setChecked(true);
                        break;
                    case PREPROD:
                        RadioButton preProdRadioButton = radioGroup.findViewById(R.id.PreProdRadioButton);
                        preProdRadioButton.setChecked(true);
                        break;
                    case QA:
                        RadioButton qARadioButton = radioGroup.findViewById(R.id.QARadioButton);
                        qARadioButton.setChecked(true);
                        break;
                    default:
                        // Do Nothing
                        break;
                }
            }

            TextView clearLogs = mDialogEndPoint.findViewById(R.id.ClearLog);
            if (clearLogs != null) {
                clearLogs.setOnClickListener(mTxtClearLog);
            }

            TextView sendLogs = mDialogEndPoint.findViewById(R.id.SendLog);
            if (sendLogs != null) {
                sendLogs.setOnClickListener(mTxtSendLogListener);
            }

            Switch fullLogsSwitch = mDialogEndPoint.findViewById(R.id.SwitchFullLog);
            if (fullLogsSwitch != null) {
                // The stored value is applied before the listener is attached, so setting the
                // initial state neither writes the preference back nor reveals the info text.
                fullLogsSwitch.setChecked(preferencesManager.isFullLogs());
                fullLogsSwitch.setOnCheckedChangeListener(mOnCheckedChangeFullLogsListener);
            }
        }
    }

    private void restartTheApp(Activity activity) {
        Timber.i("ReStart App.");
        Intent startAppIntent = new Intent(activity, MainActivity.class);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0. The RTC
        // alarm fires about one second later, after System.exit has ended this process, so
        // MainActivity starts in a fresh process.
        PendingIntent restartApp = PendingIntent.getActivity(activity, 0, startAppIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartApp);
        System.exit(0);
    }
}

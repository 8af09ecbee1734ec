/*
 * Email-confirmation step of registration. It shows instructions, lets the user resend the
 * verification email, and on each resume tries to log in with the session user's stored email and
 * password, so confirming the email elsewhere is noticed when the user comes back. A successful
 * login starts the session and fetches the user, falling back to the session's stored user if that
 * fetch fails; the result is stored and the flow moves on to the next registration step. Back and
 * up navigation both return to the welcome screen with the stack cleared, never to the previous
 * registration step.
 */
package com.ralsato.ui.createaccount;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsato.BaseRegistrationActivity;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.manager.SecureSessionManager;
import com.ralsato.framework.model.BodyEmailVerification;
import com.ralsato.framework.model.user.User;
import com.ralsato.framework.service.AccountService;
import com.ralsato.framework.service.UserService;
import com.ralsato.ui.WelcomeActivity;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class ConfirmEmailActivity extends BaseRegistrationActivity {

	private SecureSessionManager sessionManager = RalsaToApplication.getApplication().getSessionManager();
	private AccountService accountService = RalsaToApplication.getServiceComponent().getAccountService();
	private AppPreferencesManager preferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();
	private UserService userService = RalsaToApplication.getServiceComponent().getUserService();
	private User user;
	Map<String, String> mParams = new HashMap<>();
	/**
	 * Read from resources in onCreate and sent with both the resend request and the login call.
	 */
	private int whiteLabelId;
	private String appVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Non-null intent data means the screen was opened through a link; it is only used to
		// switch the layout into progress mode.
		Uri uri = getIntent().getData();

		setContentView(R.layout.activity_confirm_email);
		ButterKnife.bind(this, findViewById(android.R.id.content));
		// The session must already hold a user, because its email is read unconditionally a few
		// lines below.
		user = sessionManager.getUser();

		// Check is Spanish and apply spanish image of actual email sciping flow
		boolean isSpanishLang = preferencesManager.getSelectedLanguage().equalsIgnoreCase("es");
		// Only a selected language equal to es, ignoring case, swaps the phone illustration.
		if (isSpanishLang) {
			ImageView phone = findViewById(R.id.phone);
			if (phone != null) {
				phone.setImageDrawable(ContextCompat.getDrawable(ConfirmEmailActivity.this, R.drawable.confirm_email_phone_es));
			}
		}

		final Toolbar toolbar = findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			if (getSupportActionBar() != null) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setDisplayShowTitleEnabled(true);
				getSupportActionBar().setTitle(R.string.title_activity_create_account);
			}
			// The toolbar's up arrow acts like onBackPressed and returns to the welcome screen.
			toolbar.setNavigationOnClickListener((View v) -> {
				Intent intent = new Intent(ConfirmEmailActivity.this, WelcomeActivity.class);
				// CLEAR_TOP removes the activities above an existing welcome screen so the
				// registration steps cannot be returned to.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				ConfirmEmailActivity.this.finish();
			});
		}

		whiteLabelId = this.getResources().getInteger(R.integer.white_label_id);
		mParams = new HashMap<>();
		mParams.put("WhiteLabelId", String.valueOf(whiteLabelId));
		mParams.put("Email", user.getEmail());
		// Fixed version string passed to every login attempt in onResume.
		appVersion = "1.1.0.654";
		// Handle deep linking
		if (uri != null) {
			// With a link, the info section is hidden and the progress view shown while the login
			// in onResume runs.
			final ViewGroup layoutInfos = findViewById(R.id.layoutInfos);
			final ViewGroup layoutProgress = findViewById(R.id.layoutProgress);

			if (layoutInfos != null && layoutProgress != null) {
				layoutInfos.setVisibility(View.GONE);
				layoutProgress.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// this activity must never go back to the register step
		Intent intent = new Intent(this, WelcomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	@OnClick(R.id.resend_email)
	public void resendConfirmationEmail(View view) {
		BodyEmailVerification emailVerification = new BodyEmailVerification(user.getEmail(), whiteLabelId, true);
		mCompositeDisposable.add(accountService.emailVerification(emailVerification)
				.subscribe(
						body -> {
							String msg = getString(R.string.email_sent);
							Timber.i(msg);
							Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
						},
						e -> {
							BaseResponse error = BaseResponse.Companion.tryParsingApiError(e);
							// Falls back to a fixed message when the parsed API error carries no
							// text.
							final String msg = TextUtils.isEmpty(error.getMessage()) ? "Failed to resend confirmation email" : error.getMessage();
							Timber.e(msg);
							Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
						}
				));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The login is attempted only when the session user has both an email and a password;
		// otherwise this screen simply waits.
		if ((user != null && user.getEmail() != null && user.getPassword() != null)) {
			mCompositeDisposable.add(accountService.login(whiteLabelId, user.getEmail(), user.getPassword(), appVersion)
					.subscribe(
							response -> {
								// An unsuccessful response is only logged, so the user stays here
								// until a later resume succeeds.
								if (response.isSuccessful()) {
									sessionManager.start(response.getData());
									mCompositeDisposable.add(userService.getUserV2()
											.subscribe(
													this::storeUser,
													error -> {
														User user = sessionManager.getUser();
														storeUser(user);
													}));
								} else {
									Timber.e("Login failed - Account creation must be confirmed first! %s", response.getMessage());
								}
							},
							e -> {
								final BaseResponse error = BaseResponse.Companion.tryParsingApiError(e);
								// Network or API errors are shown as a long toast, using the
								// parsed message when there is one.
								final String msg = TextUtils.isEmpty(error.getMessage()) ? "Login failed - Account creation must be confirmed first!" : error.getMessage();
								Timber.e(msg);
								Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
							}));
		}
	}

	private void storeUser(User user) {
		// Set the user into the session
		sessionManager.setUser(user);

		// Advances and finishes, so this screen is removed from the back stack once the user is
		// stored.
		nextStepAndFinish();
	}
}

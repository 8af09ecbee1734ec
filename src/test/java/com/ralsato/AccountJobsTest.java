/*
 * Drives the account flows end to end under Robolectric against a local stub server. It covers
 * sign-in, form checks, creating and confirming an account, the steps after confirmation, a new
 * watch's child profile, the product tour, the hidden support dialog, sign-out after a refused
 * refresh, and the web page screen. A test starts from StartTest.launch or builds a screen
 * directly, then follows each screen to the next by building it from the intent the previous one
 * fired. The await helpers poll the main looper, so results that arrive asynchronously are seen
 * before any assertion.
 */
package com.ralsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralsato.api.v2.RxLogger;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.manager.SecureSessionManager;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.user.User;
import com.google.gson.JsonObject;
import com.soundcloud.android.crop.Crop;
import com.ralsato.stub.server.Accounts;
import com.ralsato.stub.server.StubServer;
import com.ralsato.ui.MainActivity;
import com.ralsato.ui.WelcomeActivity;
import com.ralsato.ui.createaccount.AllowLocationActivity;
import com.ralsato.ui.createaccount.ChildProfileActivity;
import com.ralsato.ui.createaccount.ConfirmEmailActivity;
import com.ralsato.ui.createaccount.TermsOfServiceActivity;
import com.ralsato.ui.createaccount.adddevice.AddDeviceActivity;
import com.ralsato.ui.createaccount.createaccount.CreateAccountActivity;
import com.ralsato.ui.map.MapActivity;
import com.ralsato.ui.onboarding.OnboardingPagerActivity;
import com.ralsato.ui.webview.WebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import timber.log.Timber;

/** The account jobs, reached from the app's start the way a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Used both to register accounts on the stub and to fill password fields, so it must pass the
     * sign-up form's checks.
     */
    private static final String PASSWORD = "Secret#12";

    /**
     * The stub's account store, shared by all tests: they write to it to register and revoke, and
     * read from it to check sign-ins and email verifications.
     */
    private static Accounts accounts;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class on the default port.
        accounts = StubServer.start(StubServer.DEFAULT_PORT).store().accounts();
    }

    @Test
    public void signInShowsTheServersRefusalThenEntersTheApp() throws Exception {
        String email = register();
        Activity welcome = StartTest.launch();
        View dialog = openSignIn(welcome);

        // A wrong password first, to check that the server's refusal text appears verbatim before
        // the right password is tried in the same dialog.
        signIn(dialog, email, "Wrong#123");
        TextView error = dialog.findViewById(R.id.TextView_LoginError);
        // The error appears only after the server replies, not within the click, hence the wait.
        awaitTrue(error::isShown);
        assertEquals(Accounts.WRONG_CREDENTIALS, error.getText().toString());

        signIn(dialog, email, PASSWORD);
        // awaitStarted consumes this start, so the next await on welcome sees only later starts.
        Intent main = awaitStarted(welcome, MainActivity.class);
        assertEquals(email, session().getUser().getEmail());
        assertTrue(session().isValid());
        // MainActivity only routes: built from the intent it received, it starts the map and
        // finishes itself.
        Activity routed = Robolectric.buildActivity(MainActivity.class, main).create().start().resume().get();
        awaitStarted(routed, MapActivity.class);
        assertTrue(routed.isFinishing());
    }

    @Test
    public void formChecksGuardSignInAndSignUp() throws Exception {
        Activity welcome = StartTest.launch();
        View dialog = openSignIn(welcome);
        // Empty fields fail before any request: the password field gets the required error, and no
        // activity starts.
        signIn(dialog, "", "");
        assertEquals(welcome.getString(R.string.error_field_required), ((EditText) dialog.findViewById(R.id.password)).getError().toString());
        // peek, unlike getNextStartedActivity, leaves the list unchanged; null means nothing was
        // started.
        assertNull(shadowOf(welcome).peekNextStartedActivity());

        dialog.findViewById(R.id.TextView_CreateAccount).performClick();
        // setup() takes the activity through to resumed and visible, so the first form step is
        // laid out.
        AppCompatActivity create = Robolectric.buildActivity(CreateAccountActivity.class, awaitStarted(welcome, CreateAccountActivity.class)).setup().get();
        View form = stepOne(create);
        // Three bad values at once show that every field check runs, rather than stopping at the
        // first failure.
        fillStepOne(form, "not-an-email", "weakpass", "Other#123");
        assertEquals(welcome.getString(R.string.error_invalid_email), error(form, R.id.email_address));
        assertEquals(welcome.getString(R.string.error_invalid_password), error(form, R.id.password));
        assertEquals(welcome.getString(R.string.passwords_do_not_match), error(form, R.id.confirm_password));

        // With valid fields, the unticked terms box is the only error left, and the form stays on
        // step one.
        fillStepOne(form, "someone@example.com", PASSWORD, PASSWORD);
        assertEquals(welcome.getString(R.string.create_acc_terms_error), error(form, R.id.cb_terms_and_policy));
        assertNull(error(form, R.id.email_address));
        // visible gives null for a view that is absent or hidden, so null here means the phone
        // step never showed.
        assertNull(visible(create, R.id.phone_text));
    }

    @Test
    public void createAccountThenConfirmEmailSignsIn() throws Exception {
        Activity welcome = StartTest.launch();
        welcome.findViewById(R.id.welcome_create_account_button).performClick();
        AppCompatActivity create = Robolectric.buildActivity(CreateAccountActivity.class, awaitStarted(welcome, CreateAccountActivity.class)).setup().get();
        String email = "new-" + UUID.randomUUID() + "@example.com";
        View form = stepOne(create);
        ((TextView) form.findViewById(R.id.cb_terms_and_policy)).performClick();
        // The terms box was ticked just before this, so this time the form moves on to the phone
        // step.
        fillStepOne(form, email, PASSWORD, PASSWORD);

        // Step two is found by its phone view becoming shown.
        View stepTwo = awaitValue(() -> visible(create, R.id.phone_text));
        // Waits until the country list is loaded into the spinner before the number is typed.
        awaitTrue(() -> ((Spinner) stepTwo.findViewById(R.id.country_codes)).getAdapter() != null);
        ((EditText) stepTwo.findViewById(R.id.mobile_phone)).setText("2015550123");
        ((View) stepTwo.getParent()).findViewById(R.id.button_next).performClick();
        Intent confirm = awaitStarted(create, ConfirmEmailActivity.class);
        // The stub already accepts the new account's sign-in before the email is confirmed.
        assertNotNull(accounts.signIn(email, PASSWORD));

        Activity confirmEmail = Robolectric.buildActivity(ConfirmEmailActivity.class, confirm).setup().get();
        // Resend both records a verification on the stub and moves on to the terms screen; the
        // toast and the verification list confirm the send.
        confirmEmail.findViewById(R.id.resend_email).performClick();
        awaitStarted(confirmEmail, TermsOfServiceActivity.class);
        awaitTrue(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(confirmEmail.getString(R.string.email_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(accounts.emailVerifications().stream().anyMatch(v -> email.equals(v.get("email").getAsString())));
        assertTrue(session().isValid());
        // The stored phone is the typed digits with the spinner's country code in front.
        assertEquals("+12015550123", session().getUser().getPhone());
        assertTrue(confirmEmail.isFinishing());
    }

    @Test
    public void registrationStepsFollowEmailConfirmation() throws Exception {
        String email = register();
        User signedUp = new User();
        signedUp.setEmail(email);
        signedUp.setPassword(PASSWORD);
        // Seeds the session with a registered user's email and password, then opens the confirm
        // screen with no intent; it moves on to terms by itself.
        session().setUser(signedUp);
        Activity confirm = Robolectric.buildActivity(ConfirmEmailActivity.class).setup().get();

        Activity terms = Robolectric.buildActivity(TermsOfServiceActivity.class, awaitStarted(confirm, TermsOfServiceActivity.class)).setup().get();
        WebView page = terms.findViewById(R.id.web_view);
        // The expected address is the terms string resource with the operator id resource filled
        // in.
        assertEquals(terms.getString(R.string.terms_of_services_url, terms.getResources().getInteger(R.integer.operator_id)), shadowOf(page).getLastLoadedUrl());
        terms.findViewById(R.id.tos_accept_btn).performClick();
        // After one press the accept button is disabled, so a second press can't act again.
        assertFalse(terms.findViewById(R.id.tos_accept_btn).isEnabled());

        Activity allow = Robolectric.buildActivity(AllowLocationActivity.class, awaitStarted(terms, AllowLocationActivity.class)).setup().get();
        // Not-at-home goes to the map.
        button(allow, R.string.allow_location_not_home).performClick();
        awaitStarted(allow, MapActivity.class);
        // Robolectric records starts without leaving the screen, so the same screen's allow button
        // can still be pressed.
        button(allow, R.string.allow_location_allow).performClick();
        // The next step adds the watch.
        awaitStarted(allow, AddDeviceActivity.class);
    }

    /** Adding a watch leaves its device in the app; its child profile follows. */
    @Test
    public void childProfileOfTheNewWatchIsSaved() throws Exception {
        // The int that TestSession.signIn returns keys the new watch on the stub's device store.
        int owner = TestSession.signIn("parent-" + UUID.randomUUID());
        JsonObject watch = new JsonObject();
        watch.addProperty("firstName", "Max");
        Device device = new Device();
        // The device id comes from the stub, so saving the profile updates a record the stub can
        // read back.
        device.setId(StubServer.start(StubServer.DEFAULT_PORT).store().devices().add(String.valueOf(owner), watch));
        device.setFirstName("Max");
        device.setLastName("Lee");
        // The profile screen is built with no intent, and its title shows the first name set on
        // this device.
        RalsaToApplication.getApplication().setRegistrationDevice(device);

        AppCompatActivity profile = Robolectric.buildActivity(ChildProfileActivity.class).setup().get();
        assertEquals(profile.getString(R.string.fill_in_your_childs_profile, "Max"), ((TextView) profile.findViewById(R.id.title)).getText().toString());
        button(profile, R.string.child_profile_save).performClick();
        // Saving with no relationship fails on the screen with the required error.
        assertEquals(profile.getString(R.string.error_field_required), error(profile.findViewById(R.id.relationship).getRootView(), R.id.relationship));

        // Writes a small PNG into the cache and hands its uri to the content fragment as a
        // successful Crop.REQUEST_CROP result, so the profile gets a picture without the crop
        // screen.
        File picture = new File(profile.getCacheDir(), "cropped");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        profile.getSupportFragmentManager().findFragmentById(R.id.contentFragment)
                .onActivityResult(Crop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture)));
        ((TextView) profile.findViewById(R.id.relationship)).setText("Mother");
        ((TextView) profile.findViewById(R.id.parentName)).setText("Mom");
        // The profileType asserted below follows from this choice.
        profile.findViewById(R.id.radio_female).performClick();
        button(profile, R.string.child_profile_save).performClick();

        awaitStarted(profile, MapActivity.class);
        // Reads the saved record back from the stub to check the fields the screen sent.
        JsonObject saved = StubServer.start(StubServer.DEFAULT_PORT).store().devices().device(device.getId());
        assertEquals("Mother", saved.get("relationship").getAsString());
        assertEquals("Mom", saved.get("calledByChild").getAsString());
        assertEquals(2, saved.get("profileType").getAsInt());
    }

    @Test
    public void productTourEndsInCreatingAnAccount() throws Exception {
        Activity welcome = StartTest.launch();
        welcome.findViewById(R.id.welcome_demo_layout).performClick();
        AppCompatActivity tour = Robolectric.buildActivity(OnboardingPagerActivity.class, awaitStarted(welcome, OnboardingPagerActivity.class)).setup().get();
        ViewPager pager = tour.findViewById(R.id.onboarding_pager);
        assertEquals(4, pager.getAdapter().getCount());

        // Moves to the second page and idles, so the pager has created that page's fragment before
        // instantiateItem returns it.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        page.requireView().findViewById(R.id.get_started).performClick();
        Intent again = awaitStarted(tour, WelcomeActivity.class);
        // The tour hands welcome the CREATE_ACCOUNT flag, and the last lines check that welcome
        // then goes straight to account creation.
        assertTrue(again.getBooleanExtra("CREATE_ACCOUNT", false));

        Activity welcomeAgain = Robolectric.buildActivity(WelcomeActivity.class, again).setup().get();
        awaitStarted(welcomeAgain, CreateAccountActivity.class);
    }

    @Test
    public void tenQuickTapsOpenTheSupportDialogForServerAndLogs() throws Exception {
        // Must run before launch, so that this test's logs go to files of the current application.
        freshLogger();
        Activity welcome = StartTest.launch();
        AppPreferencesManager prefs = RalsaToApplication.getApplication().getAppPrefsManager();
        // Set before opening the dialog, so the dialog shows this choice checked.
        prefs.setCurrentEndpointServer(AppPreferencesManager.ServerEnv.QA);
        // The dialog opens only after the tenth tap, so fewer taps would leave no dialog to find.
        for (int tap = 0; tap < 10; tap++) {
            welcome.findViewById(R.id.ImageView_Logo).performClick();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((RadioButton) dialog.findViewById(R.id.QARadioButton)).isChecked());
        // Read first, so the check holds whatever the stored setting was before.
        boolean fullLogs = prefs.isFullLogs();
        dialog.findViewById(R.id.SwitchFullLog).performClick();
        assertEquals(!fullLogs, prefs.isFullLogs());

        // A marker line written through Timber; the main looper is idled afterwards so any logging
        // work posted there has run before the log is sent.
        Timber.i("line for the support log");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.SendLog).performClick();
        // The send goes out as a chooser wrapping the actual send intent, whose stream is a uri
        // from the app's file provider.
        Intent chooser = shadowOf(welcome).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri log = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ralsato.files", log.getAuthority());
        // The uri's last segment names the file in the external files directory, and that file
        // must hold the marker.
        File sent = new File(welcome.getExternalFilesDir(null), log.getLastPathSegment());
        assertTrue(Files.readString(sent.toPath()).contains("line for the support log"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusedRefreshSignsOutToWelcome() throws Exception {
        String email = register();
        Activity welcome = StartTest.launch();
        signIn(openSignIn(welcome), email, PASSWORD);
        awaitStarted(welcome, MainActivity.class);
        // Revokes the signed-in access token on the stub, so the next user request is refused.
        accounts.revoke(session().current().getAccessToken());

        // Both callbacks are empty because the result is judged by what the app starts, not by
        // this call.
        RalsaToApplication.getServiceComponent().getUserService().getUserV2().subscribe(user -> { }, e -> { });
        // Polled on the application, since the return to welcome is started from the application
        // context, not from an activity.
        Intent back = awaitValue(() -> shadowOf(RalsaToApplication.getApplication()).getNextStartedActivity());
        assertEquals(WelcomeActivity.class.getName(), back.getComponent().getClassName());
        // Masks out the other flags so only the clear-task bit is compared.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertNull(session().getUser());
        // With no user left in the session, a new launch lands on welcome.
        assertTrue(StartTest.launch() instanceof WelcomeActivity);
    }

    @Test
    public void webPageLoadsTheUrlItsCallersPass() {
        RalsaToApplication app = RalsaToApplication.getApplication();
        // app.webview.url is the extra that WebViewActivity loads.
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("app.webview.url", app.getString(R.string.family_link_url));
        Activity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertEquals(app.getString(R.string.family_link_url), shadowOf((WebView) web.findViewById(R.id.webviewPage)).getLastLoadedUrl());
        assertTrue(web.findViewById(R.id.toolbar).isShown());
    }

    /**
     * A new process has a new RxLogger; under Robolectric the class outlives each test's application,
     * and its instance would write to an earlier test's files.
     */
    private static void freshLogger() throws Exception {
        Constructor<RxLogger> create = RxLogger.class.getDeclaredConstructor();
        create.setAccessible(true);
        Field instance = RxLogger.class.getDeclaredField("logger");
        instance.setAccessible(true);
        // The target is null because logger is a static field.
        instance.set(null, create.newInstance());
    }

    private static String register() {
        // A random address keeps registrations unique across tests that share the stub.
        String email = "user-" + UUID.randomUUID() + "@example.com";
        accounts.register(email, PASSWORD, "Ann", "Lee", "+12015550100");
        return email;
    }

    private static SecureSessionManager session() {
        return RalsaToApplication.getApplication().getSessionManager();
    }

    /** The login dialog's view, opened from the welcome screen's "sign in". */
    private static View openSignIn(Activity welcome) {
        welcome.findViewById(R.id.welcome_sign_in_button).performClick();
        // Idling lets the dialog fragment's transaction commit, so its view exists.
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up by the tag welcome gives the login dialog: its class name plus .Login.
        Fragment login = ((AppCompatActivity) welcome).getSupportFragmentManager().findFragmentByTag(WelcomeActivity.class.getName() + ".Login");
        return login.requireView();
    }

    private static void signIn(View dialog, String email, String password) {
        ((TextView) dialog.findViewById(R.id.email)).setText(email);
        ((TextView) dialog.findViewById(R.id.password)).setText(password);
        dialog.findViewById(R.id.email_sign_in_button).performClick();
        // Runs whatever the click posted to the main thread before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View stepOne(AppCompatActivity create) throws Exception {
        // Waits until step one's first-name field is shown, then returns the root view so every
        // field of the step can be found.
        return awaitValue(() -> visible(create, R.id.first_name)).getRootView();
    }

    private static void fillStepOne(View form, String email, String password, String confirm) {
        ((TextView) form.findViewById(R.id.first_name)).setText("Ann");
        ((TextView) form.findViewById(R.id.last_name)).setText("Lee");
        ((TextView) form.findViewById(R.id.email_address)).setText(email);
        ((TextView) form.findViewById(R.id.password)).setText(password);
        ((TextView) form.findViewById(R.id.confirm_password)).setText(confirm);
        form.findViewById(R.id.button_next).performClick();
        // Lets the click's posted work run, so the field errors or the next step are in place on
        // return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String error(View form, int field) {
        CharSequence error = ((TextView) form.findViewById(field)).getError();
        // Null when the field shows no error, so callers can assert null to mean the field passed.
        return error == null ? null : error.toString();
    }

    private static View visible(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown() ? view : null;
    }

    private static View button(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        // Returns the first Button with that text; get() throws NoSuchElementException when there
        // is none.
        return found.stream().filter(view -> view instanceof Button).findFirst().get();
    }

    /** The activity that this one started next, once it has. */
    private static Intent awaitStarted(Activity from, Class<?> started) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each await consumes exactly one
        // start.
        Intent intent = awaitValue(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(started.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void awaitTrue(BooleanSupplier done) throws Exception {
        // Turns false into null, so awaitValue keeps polling until the condition holds.
        awaitValue(() -> done.getAsBoolean() ? Boolean.TRUE : null);
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 seconds of sleep), idling the main looper before
     * each check; a null result means not yet.
     */
    private static <T> T awaitValue(Supplier<T> value) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null) {
                return result;
            }
            Thread.sleep(25);
        }
        // Reached only when no check in the 200 attempts returned a value.
        throw new AssertionError("timed out");
    }
}

/*
 * Runs one add-device step. It reads the watch's IMEI and EID over Bluetooth, then chains three
 * AttService requests on a background task: an auth token, an eligibility check and a subscription
 * request, each started from the previous one's success callback. The subscription reply either
 * posts a page into the WebView or stores an address through BlueToothManager.setSMDP and ends the
 * step. The page talks back through a JavaScript bridge whose finishFlow and dismissFlow end or
 * abort the step. InitializeAuth must supply the request parameters before the view is created,
 * and the token is kept in a field for the later requests.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import bluetooth.BlueToothDeviceInfos;
import bluetooth.BlueToothManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.service.AttService;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.CustomErrorDialogFragment;
import com.ralsato.ui.util.XmlParseUtils;

import java.util.Base64;
import java.util.Map;

import timber.log.Timber;

public class SetupATTNumberSyncFragment extends BaseFragment {

    private static final String TAG = "SetupATTNumberSyncFragment ";
    /**
     * String codes compared against the OperationResult and SubscriptionResult fields of the
     * replies; CONTINUE_TO_WEBSHEET ("1") is also the success value checked for OperationResult,
     * and UNKNOWN ("0") is the default when a field is absent, so a missing field never counts as
     * success.
     */
    public enum SubscriptionResult {
        UNKNOWN("0"), CONTINUE_TO_WEBSHEET("1"), DOWNLOAD_PROFILE("2"), DONE("3"), DELAYED_DOWNLOAD("4"), DISMISS("5");
        private String value;

        public String getValue() {
            return value;
        }

        SubscriptionResult(String value) {
            this.value = value;
        }
    }

    /**
     * Codes for the operation field of manageSubscription; this class only ever sends SUBSCRIBE
     * ("0").
     */
    public enum OperationType {
        SUBSCRIBE("0"), UNSUBSCRIBE("1"), CHANGE_SUBSCRIPTION("2"), TRANSFER_SUBSCRIPTION("3"), UPDATE_SUBSCRIPTION("4"), ACTIVATE_SERVICE("10"), DEACTIVATE_SERVICE("11"), UNKNOWN("-1");
        private String value;

        public String getValue() {
            return value;
        }

        OperationType(String value) {
            this.value = value;
        }
    }


    private BlueToothManager mBlueToothManager;

    private BlueToothDeviceInfos mDeviceInfosPaired = null;

    /**
     * These four are set only by InitializeAuth and are read by getToken and the requests it
     * chains, so they are null if InitializeAuth has not run first.
     */
    private String mTerminalId;
    /**
     * Auth token taken from the first reply and reused by CheckEligibility and manageSubscription.
     */
    private String mToken;
    private String mEntitlementVersion;
    private String mVers;
    private String mAppAp;
    private Device theDevice = null;
    /**
     * Read over Bluetooth in onCreateView; mImei goes to both later requests, mEid only to the
     * subscription request.
     */
    private String mImei;
    private String mEid;
    /**
     * Taken once in onCreate and sent unchanged in the subscription request.
     */
    private String mCompanionTerminalService;
    @BindView(R.id.Webview)
    WebView mWebView;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; it only delays hideProgress, and onDestroy removes its pending posts.
     */
    private final Handler mHandler = new Handler();
    private final AttService attService = RalsaToApplication.getServiceComponent().getAttService();


    public SetupATTNumberSyncFragment() {
        // Required empty public constructor
    }

    /**
     * The device travels in the arguments Bundle under "Device", which onCreate reads back, so the
     * fragment must be created here rather than through the bare constructor.
     */
    public static SetupATTNumberSyncFragment newInstance(Device theNewDevice) {
        Bundle args = new Bundle();
        args.putSerializable("Device", theNewDevice);
        SetupATTNumberSyncFragment fragment = new SetupATTNumberSyncFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theDevice = (Device) getArguments().get("Device");
        mBlueToothManager = BlueToothManager.INSTANCE;
        mDeviceInfosPaired = mBlueToothManager.getDevicePaired();
        mCompanionTerminalService = mBlueToothManager.getCompanionTerminalService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.fragment_setup_att_numbersync, container, false);

        ButterKnife.bind(this, inflatedView);
        // Runs right after binding because it needs mWebView, and before any request so the bridge
        // is installed before a page can be posted.
        initWebView();
        // Get Imei
        showProgress(R.string.loading_att_ts43);
        // The same BlueToothManager reader is called twice on the information service, first with
        // the IMEI characteristic and then with the EID one.
        mImei = mBlueToothManager.getImei(BlueToothManager.INSTANCE.mUuidManager.getServiceInformation(),
                BlueToothManager.INSTANCE.mUuidManager.getCharacteristicImei());
        mEid = mBlueToothManager.getImei(BlueToothManager.INSTANCE.mUuidManager.getServiceInformation(),
                BlueToothManager.INSTANCE.mUuidManager.getCharacteristicEid());

        Timber.tag(TAG).i("Watch Imei : %s", mImei);
        Timber.tag(TAG).i("Sim Eid    : %s", mEid);

        // The chain starts on an AsyncTask thread, so the callbacks below reach the UI only
        // through runOnUiThread or mHandler.
        AsyncTask.execute(this::getToken);

        return inflatedView;
    }

    /**
     * First step of the chain; a key missing from the parsed map is treated as a failed reply, and
     * every exit path schedules hideProgress.
     */
    private void getToken() {
        attService.getAuthToken(getString(R.string.url_authentification), mTerminalId, mAppAp, mEntitlementVersion, mVers,
                new AttService.HttpResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        Map<String, String> result = XmlParseUtils.parseXML(response, "token", "validity");
                        for (Map.Entry<String, String> item : result.entrySet()) {
                            // the auth token itself is kept out of the log
                            Timber.tag(TAG).i(" - %s : %s", item.getKey(),
                                    "token".equals(item.getKey()) ? "***" : item.getValue());
                        }
                        // Without a token the chain stops with the progress hidden, no dialog
                        // shown and the fragment left on screen.
                        if (!result.containsKey("token")) {
                            Timber.tag(TAG).e("Error when requesting 'getAuthToken()': token is null!");
                            mHandler.postDelayed(hideProgress, 300);
                            return;
                        }
                        mToken = result.get("token");
                        // Second step sends the token, the phone's manufacturer, model and Android
                        // release, and the watch IMEI.
                        attService.CheckEligibility(getString(R.string.url_checkeligibility), mTerminalId, mToken, Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, mEntitlementVersion, mAppAp, "CheckEligibility", mImei, mVers, new AttService.HttpResponseListener() {
                            @Override
                            public void onSuccess(String response) {
                                Map<String, String> result = XmlParseUtils.parseXML(response, "OperationResult");
                                for (Map.Entry<String, String> item : result.entrySet()) {
                                    Timber.tag(TAG).i(" - %s : %s", item.getKey(), item.getValue());
                                }
                                // Starts as UNKNOWN ("0") so a reply without OperationResult fails
                                // the check below.
                                String operationResult = SubscriptionResult.UNKNOWN.getValue();
                                if (result.containsKey("OperationResult")) {
                                    operationResult = result.get("OperationResult");
                                }
                                // Only "1" continues; any other value, such as "0" or "5", stops
                                // the chain with the progress hidden and no dialog.
                                if (!TextUtils.equals(operationResult, SubscriptionResult.CONTINUE_TO_WEBSHEET.getValue())) {
                                    Timber.tag(TAG).e("Error when requesting 'CheckEligibility()': OperationResult is not 1");
                                    mHandler.postDelayed(hideProgress, 300);
                                    return;
                                }
                                // Third step asks to subscribe and adds the EID and the companion
                                // terminal service to the earlier parameters.
                                attService.manageSubscription(getString(R.string.url_managesubscription),
                                        mTerminalId,
                                        mAppAp,
                                        mEntitlementVersion,
                                        mVers,
                                        mToken,
                                        "ManageSubscription",
                                        mImei,
                                        mCompanionTerminalService,
                                        OperationType.SUBSCRIBE.getValue(),
                                        mEid,
                                        new AttService.HttpResponseListener() {
                                            @Override
                                            public void onSuccess(String response) {
                                                Map<String, String> result = XmlParseUtils.parseXML(response,
                                                        "OperationResult",
                                                        "SubscriptionResult",
                                                        "SubscriptionServiceContentsType",
                                                        "SubscriptionServiceURL",
                                                        "SubscriptionServiceUserData",
                                                        "ProfileSmdpAddress");
                                                for (Map.Entry<String, String> item : result.entrySet()) {
                                                    Timber.tag(TAG).i(" - %s : %s", item.getKey(), item.getValue());
                                                }
                                                String operationResult = result.containsKey("OperationResult") ? result.get("OperationResult") : SubscriptionResult.UNKNOWN.getValue();
                                                String subscriptionResult = result.containsKey("SubscriptionResult") ? result.get("SubscriptionResult") : SubscriptionResult.UNKNOWN.getValue();
                                                // Scheduled for every outcome of this reply, before
                                                // the branch below decides what happens next.
                                                mHandler.postDelayed(hideProgress, 1000);

                                                // Once OperationResult is "1", SubscriptionResult
                                                // picks the branch: "1" with user data posts the web
                                                // page, "2" with an address ends the step, and any
                                                // other case leaves the screen as it is with the
                                                // progress hidden.
                                                if (TextUtils.equals(operationResult, SubscriptionResult.CONTINUE_TO_WEBSHEET.getValue())) {
                                                    // Set on every successful OperationResult, before
                                                    // either branch runs.
                                                    mBlueToothManager.setEsimNotReady(false);
                                                    if (result.containsKey("SubscriptionServiceUserData") && TextUtils.equals(subscriptionResult, SubscriptionResult.CONTINUE_TO_WEBSHEET.getValue())) {
                                                        String sUrl = result.get("SubscriptionServiceURL");
                                                        // The first 13 characters are dropped and the rest
                                                        // must be Base64, or decode throws
                                                        // IllegalArgumentException; a value shorter than 13
                                                        // characters makes substring throw.
                                                        String sRawData = result.get("SubscriptionServiceUserData").substring(13);
                                                        byte[] decodedBytes = Base64.getDecoder().decode(sRawData);
                                                        String decodedUrl = new String(decodedBytes);

                                                        Timber.tag(TAG).i(decodedUrl);
                                                        // WebView calls must be made on the UI thread;
                                                        // postUrl sends the decoded text as the POST body to
                                                        // the SubscriptionServiceURL value.
                                                        getActivity().runOnUiThread(() -> {
                                                            mWebView.postUrl(sUrl, decodedUrl.getBytes());
                                                            Timber.tag(TAG).i("Open WebView : %s", sUrl);
                                                        });
                                                    } else if (result.containsKey("ProfileSmdpAddress") && TextUtils.equals(subscriptionResult, SubscriptionResult.DOWNLOAD_PROFILE.getValue())) {
                                                        String sUrl = result.get("ProfileSmdpAddress");
                                                        String sFullUrl = "";
                                                        // An empty address ends the callback with the step
                                                        // still open and no dialog; the progress is already
                                                        // scheduled to hide.
                                                        if (TextUtils.isEmpty(sUrl)) {
                                                            Timber.tag(TAG).e("Error when requesting 'manageSubscription()': ProfileSmdpAddress is null or empty");
                                                            return;
                                                        } else if (sUrl.contains("https://")) {
                                                            sFullUrl = "1$" + sUrl.replace("https://", "");
                                                        } else {
                                                            sFullUrl = "1$" + sUrl;
                                                        }

                                                        // Stores the address on the Bluetooth manager, then
                                                        // onCloseClicked hands control back to
                                                        // AddDeviceActivity.
                                                        mBlueToothManager.setSMDP(sFullUrl);
                                                        Timber.tag(TAG).i(" SMDP = '%s'", sFullUrl);
                                                        onCloseClicked(null);
                                                    }

                                                } else {
                                                    Timber.tag(TAG).e("Error when requesting 'manageSubscription()': OperationResult is not 1");
                                                    // The dialog is given activity::finish, so the error
                                                    // path leaves the activity; the progress was already
                                                    // scheduled to hide above.
                                                    displayWarningMessage(getActivity(), "An error occurred while activating the service.");
                                                }
                                            }

                                            @Override
                                            public void onFailed(String errorMessage) {
                                                Timber.tag(TAG).e("Error when requesting 'manageSubscription()': %s", errorMessage);
                                                // Each onFailed in the chain hides the progress
                                                // after 300 ms and shows the service's error text in
                                                // the same finishing dialog.
                                                mHandler.postDelayed(hideProgress, 300);
                                                displayWarningMessage(getActivity(), errorMessage);
                                            }
                                        }
                                );

                            }

                            @Override
                            public void onFailed(String errorMessage) {
                                Timber.tag(TAG).e("Error when requesting 'CheckEligibility()': %s", errorMessage);
                                mHandler.postDelayed(hideProgress, 300);
                                displayWarningMessage(getActivity(), errorMessage);
                            }
                        });
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        Timber.tag(TAG).e("Error when requesting 'getAuthToken()': %s", errorMessage);
                        mHandler.postDelayed(hideProgress, 300);
                        displayWarningMessage(getActivity(), errorMessage);
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Drops pending hideProgress posts so none of them runs after the fragment is destroyed.
        mHandler.removeCallbacks(hideProgress);
        super.onDestroy();
    }


    /**
     * Called from the subscription callback and from the JavaScript bridge, so the completion call
     * is posted to the UI thread; the fragment must be attached to an AddDeviceActivity, and the
     * View argument is ignored, since both callers pass null.
     */
    public void onCloseClicked(View view) {
        getActivity().runOnUiThread(() -> ((AddDeviceActivity) getActivity()).SetupATTNumberSyncCompleted());
    }

    /**
     * Must run before onCreateView, which starts getToken, and getToken reads these four fields.
     */
    public void InitializeAuth(String sTerminalId, String sAppAp, String sEntitlementVersion, String sVers) {
        mTerminalId = sTerminalId;
        mAppAp = sAppAp;
        mEntitlementVersion = sEntitlementVersion;
        mVers = sVers;
    }

    public class WebViewJavaScriptInterface {

        private SetupATTNumberSyncFragment setupATTNumberSyncFragment;
        private String mDefaultSmdpAddress = null; //  Default SMDP address in case if a local profile is found
        private String mIccId = null; // ICCID of the local profile found

        public WebViewJavaScriptInterface(SetupATTNumberSyncFragment setupATTNumberSyncFragment) {
            this.setupATTNumberSyncFragment = setupATTNumberSyncFragment;
        }

        @JavascriptInterface
        public void dismissFlow() {
            Timber.tag(TAG).i(" -> dismissFlow() called.");
            // Finishes the whole activity, not only this step.
            Activity activity = getActivity();
            if (activity != null)
                activity.finish();
        }

        @JavascriptInterface
        public void finishFlow() {
            //Continue the flow here, pass control back to app.
            Timber.tag(TAG).i(" -> finishFlow() called.");
            // An address is present only if profileReadyWithDefaultSmdp ran earlier with a
            // non-empty value; otherwise the manager's stored SMDP is not touched here.
            if (!TextUtils.isEmpty(mDefaultSmdpAddress)) {
                mBlueToothManager.setSMDP(mDefaultSmdpAddress);
                Timber.tag(TAG).i(" SMDP = '%s'", mDefaultSmdpAddress);
            }
            this.setupATTNumberSyncFragment.onCloseClicked(null);
        }

        @JavascriptInterface
        public void deleteToken() {
            Timber.tag(TAG).i(" -> deleteToken() called.");
            //Implement the delete token logic
        }

        @JavascriptInterface
        public void SelectionCompleted(String phoneNumber, String IMEIImsi) {
            Timber.tag(TAG).i(" -> SelectionCompleted( %s, %s ) called.", phoneNumber, IMEIImsi);
        }

        @JavascriptInterface
        public void profileReadyWithDefaultSmdp(String defaultSmdpAddress, String iccid) {

            Timber.tag(TAG).i("profileReadyWithDefaultSmdp called. defaultSmdpAddress = %s, iccid = %s", defaultSmdpAddress, iccid);
            // An empty address is logged as an error and keeps any address stored earlier; a value
            // "abc" is stored as "1$abc", the same prefix the subscription reply path adds.
            if (!TextUtils.isEmpty(defaultSmdpAddress)) {
                Timber.tag(TAG).i(" -> profileReadyWithDefaultSmdp( %s, %s ) called.", defaultSmdpAddress, iccid);
                mDefaultSmdpAddress = "1$" + defaultSmdpAddress;
                mIccId = iccid;
            } else {
                Timber.tag(TAG).e(" -> profileReadyWithDefaultSmdp( %s, %s ) called.", defaultSmdpAddress, iccid);
            }
        }

        @JavascriptInterface
        public void profileReadyWithActivationCode(String activationCode) {
            Timber.tag(TAG).i(" -> profileReadyWithActivationCode( %s ) called.", activationCode);
        }
    }

    /**
     * JavaScript must be on for the ODSAServiceFlow bridge to reach the page. DOM storage is on,
     * while file access, form data saving and the HTTP cache are off. Setting a WebViewClient
     * keeps navigation inside this WebView, and this one only logs page start and finish.
     */
    private void initWebView() {
        if (mWebView != null) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.addJavascriptInterface(new WebViewJavaScriptInterface(this), "ODSAServiceFlow");
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setSaveFormData(false);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setDisplayZoomControls(false);
            mWebView.getSettings().setAllowFileAccess(false);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    Timber.tag(TAG).i("onPageStarted: [" + url + "]");
                    super.onPageStarted(view, url, favicon);
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    Timber.tag(TAG).i("onPageFinished: [" + url + "]");
                    super.onPageFinished(view, url);
                }
            });
        } else {
            Timber.tag(TAG).e("Error webview is null.");
        }
    }

    /**
     * Does nothing when the fragment is detached; otherwise it builds and shows the dialog on the
     * UI thread, passing activity::finish as its action.
     */
    private void displayWarningMessage(FragmentActivity activity, String msg) {

        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> CustomErrorDialogFragment.newInstance(msg, R.string.dialog_ok, activity::finish).show(activity.getSupportFragmentManager(), "WarningMessageDialog"));
    }

    /**
     * Does nothing if it fires after the fragment is detached, since getActivity() is then null.
     */
    private Runnable hideProgress = () -> {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The hideProgress() call resolves to a method, not to this Runnable field, and runs on
        // the UI thread.
        activity.runOnUiThread(() ->
        {
            Timber.tag(TAG).i("Closing progress...");
            hideProgress();
        });
    };
}

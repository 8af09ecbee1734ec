/*
 * Scans codes with the back camera and also lets the user type an IMEI and phone number. CameraX
 * binds a preview to mContentFrame and an image analysis that runs BarcodeAnalyzer on
 * mCameraExecutor. Each decoded string is passed to the main thread, where it is delivered to the
 * host through QRCodeInterface only if it is new, delivery is allowed, and no result was delivered
 * in the last two seconds. The camera starts once in onResume after view creation, or again
 * through setHandleCameraResult(true). A text watcher enables Next and Skip once the IMEI has at
 * least 15 characters.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.google.common.util.concurrent.ListenableFuture;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.manager.CountriesManager;
import com.ralsato.framework.manager.SecureSessionManager;
import com.ralsato.framework.model.Country;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.formedittext.FormEditText;
import com.ralsato.ui.view.phonetext.PhoneText;
import com.ralsato.util.BarcodeAnalyzer;
import com.ralsato.util.FlavourUtil;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ScanQrCodeFragment extends BaseFragment {

    @BindView(R.id.preview_frame)
    PreviewView mContentFrame;
    @BindView(R.id.BackButton)
    ImageView ivBack;
    @BindView(R.id.NextButton)
    Button mNextButton;

    @BindView(R.id.skipButton)
    Button mSkipButton;

    @BindView(R.id.phone_text)
    PhoneText mPhoneText;

    @BindView(R.id.mobile_phone_layout)
    TextInputLayout phoneLayout;

    @BindView(R.id.imei_input)
    EditText mImeiText;

    private SecureSessionManager sessionManager;
    private AppPreferencesManager appPreferencesManager;
    private CountriesManager mCountriesManager;

    /**
     * Last delivered string; the same string is not delivered twice in a row until this is cleared
     * by onResume, startCamera, setHandleCameraResult or onDetach.
     */
    private String mLastRawContent;
    /**
     * Time in milliseconds of the last delivery; it starts at zero, so the first scan always
     * passes the time check.
     */
    private long mLastSuccess;
    /**
     * Set in onCreateView so that the next onResume starts the camera exactly once.
     */
    private boolean mbViewCreated = false;
    /**
     * Read from the intent extra "cosmoDevice", with a default of zero.
     */
    private int mCosmoDevice = 0;
    /**
     * Gates delivery of scan results; false keeps the camera running but drops every result.
     */
    private boolean mbHandleCameraResult = true;

    /**
     * The host activity must implement this interface, as checked in onCreateView.
     */
    public interface QRCodeInterface {
        void onSuccess(String barString);
        void onFailed();
    }
    private QRCodeInterface mCallback;
    /**
     * Single worker thread for analysis frames; it is recreated whenever it has been shut down.
     */
    private ExecutorService mCameraExecutor;

    public ScanQrCodeFragment() {
        sessionManager = RalsaToApplication.getApplication().getSessionManager();
        appPreferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();
        mCountriesManager = RalsaToApplication.getApplication().getCountriesManager();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the callback cleared, results still waiting on the main thread find it null and are
        // dropped.
        mCallback = null;
        mLastRawContent = null;
    }

    @Override
    public void onDestroy() {
        if(!mCameraExecutor.isShutdown())
            mCameraExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any startCamera call can need it.
        mCameraExecutor = Executors.newSingleThreadExecutor();
        if(getActivity().getIntent() != null) {
            Bundle extras = getActivity().getIntent().getExtras();
            if (extras != null)
                mCosmoDevice = extras.getInt("cosmoDevice",0);
        }
        Timber.i("onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_scan_qr_code, container, false);
        ButterKnife.bind(this, v);

       // Checking the host early turns a missing interface into an immediate ClassCastException.
       if(getActivity() instanceof QRCodeInterface)
           mCallback = (QRCodeInterface) getActivity();
       else
            throw new ClassCastException(getActivity().toString() + " must implement Callback");

        // The watcher is attached to both the IMEI and the phone fields, but it checks only the
        // IMEI.
        mImeiText.addTextChangedListener(mTextWatcher);
        //determine what to show and what not to show

        mPhoneText.setVisibility(View.VISIBLE);

        //Hide Skip button
        if (mSkipButton != null)
            mSkipButton.setVisibility(View.GONE);

        if(mPhoneText != null)
        {
            // A current session must exist, because its access token is needed to load countries.
            String accessToken = sessionManager.current().getAccessToken();

            // When countries arrive, the phone field lists them with "US" preselected. The country
            // spinner is disabled when FlavourUtil.isAttApp() returns true; a failure leaves the
            // list empty.
            mCountriesManager.setonCountriesUpdated(new CountriesManager.Callbacks() {
                @Override
                public void onCountriesUpdated(List<Country> countries) {
                    mPhoneText.setCountryList(countries, "US");
                    mPhoneText.setCountrySpinnerEnabled(!FlavourUtil.isAttApp());
                }

                @Override
                public void onCountriesFailed() {

                }
            },accessToken);

            mPhoneText.getPhone().addTextChangedListener(mTextWatcher);
        }

        mbViewCreated = true;
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.i("onResume() mbViewCreated="+mbViewCreated);
        // stopCamera may have shut the executor down, and setAnalyzer needs a running one.
        if(mCameraExecutor != null && mCameraExecutor.isShutdown())
        {
            mCameraExecutor = Executors.newSingleThreadExecutor();
        }
        if(mbViewCreated) {
            mbViewCreated = false;
            mLastRawContent = null;
            startCamera(getActivity());
        }
    }

    /**
     * False only stops delivery. True also clears the last result, so the same code can be
     * delivered again, and rebinds the camera.
     */
    public void setHandleCameraResult(boolean bHandleCamera)
    {
        mbHandleCameraResult = bHandleCamera;
        mLastRawContent = null;
        if(bHandleCamera)
        {
            if(mCameraExecutor != null && mCameraExecutor.isShutdown())
            {
                mCameraExecutor = Executors.newSingleThreadExecutor();
            }
            mbViewCreated = false;
            mLastRawContent = null;
            startCamera(getActivity());
        }
        Timber.i("setHandleCameraResult() bHandleCamera="+bHandleCamera);
    }


    /**
     * Resets the result state, then waits for the camera provider asynchronously on the main
     * thread. unbindAll before binding means repeated calls replace the use cases instead of
     * adding more. Binding to the view's lifecycle owner stops the camera along with the view.
     */
    public void startCamera(Context context) {
        mLastRawContent = null;
        mbHandleCameraResult = true;
        Timber.i("startCamera(): mLastRawContent="+mLastRawContent+", mbHandleCameraResult="+mbHandleCameraResult);
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                ProcessCameraProvider.getInstance(context);

        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();

                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(mContentFrame.getSurfaceProvider());

                ImageAnalysis imageAnalysis = new ImageAnalysis.Builder().build();
                imageAnalysis.setAnalyzer(mCameraExecutor, new BarcodeAnalyzer(barString -> {
                    // Results are handled on the main thread, where the fields and the callback
                    // are also changed.
                    ContextCompat.getMainExecutor(context).execute(() -> {
                        Timber.i("BarcodeAnalyzer-> mLastRawContent="+mLastRawContent+", mbHandleCameraResult="+ mbHandleCameraResult);
                        if (!barString.equals(mLastRawContent) && mbHandleCameraResult && mCallback != null) {
                            // For example, after a success at 10,000 ms, a new code at 11,500 ms
                            // is dropped because 12,000 is not less than 11,500, while one at
                            // 12,001 ms is delivered. A dropped code leaves mLastRawContent
                            // unchanged, so a later frame can deliver it.
                            if (mLastSuccess + TimeUnit.SECONDS.toMillis(2) < System.currentTimeMillis()) //prevent success callback from spamming in 2 seconds
                            {
                                mLastRawContent = barString;
                                mLastSuccess = System.currentTimeMillis();
                                mCallback.onSuccess(barString);
                            }
                        }
                    });

                    return null;
                }));

                cameraProvider.unbindAll();
                cameraProvider.bindToLifecycle(getViewLifecycleOwner(),
                        CameraSelector.DEFAULT_BACK_CAMERA,
                        preview,
                        imageAnalysis);
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(context));
    }

    /**
     * Only the analysis executor is shut down; it is recreated by the next onResume or by
     * setHandleCameraResult(true).
     */
    public void stopCamera() {
        if(!mCameraExecutor.isShutdown())
            mCameraExecutor.shutdown();
    }

    protected TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            int color;

            if (getActivity() != null) {
                color = getActivity().getColor(R.color.button_disable_state);

                //validate IMEI length
                String imei = (((EditText)getActivity().findViewById(R.id.imei_input)).getText().toString());

                boolean enableButton = imeiCheck(imei);
                // The skip button is an optional binding and may be absent from the layout.
                if(mSkipButton != null) {
                    mSkipButton.setEnabled(enableButton);
                }
                    mNextButton.setEnabled(enableButton);

            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        // True for 15 or more characters of any kind, so a 14-character string such as
        // "12345678901234" fails. No digit check is made.
        private boolean imeiCheck(String newText) {

            if (TextUtils.isEmpty(newText)) return false;

            if (newText.length() >= 15)
                return true;

            return false;
        }

        // Requires a long enough IMEI, a valid email field and a non-empty GSM number, all at
        // once.
        private boolean genericCheck(EditText imeiEditText, FormEditText emailText,
                                     PhoneText phoneText) {
            return imeiCheck(imeiEditText.getText().toString()) &&
                    emailText.testValidity() &&
                    !(TextUtils.isEmpty(phoneText.getGsmNumber()));
        }
    };
}

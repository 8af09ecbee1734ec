package com.ralsato.ui.createaccount;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;

import com.ralsato.BaseRegistrationActivity;
import com.ralsato.R;

/**
 * Shows the terms of service in a web view; accepting them moves to the next registration step.
 */
public class TermsOfServiceActivity extends BaseRegistrationActivity {

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int operatorId = getResources().getInteger(R.integer.operator_id);

        setContentView(R.layout.activity_terms_of_service);
        ButterKnife.bind(this, findViewById(android.R.id.content));

        // wire up the webview
        WebView webView = findViewById(R.id.web_view);
        // JavaScript stays off, so the terms page is shown as plain content only.
        webView.getSettings().setJavaScriptEnabled(false);
        // The URL is filled in with the operator id read from resources.
        webView.loadUrl(getString(R.string.terms_of_services_url, operatorId));
    }

    public void onAcceptedTerms(View view) {
        // block the accept button from being hit again during processing
        Button btnAcceptTos = findViewById(R.id.tos_accept_btn);
        // Disabled and dimmed so a second tap cannot start the next step twice; it is never turned
        // back on here.
        btnAcceptTos.setEnabled(false);
        btnAcceptTos.setAlpha(.5f);

        // next step
        nextStep();
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

}

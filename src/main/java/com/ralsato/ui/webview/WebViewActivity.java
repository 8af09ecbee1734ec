/*
 * Binds its views with ButterKnife after setting the layout, then loads the URL from the starting
 * intent in the WebView.
 */
package com.ralsato.ui.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.ralsato.R;

/** Shows the web page its starter names in the extra "app.webview.url". */
public class WebViewActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "app.webview.url";

    Toolbar toolbar;
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        // The toolbar is optional; when present it becomes the action bar, and its up arrow closes
        // the screen.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(v -> finish());
        }
        // Links open inside this screen rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // EXTRA_URL is the only input, so starters must put the address under that key.
        mWebView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}

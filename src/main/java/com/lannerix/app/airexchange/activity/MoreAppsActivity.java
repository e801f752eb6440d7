/*
 * Shows a web page full-screen in a WebView with JavaScript on, placed below a top margin taken
 * from the dimension resources. The page loads in onResume, so it reloads each time the activity
 * comes back to the foreground. Back navigation walks the WebView history before it leaves the
 * activity.
 */
package com.lannerix.app.airexchange.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.app.NavUtils;

import app.main.BaseComponent;
import app.main.DimenResources;

public class MoreAppsActivity extends BaseComponent {
    private WebView webView;

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the WebView; only at the first page does
        // it close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout rootLayout = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(
                        DimenResources.contentTopMargin),
                0,
                0
        );

        webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        rootLayout.addView(webView, layoutParams);
        setContentView(rootLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroyed and cleared, so later calls on webView would throw.
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // This ID represents the Home or Up button.
                NavUtils.navigateUpFromSameTask(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.loadUrl("http://www.appvendor.example/");
    }
}

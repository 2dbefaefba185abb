/*
 * Shows the web page whose URL arrives in the "Eventlink" extra, with the "ToolBarTitle" extra as
 * the toolbar title. The up arrow closes the screen.
 */
package com.info.umc.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.info.umc.R;

/**
 * Shows the page at "Eventlink" under a toolbar titled "ToolBarTitle".
 */
public class EventActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_event);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle(getIntent().getStringExtra("ToolBarTitle"));

        WebView webView = (WebView) findViewById(R.id.webview_event);
        // A plain WebViewClient keeps links that are followed inside this WebView instead of
        // passing them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("Eventlink"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate finishes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

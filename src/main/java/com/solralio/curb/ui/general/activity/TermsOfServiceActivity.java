/*
 * Activity that shows the terms of service page in a WebView under a toolbar with a title and a
 * back arrow. onCreateContent sets up the toolbar first, then attaches the WebViewClient and loads
 * the address from the app config.
 */
package com.solralio.curb.ui.general.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.solralio.curb.driver.R;
import com.solralio.curb.ui.base.activity.DimActivity;

import app.core2.ServiceLocator;

/**
 * Shows the terms of service page from the configured address in a web view. The progress bar
 * stays until the page has finished loading.
 */
public class TermsOfServiceActivity extends DimActivity {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.wv_body)
    protected WebView wvBody;

    @BindView(R.id.progress)
    protected ProgressBar progress;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_terms_of_service;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setSupportActionBar(toolbar);

        // Read only after setSupportActionBar, so this is the bar backed by the toolbar; its
        // built-in title is hidden and tvTitle shows the text instead.
        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.terms_of_service);

        // The client is attached before loadUrl so that onPageFinished fires for the first load;
        // while a client is set, links open inside this WebView.
        wvBody.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
            }
        });
        wvBody.loadUrl(ServiceLocator.INSTANCE.getConfig().getTosUrl());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow just finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Any other item goes to the base class.
        return super.onOptionsItemSelected(item);
    }
}

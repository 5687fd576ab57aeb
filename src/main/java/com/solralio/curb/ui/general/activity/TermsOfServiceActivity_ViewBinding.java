/*
 * Binds the terms-of-service screen's toolbar, web view and progress bar after the dim-activity
 * base binding has run.
 */
package com.solralio.curb.ui.general.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.solralio.curb.driver.R;
import com.solralio.curb.ui.base.activity.DimActivity_ViewBinding;

public class TermsOfServiceActivity_ViewBinding extends DimActivity_ViewBinding {

    public TermsOfServiceActivity_ViewBinding(TermsOfServiceActivity target, View source) {
        super(target, source);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.wvBody = Utils.findRequiredViewAsType(source, R.id.wv_body, "field 'wvBody'", WebView.class);
        // The progress bar's id comes from another module's R class, not this app's.
        target.progress = Utils.findRequiredViewAsType(source, com.quarera.mpos.qrcode.R.id.progress, "field 'progress'", ProgressBar.class);
    }
}

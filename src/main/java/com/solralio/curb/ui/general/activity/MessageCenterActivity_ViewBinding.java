/*
 * Butter Knife binding that fills MessageCenterActivity's view fields from the inflated layout.
 */
package com.solralio.curb.ui.general.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.solralio.curb.driver.R;
import com.solralio.curb.ui.base.activity.DimActivity_ViewBinding;

/**
 * Calls the DimActivity binding first, then binds the four views that onCreateContent uses without null
 * checks.
 */
public class MessageCenterActivity_ViewBinding extends DimActivity_ViewBinding {
    public MessageCenterActivity_ViewBinding(MessageCenterActivity target, View source) {
        super(target, source);

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // Ids and field names differ here: swipeRefresh feeds swipeRefreshLayout and messages
        // feeds rvMessages. The quoted text names the field in the error raised when the view is
        // missing.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvMessages = Utils.findRequiredViewAsType(source, R.id.messages, "field 'rvMessages'", RecyclerView.class);
    }
}

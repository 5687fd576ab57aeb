/*
 * Butter Knife binding for the manual fare screen. After the DimActivity binding it sets the
 * toolbar, title and fare field, and routes the fare field's editor actions to onDoneClick.
 */
package com.solralio.curb.ui.general.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.solralio.curb.driver.R;
import com.solralio.curb.ui.base.activity.DimActivity_ViewBinding;

public class ManualFareActivity_ViewBinding extends DimActivity_ViewBinding {
    public ManualFareActivity_ViewBinding(ManualFareActivity target, View source) {
        super(target, source);

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);

        // One lookup serves both the field and its listener, so the error text names both.
        View view = Utils.findRequiredView(source, R.id.etFare, "field 'etFare' and method 'onDoneClick'");
        target.etFare = Utils.castView(view, R.id.etFare, "field 'etFare'", EditText.class);
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
                // Passes only the action id. onDoneClick submits the fare and returns true,
                // consuming the event, only for IME_ACTION_DONE.
                return target.onDoneClick(i);
            }
        });
    }
}

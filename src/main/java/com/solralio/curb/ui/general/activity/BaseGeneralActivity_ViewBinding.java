/*
 * Butter Knife binding that runs the parent binding and then sets BaseGeneralActivity's two bound
 * fields. The toolbar is required, while layoutTestPanel is optional and stays null when the
 * layout lacks it, which is why revealTestPanel checks it for null.
 */
package com.solralio.curb.ui.general.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.solralio.curb.driver.R;
import com.solralio.curb.ui.base.activity.DimActivity_ViewBinding;
import com.solralio.curb.ui.widget.CommandSimulatorWidget;

public class BaseGeneralActivity_ViewBinding extends DimActivity_ViewBinding {
    public BaseGeneralActivity_ViewBinding(BaseGeneralActivity target, View source) {
        super(target, source);

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.layoutTestPanel = Utils.findOptionalViewAsType(source, R.id.layoutTestPanel, "field 'layoutTestPanel'", CommandSimulatorWidget.class);
    }
}

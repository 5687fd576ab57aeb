/*
 * ButterKnife binding for NavigationGeneralActivity: after the base binding runs, it finds each of
 * the activity's six bound views in the source view and assigns it to the matching field.
 */
package com.solralio.curb.ui.general.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solralio.curb.driver.R;

public class NavigationGeneralActivity_ViewBinding extends BaseNavigationGeneralActivity_ViewBinding {

    /**
     * Each lookup throws if the id is absent, naming the quoted field, so a layout missing any of
     * these views fails at bind time, not on first use.
     */
    public NavigationGeneralActivity_ViewBinding(NavigationGeneralActivity target, View source) {
        super(target, source);
        target.llBottomViewsContainer = Utils.findRequiredView(source,
                R.id.llBottomViewsContainer, "field 'llBottomViewsContainer'");
        target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tvVersionName, "field 'tvVersionName'", TextView.class);
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
        target.flipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'flipper'", ViewFlipper.class);
        target.flipperContainer = Utils.findRequiredView(source, R.id.flipperContainer, "field 'flipperContainer'");
    }
}

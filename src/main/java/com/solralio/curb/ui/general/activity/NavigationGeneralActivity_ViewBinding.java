package com.solralio.curb.ui.general.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.b.c;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solralio.curb.driver.R;

/**
 * Assigns layout views to the activity's annotated fields by id. Those fields must not be private,
 * and the ids must exist in activity_main.
 */
public class NavigationGeneralActivity_ViewBinding extends BaseNavigationGeneralActivity_ViewBinding {

    public NavigationGeneralActivity_ViewBinding(NavigationGeneralActivity target, View source) {
        super(target, source);
        // Views used only as View are bound without a type, and the rest with their class.
        target.llBottomViewsContainer = c.c(source,
                R.id.llBottomViewsContainer, "field 'llBottomViewsContainer'");
        target.tvVersionName = c.d(source, R.id.tvVersionName, "field 'tvVersionName'", TextView.class);
        target.root = c.c(source, R.id.root, "field 'root'");
        target.bottomNavigationView = c.d(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
        target.flipper = c.d(source, R.id.flipper, "field 'flipper'", ViewFlipper.class);
        target.flipperContainer = c.c(source, R.id.flipperContainer, "field 'flipperContainer'");
    }
}

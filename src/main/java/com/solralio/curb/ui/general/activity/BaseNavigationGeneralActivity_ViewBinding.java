/*
 * Butter Knife binding that runs the parent binding, which sets the toolbar and test panel, and
 * then sets the drawer and both navigation views as required lookups. Because they are required,
 * onCreateContent and onBackPressed use them without null checks.
 */
package com.solralio.curb.ui.general.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.solralio.curb.driver.R;

public class BaseNavigationGeneralActivity_ViewBinding extends BaseGeneralActivity_ViewBinding {
    public BaseNavigationGeneralActivity_ViewBinding(BaseNavigationGeneralActivity target, View view) {
        super(target, view);

        target.drawer = Utils.findRequiredViewAsType(view, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.navigationView = Utils.findRequiredViewAsType(view, R.id.nav_view, "field 'navigationView'", NavigationView.class);
        target.navigationViewLogout = Utils.findRequiredViewAsType(view, R.id.nav_view_logout, "field 'navigationViewLogout'", NavigationView.class);
    }
}

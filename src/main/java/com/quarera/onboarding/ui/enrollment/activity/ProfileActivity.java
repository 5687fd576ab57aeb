/*
 * Shows one enrollment fragment, chosen by the page extra, in the single-fragment container. A
 * listener on the view model swaps in the vehicle editor, blank for a new vehicle or filled with a
 * chosen one, and pushes it on the back stack. Region data loads and the first fragment is added
 * only on a fresh start.
 */
package com.quarera.onboarding.ui.enrollment.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.quarera.onboarding.ui.enrollment.fragment.AccountTypeEnrollmentFragment;
import com.quarera.onboarding.ui.enrollment.fragment.BaseEnrollmentFragment2;
import com.quarera.onboarding.ui.enrollment.fragment.ConfirmRegulatedInfoFragment;
import com.quarera.onboarding.ui.enrollment.fragment.LicenseFormFragment;
import com.quarera.onboarding.ui.enrollment.fragment.VehicleEditFragment;
import com.quarera.onboarding.ui.enrollment.fragment.VehicleListFragment;

import lib.modules.onboarding.R;
import analytics.AnalyticsFacade;
import app.enrollment.repository.EnrollmentSteps;
import app.api.model.Vehicle;
import j.c.f.r.base.listener.ResultListener;

/**
 * Contains all the profile/enrollment fragments.
 */
public class ProfileActivity extends SingleFragmentActivity {

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        // Turn on some basic listeners.
        viewModel.setListener(new ResultListener() {
            // Set on every create, recreation included, so editor swaps keep working after a
            // restore; newAddInstance(true) opens the editor for a new vehicle, and the back stack
            // entry lets back return to the previous fragment.
            @Override public void onCancel() {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.container, VehicleEditFragment.newAddInstance(true));
                ft.addToBackStack(null);
                ft.commit();
            }

            // A chosen vehicle opens its own editor, also on the back stack.
            @Override public void onResult(Vehicle vehicle) {
                FragmentTransaction ft =
                        getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.container, VehicleEditFragment.newInstance(vehicle));
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        // After recreation the fragment manager restores the shown fragment itself, so the method
        // returns before adding another one.
        if (savedInstanceState == null) {
            viewModel.loadRegions();
        }
        else
            return;

        // Step-specific code
        BaseEnrollmentFragment2 fragment;
        // A missing extra reads as 0 and falls to the default. Example: page 4 shows the step from
        // EnrollmentSteps and tracks the payment event, while page 5 opens the confirmation with
        // no analytics.
        switch (getIntent().getIntExtra("page", 0)) {
            case 2:
                fragment = new LicenseFormFragment();
                AnalyticsFacade.Companion.trackProfileLicenseOpened();
                break;
            case 3:
                fragment = new VehicleListFragment();
                AnalyticsFacade.Companion.trackProfileVehicleOpened();
                break;
            case 4:
                fragment = EnrollmentSteps.createStep();
                AnalyticsFacade.Companion.trackProfilePaymentOpened();
                break;
            case 5:
                fragment = new ConfirmRegulatedInfoFragment();
                break;
            default:
                fragment = new AccountTypeEnrollmentFragment();
                AnalyticsFacade.Companion.trackProfilePersonalOpened();
                break;
        }

        // The title comes from the chosen fragment, so the header matches the page.
        titleView.setText(fragment.getTitle());

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, fragment);
        // No back stack entry here, so back from this first fragment leaves the activity.
        ft.commit();
    }
}

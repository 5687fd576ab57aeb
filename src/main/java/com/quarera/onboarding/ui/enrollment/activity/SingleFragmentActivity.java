/*
 * Shows one enrollment fragment at a time in a container, below a toolbar whose Up button either
 * pops the fragment back stack or acts as back when the stack is empty. When a payment option is
 * picked, it is stored in EnrollmentRepository and the step from EnrollmentSteps.createStep
 * replaces the container content on the back stack. The title then follows the shown fragment's
 * header on every back-stack change. Request codes 100 and 101 are handled as in
 * OnboardingBaseActivity, but against the fragment in the container.
 */
package com.quarera.onboarding.ui.enrollment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import app.driver.onboarding.LayoutIds;
import app.core2.ViewIds;
import app.enrollment.repository.EnrollmentRepository;
import app.enrollment.repository.EnrollmentSteps;
import app.enrollment.repository.PaymentHelper;
import j.c.f.r.base.BaseActivity;
import j.c.f.r.base.listener.LocationListener;

import app.driver2.Dismissable;
import app.driver2.DriverManager;
import app.driver2.Refreshable;
import dialog.util.KeyboardUtils;
import com.quarera.onboarding.ui.enrollment.fragment.BaseEnrollmentFragment2;

public class SingleFragmentActivity extends BaseActivity implements Dismissable, LocationListener, Refreshable {

    protected DriverManager viewModel;
    protected TextView titleView;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);

        titleView = (TextView) findViewById(ViewIds.title);

        viewModel = ViewModelProviders.of(this).get(DriverManager.class);
        setSupportActionBar(findViewById(ViewIds.toolbar));
        // getSupportActionBar is non-null here only because setSupportActionBar was called on the
        // line before; the title view replaces the toolbar's own title.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.singleFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Same request codes as OnboardingBaseActivity: 100 leads to code entry (or, without a
        // password extra, refreshes the shown fragment), and 101 with RESULT_OK refreshes it.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            final String phoneNumber = data == null ? null : data.getStringExtra("password");
            if (!TextUtils.isEmpty(phoneNumber)) {
                KeyboardUtils.hideKeyboard(this);

                ValidationCodeActivity.start(this, phoneNumber);
            } else {
                refreshFragment();
            }
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            refreshFragment();
        } else {
            // Any other result goes to whatever fragment currently sits in the container, if there
            // is one.
            final Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.container);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onLocationSelected(final PaymentHelper.PaymentOption option) {
        // The chosen option is written to the shared repository before the next step is built and
        // shown.
        EnrollmentRepository.getInstance().setLoadState(option);

        final BaseEnrollmentFragment2 fragment = EnrollmentSteps.createStep();

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ViewIds.container, fragment);
        // Adding to the back stack lets Up or back pop back to the previous fragment instead of
        // closing the activity.
        transaction.addToBackStack(null);
        transaction.commit();

        // Each selection registers a further listener, so every back-stack change calls
        // updateTitle once per selection made so far.
        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        updateTitle();
                    }
                }
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // With an empty back stack, Up behaves like the system back action; otherwise it
                // pops one fragment.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    onBackPressed();
                } else {
                    getSupportFragmentManager().popBackStack();
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refresh() {
        ReAuthenticationActivity.start(this);
    }

    @Override
    protected boolean shouldFinishAfterLogin() {
        return true;
    }

    @Override
    public void dismiss() {

    }

    private void refreshFragment() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.container);
        // As in OnboardingBaseActivity, refresh takes priority over save when a fragment
        // implements both interfaces.
        if (fragment instanceof j.c.f.r.base.listener.Refreshable) {
            ((j.c.f.r.base.listener.Refreshable) fragment).refresh();
        } else if (fragment instanceof app.driver.onboarding.ui.base.listener.SaveHandler) {
            ((app.driver.onboarding.ui.base.listener.SaveHandler) fragment).save();
        }
    }

    private void updateTitle() {
        // Casts the container's fragment to BaseEnrollmentFragment2 to read its header title.
        final BaseEnrollmentFragment2 fragment = (BaseEnrollmentFragment2) getSupportFragmentManager().findFragmentById(ViewIds.container);
        titleView.setText(fragment.getHeaderTitle());
    }
}

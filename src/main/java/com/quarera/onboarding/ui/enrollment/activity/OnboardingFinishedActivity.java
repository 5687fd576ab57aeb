/*
 * Last wizard screen: tapping done marks enrollment complete when the regulated flow applies, then
 * returns RESULT_OK to the opener.
 */
package com.quarera.onboarding.ui.enrollment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import lib.modules.onboarding.R;
import app.enrollment.repository.EnrollmentSteps;
import j.c.f.r.base.BaseActivity;
import dialog.util.EnrollmentHelpers;

/**
 * Final UI screen of the wizard
 */
public class OnboardingFinishedActivity extends BaseActivity {

    private void onDoneClicked(View v) {
        finishOnboarding();
    }

    protected void finishOnboarding() {
        // Outside the regulated flow nothing is marked, but the result is still RESULT_OK.
        if(EnrollmentSteps.needsRegulatedFlow())
            EnrollmentHelpers.markComplete(true);
        // BaseAuthActivity opens this screen with code 103, so this result reaches its presenter.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        Button btnDone = (Button)findViewById(R.id.btn_done);
        btnDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onDoneClicked(v);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a_onboarding_finished;
    }
}

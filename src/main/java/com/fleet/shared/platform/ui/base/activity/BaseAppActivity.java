package com.fleet.shared.platform.ui.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import butterknife.ButterKnife;

/**
 * Base of the app's activities. onCreate sets the layout (getLayoutId, which defaults to
 * getLayoutResId; 0 sets none), binds the annotated views, then calls the hooks onCreated,
 * onCreateContent and setupContent, in that order.
 */
public abstract class BaseAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }
        onCreated(savedInstanceState);
        onCreateContent(savedInstanceState);
        setupContent(savedInstanceState);
    }

    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void onCreated(Bundle savedInstanceState) {
    }

    protected void onCreateContent(Bundle savedInstanceState) {
    }

    protected void setupContent(Bundle savedInstanceState) {
    }

    public abstract void showProgress();

    public abstract void hideProgress();

    public abstract void showError(String message, MaterialDialog.SingleButtonCallback listener);
}

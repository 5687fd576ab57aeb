/*
 * Drives a multi-page onboarding flow in a ViewPager from a DriverManager view model, which
 * exposes the page list (getAddresses) and the selected page index as LiveData. A change to the
 * page list only raises a flag. The adapter is rebuilt on the next goToPage, and index changes
 * arrive there through onPageRequested. Request codes 100 and 101 coming back from other
 * activities either open ValidationCodeActivity or refresh or save the current fragment; any other
 * result is forwarded to the shown page's fragment. While progress is shown the window takes no
 * touches, and subclasses decide what back does through cancelOnboarding.
 */
package com.quarera.onboarding.ui.enrollment.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import app.driver.onboarding.LayoutIds;
import app.core2.StringIds;
import app.core2.ViewIds;
import analytics.AnalyticsFacade;
import app.jwt.JwtManager;
import app.enrollment.repository.EnrollmentRepository;
import j.c.f.r.base.BaseActivity;

import app.driver2.Dismissable;
import app.driver2.DriverManager;
import app.driver2.Refreshable;
import app.booking.flow.EnrollmentItem;
import dialog.util.KeyboardUtils;
import com.quarera.driver.basic.helper.BaseDialogHelper;
import com.quarera.onboarding.ui.enrollment.fragment.BaseEnrollmentFragment2;
import com.quarera.onboarding.ui.enrollment.fragment.CameraFragment;
import com.solralio.curb.request.callback.LoggingCallback;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class OnboardingBaseActivity extends BaseActivity implements Dismissable, Refreshable {

    protected DriverManager viewModel;
    /**
     * Set whenever the page list LiveData emits and cleared by applyPendingPages, so the ViewPager
     * keeps its old adapter until the next goToPage call.
     */
    private boolean pendingRefresh;
    private TextView titleView;
    protected ViewPager viewPager;

    /**
     * @param activity        parent activity
     * @param afterSignUp     flag indicating if OnboardingActivity is called after sign-up
     * @param requestCode     request code to be used with this activity
     */
    public static void start(final Activity activity, final boolean afterSignUp, final int requestCode) {
        // Opens OnboardingActivity rather than this abstract class. The after_sign_up extra is
        // read back after refreshAll succeeds, and a missing extra counts as true there.
        final Intent intent = new Intent(activity, OnboardingActivity.class);
        intent.putExtra("after_sign_up", afterSignUp);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);

        titleView = findViewById(ViewIds.title);
        viewPager = findViewById(ViewIds.viewPager);

        // The view model is scoped to this activity and survives recreation, which is why
        // refreshAll below runs only on a fresh start (savedInstanceState == null).
        viewModel = ViewModelProviders.of(this).get(DriverManager.class);

        // Both observers use this activity as lifecycle owner, so a value already held (for
        // example a restored index) is delivered again once the activity starts and is routed into
        // goToPage.
        viewModel.getAddressesLiveData().observe(this, dataList -> onPagesChanged(dataList));
        viewModel.getSelectedIndexLiveData().observe(this, page -> onPageRequested(page));

        if (savedInstanceState == null) {
            showProgress();
            viewModel.refreshAll(new LoggingCallback<Void>() {
                @Override
                public void onSuccess(final Void data) {
                    hideProgress();
                    if (getIntent().getBooleanExtra("after_sign_up", true)) {
                        showSignUpDialog();
                    }
                }
            });
        }

        // Tracked only when the item list already holds an entry at the current page index when
        // this runs, which may be before loadData completes.
        if (viewModel.getSelectedIndex() < viewModel.getAddresses().size()) {
            AnalyticsFacade.Companion.trackOnboardingOpened(viewModel.getAddresses().get(viewModel.getSelectedIndex()).getEnrollment().getHeaderTitle());
        }

        // Regions are loaded only while the repository's personal info LiveData holds no value.
        if (EnrollmentRepository.getInstance().getPersonalInfo().getValue() == null) {
            viewModel.loadRegions();
        }
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.onboarding;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 100 carries a "password" extra (MFA) that is forwarded to ValidationCodeActivity;
        // without it the password sign-in succeeded and the page is refreshed, as on 101.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The result Intent may be null, so the extra is read defensively; an empty or absent
            // value takes the refresh path.
            final String phoneNumber = data == null ? null : data.getStringExtra("password");
            if (!TextUtils.isEmpty(phoneNumber)) {
                KeyboardUtils.hideKeyboard(this);

                ValidationCodeActivity.start(this, phoneNumber);
            } else {
                refreshCurrentFragment();
            }
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            refreshCurrentFragment();
        } else {
            // Other results go to the fragment at the ViewPager's position, not at
            // viewModel.getSelectedIndex().
            final Fragment fragment = viewModel.getAddresses().get(viewPager.getCurrentItem()).getEnrollment();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        cancelOnboarding();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked. For request code 0 a granted permission makes a
        // CameraFragment on the selected page retake its photo, and other fragment types are left
        // alone.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            final Fragment currentFragment = viewModel.getAddresses().get(viewModel.getSelectedIndex()).getEnrollment();
            if (currentFragment instanceof CameraFragment) {
                ((CameraFragment) currentFragment).retakePhoto();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // If the selected index runs past the list, the last item is tracked instead; for example,
        // index 5 with 3 items tracks item 2.
        final int currentPageIndex = viewModel.getSelectedIndex();
        final EnrollmentItem enrollmentItem;

        if (currentPageIndex < viewModel.getAddresses().size()) {
            enrollmentItem = viewModel.getAddresses().get(currentPageIndex);
        } else {
            enrollmentItem = viewModel.getAddresses().get(viewModel.getAddresses().size() - 1);
        }

        AnalyticsFacade.Companion.trackScreenOpened(enrollmentItem.getEnrollment().getHeaderTitle());
    }

    protected void goToPage(final int value) {
        // Pending page changes are applied first, so the current item and the list size used below
        // reflect the newest page list.
        applyPendingPages();

        final int currentPage = viewPager.getCurrentItem();
        final int newPage;

        // 100 finishes from a read-only page, otherwise jumps to the last page
        switch (value) {
            // Example: with 4 pages and a current page that is not read-only, 100 moves to page 3;
            // any other value is used as the page index directly.
            case 100:
                if (viewModel.getAddresses().get(currentPage).getEnrollment().isReadOnly()) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                } else {
                    newPage = viewModel.getAddresses().size() - 1;
                }
                break;
            default:
                newPage = value;
                break;
        }

        setCurrentPage(newPage);
    }

    @Override
    public void showProgress() {
        // Block touches while progress is shown
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        // Must pair with showProgress; until this runs, the window keeps rejecting all touches.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        super.hideProgress();
    }

    @Override
    public void refresh() {
        // Refreshable.refresh opens ReAuthenticationActivity here instead of reloading pages.
        ReAuthenticationActivity.start(this);
    }

    @Override
    public void dismiss() {
        final int nextPage = viewPager.getCurrentItem() + 1;
        // Advancing goes through the index LiveData rather than calling goToPage directly, so it
        // takes the same path as other page requests: onPageRequested, then goToPage.
        viewModel.getSelectedIndexLiveData().setValue(nextPage);
    }

    protected void showExitDialog() {
        final MaterialDialog.Builder builder = BaseDialogHelper.createBaseBuilder(this);
        builder.title(StringIds.EXIT_TITLE);
        builder.content(StringIds.EXIT_MESSAGE);
        builder.positiveText(StringIds.EXIT_BUTTON);
        // Only the positive button has a handler; the negative button just closes the dialog.
        builder.onPositive((dialog, action) -> onExitConfirmed(dialog, action));
        builder.negativeText(StringIds.CANCEL);
        builder.show();
    }

    private void refreshCurrentFragment() {
        // Uses the view model's selected index, while the fallback branch of onActivityResult uses
        // the ViewPager position.
        final BaseEnrollmentFragment2 currentFragment = viewModel.getAddresses().get(viewModel.getSelectedIndex()).getEnrollment();
        // A fragment that implements both interfaces is only refreshed, because the Refreshable
        // check comes first.
        if (currentFragment instanceof j.c.f.r.base.listener.Refreshable) {
            ((j.c.f.r.base.listener.Refreshable) currentFragment).refresh();
        } else if (currentFragment instanceof app.driver.onboarding.ui.base.listener.SaveHandler) {
            ((app.driver.onboarding.ui.base.listener.SaveHandler) currentFragment).save();
        }
    }

    private void applyPendingPages() {
        if (pendingRefresh) {
            pendingRefresh = false;

            final List<EnrollmentItem> dataList = viewModel.getAddresses();
            final int currentPage = viewPager.getCurrentItem();
            // A new adapter is built from the current list. getItemId returns each fragment's
            // hashCode, and FragmentPagerAdapter uses that id in its fragment tags, so a new
            // fragment instance is not confused with a stale one.
            viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager(), dataList));
            // Restores the page position after setAdapter resets the pager.
            viewPager.setCurrentItem(currentPage);
            // Keeps every page alive off screen, so fragments hold their state while the user
            // moves between pages.
            viewPager.setOffscreenPageLimit(dataList.size());
        }
    }

    private void onPagesChanged(final ArrayList<EnrollmentItem> dataList) {
        // The emitted list is not used here; applyPendingPages reads viewModel.getAddresses() when
        // it rebuilds.
        pendingRefresh = true;
    }

    private void onPageRequested(final Integer page) {
        // A null or negative index is ignored and the pager stays where it is.
        if (page != null && page >= 0) {
            goToPage(page);
        }
    }

    protected void setCurrentPage(final int position) {
        viewPager.setCurrentItem(position);
        // The title comes from the page item, so position has to be a valid index into the current
        // list.
        titleView.setText(viewModel.getAddresses().get(position).getTitle());
    }

    /**
     * Shown when Next is pressed on a step that is not complete yet.
     */
    protected void showIncompleteError() {
        BaseDialogHelper.showInfoDialog(this, getString(StringIds.STEP_INCOMPLETE));
    }

    private void showSignUpDialog() {
        final MaterialDialog.Builder builder = BaseDialogHelper.createBaseBuilder(this);
        builder.title(StringIds.SIGN_UP_TITLE);
        builder.content(StringIds.SIGN_UP_MESSAGE);
        builder.positiveText(StringIds.SIGN_UP_BUTTON);
        builder.show();
    }

    protected abstract void cancelOnboarding();


    private void onExitConfirmed(final MaterialDialog dialog, final com.afollestad.materialdialogs.DialogAction action) {
        // Exit clears the flow in this order: reset the view model, mark it agreed, drop the
        // stored JWT, then finish without setting a result.
        viewModel.reset();

        viewModel.setAgreed(true);
        JwtManager.clearToken();

        finish();
    }

    /**
     * Holds its own copy of the page list, so later changes to the view model's list do not change
     * getCount until a new adapter replaces this one.
     */
    private static class PagesAdapter extends FragmentPagerAdapter {
        private List<EnrollmentItem> pages;

        PagesAdapter(final FragmentManager fragmentManager, final List<EnrollmentItem> dataList) {
            super(fragmentManager);

            pages = new ArrayList<>();
            pages.clear();
            pages.addAll(dataList);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position).getEnrollment();
        }

        @Override
        public long getItemId(int position) {
            return pages.get(position).getEnrollment().hashCode();
        }
    }
}

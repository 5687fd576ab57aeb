/*
 * Lists dispatch regions from the view model and asks the driver to confirm the tapped region in a
 * dialog before saving it through setRegion. The fragment is itself the row click listener passed
 * to the adapter. A tap on the info text opens the contact-support screen.
 */
package com.quarera.onboarding.ui.enrollment.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarera.driver.basic.helper.BaseDialogHelper;
import com.quarera.onboarding.ui.enrollment.activity.ContactSupportActivity;

import app.core.onboarding.LayoutRes;
import app.core2.ServiceLocator;
import app.core.onboarding.StringRes;
import app.core2.ViewIds;
import app.api.model.DispatchRegionResponse.DispatchRegion;
import j.c.f.r.base.BaseListAdapter;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import java.util.List;

public class SupportRegionFragment extends BaseEnrollmentFragment2 implements View.OnClickListener {

    private RecyclerView regionList;

    /**
     * A null emission keeps the current list; a new adapter is built for each non-null one.
     */
    private void showRegions(List regions) {
        if (regions != null) {
            regionList.setAdapter(new BaseListAdapter<DispatchRegion>(regions, this) {
                @Override
                public String getLabel(DispatchRegion item) {
                    return item.getRegionName();
                }
            });
        }
    }

    /**
     * Only the confirm button leads here; cancel has no listener, so nothing is saved.
     */
    private void onRegionConfirmed(DispatchRegion item, MaterialDialog dialog, DialogAction which) {
        viewModel.setRegion(item, saveCallback);
    }

    private void onActionClicked(View v) {
        startActivity(new Intent(getActivity(), ContactSupportActivity.class));
    }


    @Override
    protected void initViews() {
        super.initViews();
        regionList = getRootView().findViewById(ViewIds.regionList);
        TextView contactSupportText = getRootView().findViewById(ViewIds.infoText);
        // The prompt string is parsed as HTML, so its markup is rendered as styled text.
        contactSupportText.setText(Html.fromHtml(getString(StringRes.regionPrompt)));
        contactSupportText.setOnClickListener(this::onActionClicked);
        regionList.setLayoutManager(new LinearLayoutManager(getActivity()));

        viewModel.getRegions().observe(getViewLifecycleOwner(), this::showRegions);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutRes.supportRegionList;
    }

    @Override
    public void onClick(View v) {
        // Expects the tapped row's tag to hold its DispatchRegion.
        final DispatchRegion item = (DispatchRegion) v.getTag();
        final Spannable message = new SpannableString(getString(StringRes.regionFormat, item.getRegionName()));
        // Make Region Name bold
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        int end = message.length();
        // Bolds the last characters, assuming the formatted message ends with the region name. For
        // a 17-character message ending in a 5-character name, the span covers 12 to 17.
        int beginning = end - item.getRegionName().length();
        message.setSpan(bss, beginning, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        BaseDialogHelper.createSpannableDialog(getActivity(), getString(StringRes.dialogTitle), message, getString(StringRes.confirmButton),
                (dialog, which) -> onRegionConfirmed(item, dialog, which), getString(StringRes.cancelButton), null).show();
    }

    @Override
    public String getTitle() {
        return ServiceLocator.INSTANCE.getContext().getString(StringRes.supportRegionTitle);
    }

}

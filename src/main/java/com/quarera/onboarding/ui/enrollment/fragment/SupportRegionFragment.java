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
import app.core.onboarding.ui.adapter.SimpleListAdapter;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import java.util.List;

/**
 * Lists dispatch regions, with this fragment as the row click listener. A region is saved only
 * after the confirm dialog.
 */
public class SupportRegionFragment extends BaseEnrollmentFragment2 implements View.OnClickListener {

    private RecyclerView regionList;

    private void showRegions(List regions) {
        if (regions != null) {
            regionList.setAdapter(new SimpleListAdapter<DispatchRegion>(regions, this) {
                @Override
                public String getItemText(DispatchRegion item) {
                    return item.getRegionName();
                }
            });
        }
    }

    private void onRegionConfirmed(DispatchRegion item, MaterialDialog dialog, DialogAction which) {
        viewModel.selectRegion(item, saveCallback);
    }

    private void onActionClicked(View v) {
        startActivity(new Intent(getHostActivity(), ContactSupportActivity.class));
    }


    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        regionList = getRootView().findViewById(ViewIds.regionList);
        TextView contactSupportText = getRootView().findViewById(ViewIds.infoText);
        contactSupportText.setText(Html.fromHtml(getStringRes(StringRes.regionPrompt)));
        contactSupportText.setOnClickListener(this::onActionClicked);
        regionList.setLayoutManager(new LinearLayoutManager(getHostActivity()));

        viewModel.regionsLiveData().observe(getViewLifecycleOwner(), this::showRegions);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.supportRegionList;
    }

    @Override
    public void onClick(View v) {
        // Relies on the clicked row's tag holding its DispatchRegion.
        final DispatchRegion item = (DispatchRegion) v.getTag();
        final Spannable message = new SpannableString(getFormattedString(StringRes.regionFormat, item.getRegionName()));
        // Make Region Name bold
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        // The bold span covers the last regionName.length() characters, which assumes the
        // formatted text ends with the name. For example, a 30-character message and a 5-character
        // name give the span 25 to 30.
        int end = message.length();
        int beginning = end - item.getRegionName().length();
        message.setSpan(bss, beginning, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Cancel has no listener, so it just closes the dialog.
        BaseDialogHelper.createSpannableDialog(getHostActivity(), getStringRes(StringRes.dialogTitle), message, getStringRes(StringRes.confirmButton),
                (dialog, which) -> onRegionConfirmed(item, dialog, which), getStringRes(StringRes.cancelButton), null).show();
    }

    @Override
    public String getTitle() {
        return ServiceLocator.INSTANCE.getContext().getString(StringRes.supportRegionTitle);
    }

}

/*
 * Lists the service types that the view model's suggestions LiveData supplies and saves the one
 * the driver taps. Each emission replaces the adapter, and a tap hides the keyboard, shows loading
 * and passes the item to applyDriverSettings with the shared saveCallback.
 */
package com.quarera.onboarding.ui.enrollment.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.onboarding.LayoutRes;
import app.core2.ServiceLocator;
import app.core.onboarding.StringRes;
import app.core2.ViewIds;
import app.api.model.DispatchRegionResponse.ServiceType;
import j.c.f.r.base.BaseListAdapter;
import dialog.util.KeyboardUtils;

import java.util.List;

public class ServiceTypeFragment extends BaseEnrollmentFragment2  {

    private RecyclerView serviceList;

    /**
     * A null emission keeps the current list; a new adapter is built for each non-null one.
     */
    private void showServiceTypes(List serviceTypes) {
        if (serviceTypes != null) {
            serviceList.setAdapter(new BaseListAdapter<ServiceType>(serviceTypes, this::onServiceClicked) {
                @Override
                public String getLabel(ServiceType item) {
                    return item.getServiceTypeName();
                }
            });
        }
    }


    private void onServiceClicked(View v) {
        // Expects the tapped row's tag to hold its ServiceType.
        ServiceType item = (ServiceType) v.getTag();
        selectServiceType(item);
    }

    public void selectServiceType(ServiceType item) {
        KeyboardUtils.hideKeyboard(getActivity());
        showLoading();
        viewModel.applyDriverSettings(item, saveCallback);
    }



    @Override
    protected void initViews() {
        super.initViews();
        serviceList = getRootView().findViewById(ViewIds.serviceTypeList);
        serviceList.setLayoutManager(new LinearLayoutManager(getActivity()));

        viewModel.getSuggestionsLiveData().observe(getViewLifecycleOwner(), this::showServiceTypes);
    }


    @Override
    protected int getLayoutResId() {
        return LayoutRes.serviceTypeList;
    }



    @Override
    public String getTitle() {
        return ServiceLocator.INSTANCE.getContext().getString(StringRes.serviceTypeTitle);
    }
}

/*
 * Shows the view model's vehicles in a list with an add-vehicle footer, and reports taps back to
 * the view model. The live vehicle list is copied into VehicleAdapter, which redraws on each
 * change. Tapping a row passes that vehicle to notifyVehicleChanged, and the footer button calls
 * notifyCleared. Rows reuse their views through a holder stored in each view's tag.
 */
package com.quarera.onboarding.ui.enrollment.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.driver.onboarding.LayoutIds;
import app.core2.ServiceLocator;
import app.driver.onboarding.StringIds;
import app.core2.ViewIds;
import app.api.model.Vehicle;

import java.util.ArrayList;
import java.util.List;

public class VehicleListFragment extends BaseEnrollmentFragment2 {

    private VehicleAdapter adapter;

    private void updateVehicles(List<Vehicle> vehicles) {
        adapter.setVehicles(vehicles);
    }

    private void onAddVehicleClicked(View view) {
        viewModel.notifyCleared();
    }

    private void onVehicleItemClicked(AdapterView<?> parent, View view, int position, long id) {
        viewModel.notifyVehicleChanged(adapter.getItem(position));
    }

    @Override
    protected void initViews() {
        super.initViews();
        ListView lv = getRootView().findViewById(ViewIds.vehicleList);
        adapter = new VehicleAdapter(getActivity());
        viewModel.getVehiclesLive().observe(getViewLifecycleOwner(),
                vehicles -> updateVehicles(vehicles));
        View footer = LayoutInflater.from(getActivity()).inflate(LayoutIds.vehicleListFooter, null);
        footer.findViewById(ViewIds.addVehicleButton).setOnClickListener(view -> onAddVehicleClicked(view));
        // The footer is added as not selectable, so it takes no item clicks and only its button
        // responds. Clicked positions therefore always index the adapter's vehicles.
        lv.addFooterView(footer, null, false);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener((parent, view, position, id) -> onVehicleItemClicked(parent, view, position, id));
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.fragmentVehicleList;
    }

    @Override
    public String getHeaderTitle() {
        // The header uses its own string rather than getTitle.
        return ServiceLocator.INSTANCE.getContext().getString(StringIds.vehicleHeaderTitle);
    }

    @Override
    public String getTitle() {
        return ServiceLocator.INSTANCE.getContext().getString(StringIds.vehicleTitle);
    }

    /**
     * Keeps its own copy of the vehicles, so later changes to a list passed in do not reach the
     * rows until setVehicles is called again.
     */
    static class VehicleAdapter extends BaseAdapter {

        private final List<Vehicle> vehicles = new ArrayList<>();
        private final LayoutInflater inflater;

        public VehicleAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return vehicles.size();
        }

        @Override
        public Vehicle getItem(int position) {
            return vehicles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        /**
         * Replaces the contents, and a null list simply leaves it empty. notifyDataSetChanged runs
         * in both cases so the ListView redraws.
         */
        public void setVehicles(List<Vehicle> vehicles) {
            this.vehicles.clear();
            if (vehicles != null) this.vehicles.addAll(vehicles);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VehicleAdapter.VehicleViewHolder holder;
            // A row view is inflated only when there is none to reuse, and its holder is stored as
            // the tag. A recycled view returns its holder from that tag.
            if (convertView == null) {
                convertView = inflater.inflate(LayoutIds.vehicleItem, parent, false);
                holder = new VehicleAdapter.VehicleViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (VehicleAdapter.VehicleViewHolder) convertView.getTag();
            }
            Vehicle v = getItem(position);
            // Model comes before make. trim drops the leading or trailing space left when one part
            // is empty, so model "Camry" with an empty make gives "Camry".
            holder.modelMakeText.setText(String.format("%s %s", v.getModel(), v.getMake()).trim());
            holder.plateText.setText(v.getPlate());
            return convertView;
        }

        static class VehicleViewHolder {
            TextView modelMakeText;
            TextView plateText;

            VehicleViewHolder(View v) {
                modelMakeText = v.findViewById(ViewIds.vehicleMakeModel);
                plateText = v.findViewById(ViewIds.vehiclePlate);
            }
        }
    }
}

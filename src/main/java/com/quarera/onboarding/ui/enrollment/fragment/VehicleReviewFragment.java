/*
 * Read-only review screen that lists the driver's vehicles, shows the payment method on file and
 * four document pictures, and finishes the activity on submit. Each vehicle row observes a
 * per-plate picture state in the view model, shows a progress bar and then the photo once it
 * loads, and requests a download when no path is known yet. The payment block shows account
 * details when the credit card entry has an account number, card details when
 * EnrollmentSteps.hasCardNumber accepts the state, and the no-payment view otherwise. In
 * REGULATED_EDITABLE mode submit first runs a status check; in other modes it finishes at once.
 */
package com.quarera.onboarding.ui.enrollment.fragment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.quarera.driver.basic.helper.BaseDialogHelper;
import com.squareup.picasso.Callback;
import com.solralio.curb.network.core.ResultCallback2;

import app.core2.DriverPrefs;
import app.core.enroll.Drawables;
import app.core.enroll.Layouts;
import app.core2.RegulationMode;
import app.core2.ServiceLocator;
import app.core.enroll.Strings;
import app.core2.ViewIds;
import app.api.model.DriverProfile;
import app.api.model.Vehicle;
import app.enrollment.repository.EnrollmentSteps;
import app.booking.viewmodel.PictureViewModel;
import app.booking.model.PaymentState;
import app.booking.model.PictureState;
import dialog.util.PhotoHelper;

import java.util.ArrayList;
import java.util.List;

public class VehicleReviewFragment extends AccountSummaryFragment {

    /**
     * Shown when no bank account or card is on file.
     */
    private View noPaymentView;

    /**
     * Builds an observer that ignores a null state. LOADING shows the progress bar; any other
     * status hides it and, if the state has a path, loads the photo from
     * PhotoHelper.getPhotoPath(fileName). The state's path only decides whether to load, not what
     * is loaded. cardView is optional: when it is non-null, it is shown while loading or when a
     * path exists, and hidden when the path is empty.
     */
    private Observer<PictureState> createStatusObserver(
            ProgressBar progressView,
            String fileName,
            ImageView photo,
            CardView cardView
    ) {
        return (PictureState result) -> {
            if (result != null) {
                if (result.getStatus() == PictureState.PictureStatus.LOADING) {
                    if (cardView != null) {
                        cardView.setVisibility(View.VISIBLE);
                    }
                    progressView.setVisibility(View.VISIBLE);
                } else {
                    progressView.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(result.getPath())) {
                        if (cardView != null) {
                            cardView.setVisibility(View.VISIBLE);
                        }
                        PhotoHelper.loadPhoto(PhotoHelper.getPhotoPath(fileName), photo);
                    } else if (cardView != null) {
                        cardView.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    /**
     * Order matters: an account number on the credit card entry takes precedence over a debit
     * card. A null state or neither option shows noPaymentView.
     */
    private void showVehicle(PaymentState vehicle) {
        if (vehicle != null) {
            if (vehicle.getCreditCard() != null && !TextUtils.isEmpty(vehicle.getCreditCard().getAccountNumber())) {
                bindAccountDetails(vehicle);
                noPaymentView.setVisibility(View.GONE);
            } else if (EnrollmentSteps.hasCardNumber(vehicle)) {
                bindCardDetails(vehicle.getDebitCard());
                noPaymentView.setVisibility(View.GONE);
            } else {
                noPaymentView.setVisibility(View.VISIBLE);
            }
        } else {
            noPaymentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getTitle() {
        return ServiceLocator.INSTANCE.getContext().getString(Strings.reviewTitle);
    }

    /**
     * Keeps its own copy of the vehicle list; setItems replaces it wholesale and refreshes every
     * row.
     */
    class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.VehicleViewHolder> {
        private final LayoutInflater inflater;

        private final List<Vehicle> vehicles = new ArrayList<>();

        class VehicleViewHolder extends RecyclerView.ViewHolder {
            private final TextView plateText;
            private final TextView modelText;
            private final ImageView vehicleImage;
            private final ProgressBar progressBar;
            private final CardView cardView;
            /**
             * One observer instance per holder, so bindPlate can detach it from the old plate when
             * the holder is reused for another row.
             */
            private final Observer<PictureState> stateObserver = (PictureState result) -> updateStatus(result);
            /**
             * Plate this holder currently observes; it stays null until the first bind.
             */
            private String boundId;

            VehicleViewHolder(View itemView) {
                super(itemView);
                plateText = (TextView) itemView.findViewById(ViewIds.vehiclePlateText);
                modelText = (TextView) itemView.findViewById(ViewIds.vehicleModelText);
                cardView = (CardView) itemView.findViewById(ViewIds.vehicleCard);
                vehicleImage = (ImageView) itemView.findViewById(ViewIds.vehicleImage);
                progressBar = (ProgressBar) itemView.findViewById(ViewIds.vehicleProgress);
            }


            /**
             * The holder is passed explicitly, though the caller passes this. On success the photo
             * is shown only while the fragment is still added, because getContext is needed for
             * the card background. On error only the progress bar is hidden and the failure
             * logged.
             */
            private void loadImage(String filePath, VehicleViewHolder holder) {
                PhotoHelper.loadPhotoWithCallback(filePath, holder.vehicleImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (!isAdded()) {
                            return;
                        }
                        holder.progressBar.setVisibility(View.GONE);
                        holder.vehicleImage.setVisibility(View.VISIBLE);
                        holder.cardView.setBackground(
                                androidx.core.content.ContextCompat.getDrawable(getContext(), Drawables.vehicleCardBackground));
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.progressBar.setVisibility(View.GONE);
                        app.DispatchLog.error("Showing vehicle picture failed: ", e);
                    }
                });
            }

            /**
             * LOADING shows progress, and REJECTED shows a dialog without touching progress. Any
             * other status loads the path, or hides progress when there is no path; a null status
             * is ignored.
             */
            private void updateStatus(PictureState status) {
                if (status != null) {
                    if (status.getStatus() == PictureState.PictureStatus.LOADING) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else if (status.getStatus() == PictureState.PictureStatus.REJECTED) {
                        BaseDialogHelper.showInfoDialog(getActivity(), getString(Strings.vehiclePictureRejected));
                    } else {
                        if (!TextUtils.isEmpty(status.getPath())) {
                            loadImage(status.getPath(), this);
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }
            }
            /**
             * Detaching from the previous plate first keeps a reused holder from receiving updates
             * for a vehicle it no longer shows. The current value is applied directly before
             * observing; LiveData also delivers its latest value on observe, so updateStatus may
             * run twice.
             */
            void bindPlate(String id) {
                if (boundId != null) {
                    viewModel.getVehicleState(boundId).removeObserver(stateObserver);
                }
                boundId = id;

                updateStatus(viewModel.getVehicleState(id).getValue());

                // getVehicleState is called again here, so it must return the same LiveData for
                // the same id for the removeObserver at the next bind to detach this observer.
                viewModel.getVehicleState(id).observe(getViewLifecycleOwner(), stateObserver);
            }
        }

        public VehicleAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public VehicleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(Layouts.vehicleItem, parent, false);

            return new VehicleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(VehicleViewHolder holder, int position) {
            // The text shows model then make: model "X" and make "Y" give "X Y".
            Vehicle vehicle = vehicles.get(position);
            holder.modelText.setText(String.format("%s %s", vehicle.getModel(), vehicle.getMake()));
            holder.plateText.setText(vehicle.getPlate());
            // This runs before bindPlate, so the image is hidden on every bind. Only a successful
            // loadImage makes it visible again.
            holder.vehicleImage.setVisibility(View.GONE);
            holder.bindPlate(vehicle.getPlate());

            // A download starts only when the view model already holds a state for this plate and
            // that state has no value or an empty path. When there is no holder, nothing is
            // requested.
            PictureViewModel vehicleModel = viewModel.getVehicleStates().get(vehicle.getPlate());
            if (vehicleModel != null) {
                PictureState vehicleState = vehicleModel.getValue();
                if (vehicleState == null || TextUtils.isEmpty(vehicleState.getPath())) {
                    viewModel.downloadPicture(vehicle.getPlate(), vehicleModel, null);
                }
            }
        }

        public void setItems(List<Vehicle> items) {
            // A null list just empties the adapter.
            vehicles.clear();
            if (items != null) {
                vehicles.addAll(items);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return vehicles.size();
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }
    }

    @Override
    protected int getLayoutResId() {
        return Layouts.vehicleReview;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public void submit() {
        // Both callbacks hide loading and finish with RESULT_OK, so a failed check ends the screen
        // the same way as a successful one. If the activity is already gone when a callback runs,
        // it returns early.
        if (DriverPrefs.getDriverAccountType() == RegulationMode.REGULATED_EDITABLE) {
            showLoading();
            viewModel.checkStatus(true, new ResultCallback2<DriverProfile>() {
                @Override
                public void onSuccess(DriverProfile result) {
                    hideLoading();
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            });
        } else {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Only noPaymentView is kept as a field; the picture views are captured by the observers
        // created below.
        noPaymentView = getRootView().findViewById(ViewIds.noPaymentView);
        ImageView primaryImage = (ImageView) getRootView().findViewById(ViewIds.mainPictureImage);
        ProgressBar primaryProgress = (ProgressBar) getRootView().findViewById(ViewIds.mainPictureProgress);
        ImageView secondaryImage = (ImageView) getRootView().findViewById(ViewIds.driverLicensePictureImage);
        ProgressBar secondaryProgress = (ProgressBar) getRootView().findViewById(ViewIds.driverLicensePictureProgress);
        ImageView taxiImage = (ImageView) getRootView().findViewById(ViewIds.taxiLicensePictureImage);
        ProgressBar taxiProgress = (ProgressBar) getRootView().findViewById(ViewIds.taxiLicensePictureProgress);
        CardView taxiCard = (CardView) getRootView().findViewById(ViewIds.extraPictureCard);
        ImageView cardImage = (ImageView) getRootView().findViewById(ViewIds.extraPictureImage);
        ProgressBar cardProgress = (ProgressBar) getRootView().findViewById(ViewIds.extraPictureProgress);

        VehicleAdapter adapter = new VehicleAdapter(getActivity());
        // The inherited accountsList gets the vehicle adapter.
        accountsList.setAdapter(adapter);

        // Null or empty lists are ignored, so the last non-empty list stays on screen.
        viewModel.getVehiclesLive().observe(getViewLifecycleOwner(), (List<Vehicle> result) -> {
            if (result != null && !result.isEmpty()) {
                adapter.setItems(result);
            }
        });

        viewModel.getStatus().observe(getViewLifecycleOwner(), (PaymentState paymentState) -> showVehicle(paymentState));

        // The first three pictures pass no card view, so only their progress bar and image react
        // to status changes.
        viewModel.getAvatarStep()
                .observe(getViewLifecycleOwner(), createStatusObserver(
                        primaryProgress,
                        viewModel.getAvatarKey(),
                        primaryImage,
                        null));
        viewModel.getLicenseState()
                .observe(getViewLifecycleOwner(), createStatusObserver(
                        secondaryProgress,
                        viewModel.getRegionId(),
                        secondaryImage,
                        null));
        viewModel.getTaxiLicenseState()
                .observe(getViewLifecycleOwner(), createStatusObserver(
                        taxiProgress,
                        viewModel.getDispatchId(),
                        taxiImage,
                        null));
        // Only this fourth picture also passes its card, which is hidden whenever the state's path
        // is empty.
        viewModel.getCheckStep()
                .observe(getViewLifecycleOwner(), createStatusObserver(
                        cardProgress,
                        viewModel.getCheckKey(),
                        cardImage,
                        taxiCard));
    }
}

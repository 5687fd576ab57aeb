/*
 * Keeps one picture view model each for the driver license and the taxi license, plus a map of
 * vehicle-photo view models keyed by plate. It uploads each picture only when it is a fresh camera
 * capture. getDataFor asks the superclass first and falls back to the two license models. Each
 * upload method reports success straight away when there is nothing to send. On a successful
 * upload it clears the camera flag, so a later call does not send the same picture again.
 */
package app.enrollment.repository;

import android.text.TextUtils;

import analytics.AnalyticsFacade;
import app.api.model.DocumentType;
import app.booking.flow.ApiRequests;
import app.booking.flow.DocumentController;
import app.booking.model.PictureState;
import app.booking.viewmodel.PictureViewModel;

import com.solralio.curb.network.core.ResultCallback2;

import java.util.HashMap;
import java.util.Map;

public class DocumentManager extends DocumentController {
    /**
     * Field initializers run before any constructor body; each model is named by the key
     * EnrollmentSteps.getDocumentKey returns for its document type.
     */
    private PictureViewModel licenseDoc = new PictureViewModel(getLicenseDocName());
    private PictureViewModel taxiLicenseDoc =
            new PictureViewModel(getTaxiLicenseDocName());
    /**
     * Starts null and is created on first use by getVehicleDocs, so read it through that getter
     * and not directly.
     */
    private Map<String, PictureViewModel> vehicleDocs;

    /**
     * Null and empty plates both map to "plate", so all plateless vehicles share one map entry and
     * one photo name.
     */
    public static String getPlateOrDefault(String plate) {
        return TextUtils.isEmpty(plate) ? "plate" : plate;
    }

    /**
     * Example: "ABC123" gives "vehicle_photoABC123", and null or "" gives "vehicle_photoplate".
     */
    public static String getVehiclePhotoName(String plate) {
        return "vehicle_photo" + getPlateOrDefault(plate);
    }

    @Override
    public void clearData() {
        super.clearData();
        licenseDoc.setValue(null);
        taxiLicenseDoc.setValue(null);
    }

    @Override
    public PictureViewModel getDataFor(DocumentType documentType) {
        // Only when the superclass has no model for the type are the two license types served from
        // here; any other type yields null.
        PictureViewModel pictureViewModel = super.getDataFor(documentType);

        if (pictureViewModel != null) {
            return pictureViewModel;
        }

        switch (documentType) {
            case TAXI_LICENSE: return getTaxiLicenseDoc();
            case LICENSE: return getLicenseDoc();
        }

        return null;
    }

    public PictureViewModel getOrCreateVehicleDoc(String plate) {
        // The key is normalised here, so getOrCreateVehicleDoc(null) and getOrCreateVehicleDoc("")
        // return the same model.
        String key = getPlateOrDefault(plate);
        PictureViewModel doc = getVehicleDocs().get(key);
        if (doc == null){
            doc = new PictureViewModel(getVehiclePhotoName(key));
            getVehicleDocs().put(key, doc);
        }
        return doc;
    }

    public String getLicenseDocName() {
        return EnrollmentSteps.getDocumentKey(DocumentType.LICENSE);
    }

    public PictureViewModel getLicenseDoc() {
        return licenseDoc;
    }

    public String getTaxiLicenseDocName() {
        return EnrollmentSteps.getDocumentKey(DocumentType.TAXI_LICENSE);
    }

    public PictureViewModel getTaxiLicenseDoc() {
        return taxiLicenseDoc;
    }

    public Map<String, PictureViewModel> getVehicleDocs() {
        if (vehicleDocs == null) {
            vehicleDocs = new HashMap<String, PictureViewModel>();
        }

        return vehicleDocs;
    }

    public void uploadLicense(final ResultCallback2<Void> callback) {
        final PictureState state = getLicenseDoc().getValue();

        // No picture, or one not taken with the camera, counts as nothing to upload; success is
        // still reported so callers can chain uploads.
        if (state == null || !state.isFromCamera()) {
            callback.onSuccess(null);
            return;
        }

        ApiRequests.uploadPictureFile(state.getPath(), DocumentType.LICENSE, new ResultCallback2<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The flag is cleared only after the server accepts the file; on error it stays
                // set, so a retry uploads again.
                state.setFromCamera(false);
                callback.onSuccess(aVoid);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

    public void uploadTaxiLicense(final ResultCallback2<Void> callback) {
        final PictureState state = getTaxiLicenseDoc().getValue();

        if (state == null || !state.isFromCamera()) {
            callback.onSuccess(null);
            return;
        }

        ApiRequests.uploadPictureFile(state.getPath(), DocumentType.TAXI_LICENSE, new ResultCallback2<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                state.setFromCamera(false);
                callback.onSuccess(aVoid);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

    /**
     * The picture state comes from the caller rather than from a stored view model, and the upload
     * goes through EnrollmentRequests with the plate.
     */
    public void uploadVehiclePhoto(final PictureState state, final String plateNumber, final ResultCallback2<Void> callback) {
        if (state == null || !state.isFromCamera()) {
            callback.onSuccess(null);
            return;
        }

        EnrollmentRequests.uploadPicture(state.getPath(), plateNumber, new ResultCallback2<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // After the upload, the plate's model is created if needed and marked LOADED. The
                // analytics third argument is true when the picture did not come from the gallery.
                PictureViewModel vehicleDoc = getOrCreateVehicleDoc(plateNumber);
                vehicleDoc.loadPicture(false, false, PictureState.PictureStatus.LOADED);

                AnalyticsFacade.Companion.trackVehicleEdited(false, false, !state.isFromGallery());

                state.setFromCamera(false);
                callback.onSuccess(null);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }
}

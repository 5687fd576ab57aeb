/*
 * Thin static entry points for the enrollment calls. Each method builds one request object from
 * app.net.request and executes it with the caller's callback, so the request class, not the method
 * name, decides what is sent. Two methods wrap the callback first: one caches the response and one
 * renews the login before answering. uploadPicture chains a local photo read, the upload and a
 * local save.
 */
package app.enrollment.repository;

import app.api.model.DriverResponse;
import app.api.model.DriverWithSsn;
import app.api.model.PaymentInfo;
import app.api.model.CreateOrUpdateVehicleDto;
import app.api.model.VehicleListDto;
import app.booking.flow.ApiRequests;
import app.net.request.AccountRequest;
import app.net.request.AttachmentRequest;
import app.net.request.ProviderRequest;
import app.net.request.RefundRequest2;
import app.net.request.ReportRequest;
import app.net.request.StatusRequest;
import app.net.request.SummaryRequest;
import app.net.request.TerminalInfoRequest;
import app.net.request.TextRequest;
import app.net.request.TransactionRequest;
import app.net.request.UserProfileRequest;
import com.solralio.curb.network.core.ResultCallback2;
import dialog.util.PhotoHelper;

public class EnrollmentRequests extends ApiRequests {

    /**
     * Sends the bank account and SSN as a TerminalInfoRequest.
     */
    public static void postBankAccount(DriverWithSsn driver, ResultCallback2<DriverResponse> callback) {
        new TerminalInfoRequest(driver).execute(callback);
    }

    public static void postDebitCard(PaymentInfo paymentInfo, ResultCallback2<DriverResponse> callback) {
        new UserProfileRequest(paymentInfo).execute(callback);
    }

    public static void fetchVehicleRegistration(CreateOrUpdateVehicleDto vehicle, ResultCallback2<VehicleListDto> callback) {
        new AccountRequest(vehicle).execute(callback);
    }

    public static void fetchDriverAccount(ResultCallback2<DriverResponse> callback) {
        new SummaryRequest().execute(callback);
    }

    public static void clearPaymentInfo(ResultCallback2<DriverResponse> callback) {
        new StatusRequest().execute(callback);
    }

    public static void fetchDriverLicense(String license, String state, ResultCallback2<VehicleListDto> callback) {
        new RefundRequest2(license, state).execute(callback);
    }

    /**
     * The callback is wrapped by ApiRequests.cacheResponse, keyed by the photo file name derived
     * from the plate.
     */
    public static void fetchVehicleStatus(String plate, ResultCallback2 callback) {
        new TextRequest(plate).execute(ApiRequests.cacheResponse(DocumentManager.getVehiclePhotoName(plate), callback));
    }

    /**
     * Success is delayed until RequestCallbackAdapter has fetched and renewed the stored
     * credentials, and errors pass straight through.
     */
    public static void fetchPaymentPlan(String plate, int limit, int next, ResultCallback2<DriverResponse> callback) {
        new TransactionRequest(plate, limit, next).execute(new RequestCallbackAdapter(callback));
    }

    public static void fetchVehicleInfo(String plate, int limit, int next, ResultCallback2 callback) {
        new ReportRequest(plate, limit, next).execute(callback);
    }

    /**
     * The vehicle's state and plate are passed separately alongside the whole object.
     */
    public static void fetchRegistrationStatus(CreateOrUpdateVehicleDto vehicle, ResultCallback2<VehicleListDto> callback) {
        new ProviderRequest(vehicle.getState(), vehicle.getPlate(), vehicle).execute(callback);
    }

    /**
     * Reads the photo bytes, uploads them for the plate, and stores them locally only after the
     * upload succeeds.
     */
    public static void uploadPicture(String pictureFile, final String plate, final ResultCallback2<Void> callback) {
        PhotoHelper.fetchPhotoBytes(pictureFile, new PhotoHelper.PhotoCallback() {
            @Override
            public void onSuccess(final byte[] bytes) {
                new AttachmentRequest(plate, bytes).execute(new ResultCallback2<Void>() {
                    @Override
                    public void onError(String message) {
                        callback.onError(message);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        // Saved under the same plate-derived name that reset deletes.
                        PhotoHelper.savePhotoJpeg(DocumentManager.getVehiclePhotoName(plate), bytes);
                        callback.onSuccess(null);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                // A failed read never reaches the upload. It is reported with the exception's
                // message.
                callback.onError(e.getMessage());
            }
        });
    }
}

/*
 * Static entry points for the registration calls, most of which build one request object and
 * execute it with the caller's callback. The two upload methods first read a photo's bytes through
 * PhotoHelper. fetchPicture wraps the callback so the downloaded body is saved to disk first.
 * updatePersonalInfo wraps it in LoginCallback, so stored credentials are renewed before the
 * caller hears of success.
 */
package app.booking.flow;

import app.api.model.DispatchRegionResponse;
import app.api.model.DriverEnvelope;
import app.api.model.DriverLicenses;
import app.api.model.DriverProfile2;
import app.api.model.DriverResponse;
import app.api.model.DocumentType;
import app.api.model.PaymentMethodsDto;
import app.api.model.PhoneVerification;
import app.enrollment.repository.EnrollmentSteps;
import app.net.request.FileUploadRequest;
import app.net.request.ImageRequest;
import app.net.request.ItemRequest;
import app.net.request.ListRequest;
import app.net.request.LogoutRequest;
import app.net.request.PayloadRequest;
import app.net.request.ReceiptRequest;
import app.net.request.UploadRequest;
import app.net.request.VehicleDetailRequest;
import app.net.request.VehicleListRequest;
import app.DispatchLog;
import com.solralio.curb.network.core.ResultCallback2;
import dialog.util.PhotoHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ApiRequests {

    /**
     * Reads the photo bytes at path, then sends them in a FileUploadRequest for the given type; a
     * read failure reaches callback.onError with the exception's message, which may be null.
     */
    public static void uploadPictureBytes(String path, final DocumentType type, final ResultCallback2<Void> callback) {
        PhotoHelper.fetchPhotoBytes(path, new PhotoHelper.PhotoCallback() {
            public void onSuccess(byte[] bytes) {
                new FileUploadRequest(type, bytes).execute(callback);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e.getMessage());
            }
        });
    }

    public static void submitDriverInfo(PhoneVerification item, ResultCallback2 callback) {
        new LogoutRequest(item).execute(callback);
    }

    /**
     * Success is not passed straight back: LoginCallback fetches the stored credentials,
     * TokenCallback and RefreshTokenCallback renew and save them, and only then does
     * callback.onSuccess get the envelope. A failure at any link ends in callback.onError.
     */
    public static void updatePersonalInfo(DriverProfile2 profile, ResultCallback2<DriverEnvelope> callback) {
        new ReceiptRequest(profile).execute(new LoginCallback(callback));
    }

    public static void fetchDriverProfile(ResultCallback2<DriverResponse> callback) {
        new VehicleListRequest().execute(callback);
    }

    /**
     * The returned wrapper writes the body as a JPEG at path before forwarding it. A write failure
     * is only logged, so the caller still gets onSuccess with the same body. Errors pass through
     * unchanged.
     */
    protected static ResultCallback2<ResponseBody> cacheResponse(final String path, final ResultCallback2 callback) {
        return new ResultCallback2<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody item) {
                try {
                    PhotoHelper.savePhotoJpeg(path, item.bytes());
                } catch (IOException e) {
                    DispatchLog.error(e.toString(), e);
                }
                callback.onSuccess(item);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        };
    }

    public static void fetchSettings(ResultCallback2<PaymentMethodsDto> callback) {
        new VehicleDetailRequest().execute(callback);
    }

    public static void fetchRegion(String token, ResultCallback2<DispatchRegionResponse> callback) {
        new ListRequest(token).execute(callback);
    }

    public static void fetchRegions(ResultCallback2<DispatchRegionResponse> callback) {
        new ListRequest().execute(callback);
    }

    public static void submitDocument(PhoneVerification item, ResultCallback2<Object> callback) {
        new PayloadRequest(item).execute(callback);
    }

    public static void fetchPicture(DocumentType type, ResultCallback2 callback) {
        // The cache file location comes from the document type's key, so each type has one cached
        // picture that a later fetch overwrites.
        final String path = EnrollmentSteps.getDocumentKey(type);
        new ImageRequest(type).execute(cacheResponse(path, callback));
    }

    /**
     * Same flow as uploadPictureBytes, but the bytes go out in an UploadRequest instead of a
     * FileUploadRequest.
     */
    public static void uploadPictureFile(String path, final DocumentType type, final ResultCallback2<Void> callback) {
        PhotoHelper.fetchPhotoBytes(path, new PhotoHelper.PhotoCallback() {
            public void onSuccess(byte[] bytes) {
                new UploadRequest(type, bytes).execute(callback);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e.getMessage());
            }
        });
    }

    public static void submitRegStep(final int step, final ResultCallback2<DriverResponse> callback) {
        // Only the registration step is set; every other field stays as the no-argument
        // constructor leaves it.
        final DriverLicenses item = new DriverLicenses();
        item.setRegStep(step);
        new ItemRequest(item).execute(callback);
    }
}

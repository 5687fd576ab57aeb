/*
 * Stores JPEG photos under keys in the app's external Pictures directory and checks that an image
 * is large enough. It loads photos with Picasso into views or into a byte-array callback. Every
 * Picasso request goes through requestPhoto, which skips the memory cache and scales images to fit
 * a 1280-pixel box. The static pending list holds each byte-fetch target until one of its
 * callbacks fires.
 */
package dialog.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import app.DispatchLog;
import app.core2.ServiceLocator;
import app.core2.StringIds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class PhotoHelper {
    // Keeps targets strongly referenced until Picasso delivers the bitmap
    private static List<Target> pendingRequests = new ArrayList();

    /**
     * Returns false with no message for an empty path or an undecodable file. The whole bitmap is
     * decoded just to read its size.
     */
    public static boolean isImageSizeValid(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(path);
        if (bitmap == null) {
            return false;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The longer side must be at least 1280. Example: 1920x1080 passes, since width is the
        // longer side and 1920 is not below 1280. 1000x1200 fails with a toast, since height is
        // the longer side and 1200 < 1280.
        if (width >= height && width < 1280 || height >= width && height < 1280) {
            String text = ServiceLocator.INSTANCE.getContext().getString(StringIds.imageTooSmall);
            DispatchLog.debug(text);
            Toast.makeText(ServiceLocator.INSTANCE.getContext(), text, Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    public static void savePhotoJpeg(String path, byte[] data) {
        // The bytes are decoded and re-encoded at JPEG quality 100, and any existing file for the
        // key is deleted first.
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
        File file = getPhotoFile(path);

        if (file.exists()) {
            file.delete();
        }

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file.getAbsoluteFile());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (Exception e) {
            // Write failures are only logged; the caller gets no signal that the save failed.
            DispatchLog.error(e.toString(), e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    DispatchLog.error(e.toString(), e);
                }
            }
        }
    }

    public static int deletePhoto(String key) {
        // The delete goes through the content resolver using a FileProvider URI for the same file
        // that getPhotoFile names. The return value is the resolver's count of deleted rows.
        Uri uri = FileProvider.getUriForFile(ServiceLocator.INSTANCE.getContext(),
                ServiceLocator.INSTANCE.getConfig().getFileProviderAuthority(), getPhotoFile(key));
        return ServiceLocator.INSTANCE.getContext().getContentResolver().delete(uri, null, null);
    }

    public static String getPhotoPath(String key) {
        File file = getPhotoFile(key);
        return file.getAbsolutePath();
    }

    public static File getPhotoFile(String key) {
        File path = ServiceLocator.INSTANCE.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Example: key "vehicle_photoABC123" becomes vehicle_photoABC123.jpg inside the
        // app-specific Pictures directory.
        return new File(path, key + ".jpg");
    }

    public static void loadPhoto(String photoPath, ImageView target) {
        RequestCreator requestCreator = requestPhoto(photoPath);
        requestCreator.into(target);
    }

    public static void loadPhotoWithCallback(String photoPath, ImageView target, Callback callback) {
        RequestCreator requestCreator = requestPhoto(photoPath);
        requestCreator.into(target, callback);
    }

    public static void fetchPhotoBytes(final String photoPath, final PhotoCallback callback) {
        final Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Both callbacks remove the target, so the list only holds requests still in
                // flight.
                pendingRequests.remove(this);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The loaded bitmap is already scaled by requestPhoto, so the bytes are a
                // quality-100 JPEG re-encode of the resized image, not the file's original bytes.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] bytes = stream.toByteArray();
                callback.onSuccess(bytes);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                pendingRequests.remove(this);
                callback.onError(e);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };

        // Added before the request starts, so the target is referenced from the moment Picasso can
        // deliver to it.
        pendingRequests.add(target);

        RequestCreator requestCreator = requestPhoto(photoPath);
        requestCreator.into(target);
    }

    private static RequestCreator requestPhoto(String path) {
        RequestCreator requestCreator = Picasso.get().load("file://" + path);
        // Skipping the memory cache makes a photo rewritten at the same path show its new content.
        requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
        requestCreator.resize(1280, 1280);
        // With centerInside, the image is scaled to fit within 1280x1280 while keeping its aspect
        // ratio.
        requestCreator.centerInside();
        return requestCreator;
    }

    public interface PhotoCallback {
        void onSuccess(byte[] bytes);

        /**
         * Receives the exception Picasso passes to onBitmapFailed.
         */
        void onError(Exception ex);
    }
}

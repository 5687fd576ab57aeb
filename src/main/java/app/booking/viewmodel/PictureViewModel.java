/*
 * LiveData of one picture's state, tied to a photo path. Setting or posting null deletes the photo
 * file at that path, so clearing the value also removes the image from disk. loadPicture publishes
 * a state only when that file exists.
 */
package app.booking.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.booking.model.PictureState;
import dialog.util.PhotoHelper;

import java.io.File;

public class PictureViewModel extends MutableLiveData<PictureState> {

    private String path;

    public PictureViewModel(String path) {
        this.path = path;
    }

    private void clearIfNull(PictureState value) {
        if (value == null) {
            PhotoHelper.deletePhoto(path);
        }
    }

    @Override
    public void postValue(PictureState value) {
        clearIfNull(value);
        super.postValue(value);
    }

    @Override
    public void setValue(PictureState value) {
        clearIfNull(value);
        super.setValue(value);
    }

    public void loadPicture(boolean fromCamera, boolean fromGallery, PictureState.PictureStatus status) {
        final File photo = PhotoHelper.getPhotoFile(this.path);
        // If no file exists, the current value is left unchanged.
        if (photo.exists()) {
            // The state holds the file's absolute path, not the path given to the constructor.
            this.setValue(new PictureState(photo.getAbsolutePath(), fromCamera, fromGallery, status));
        }
    }

    public void setStatus(PictureState.PictureStatus status) {
        PictureState pictureState = getValue();
        if (pictureState == null) {
            // A state made by the no-argument constructor has a null path and no source flags set.
            pictureState = new PictureState();
        }
        pictureState.setStatus(status);
        setValue(pictureState);
    }
}

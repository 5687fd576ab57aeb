/*
 * State of one document picture: its file path, whether it came from the camera or the gallery,
 * and a status. The status starts as MISSING unless the four-argument constructor sets it, and the
 * path can be set only through a constructor.
 */
package app.booking.model;

public class PictureState {

    private boolean fromCamera;
    private boolean fromGallery;
    private String path;
    private PictureStatus status = PictureStatus.MISSING;

    public boolean isFromGallery() {
        return fromGallery;
    }

    public void setFromGallery(boolean fromGallery) {
        this.fromGallery = fromGallery;
    }

    public String getPath() {
        return path;
    }

    public PictureStatus getStatus() {
        return status;
    }

    public void setStatus(PictureStatus status) {
        this.status = status;
    }

    public boolean isFromCamera() {
        return fromCamera;
    }

    public void setFromCamera(boolean fromCamera) {
        this.fromCamera = fromCamera;
    }

    public PictureState() {
    }

    public PictureState(String path, boolean fromCamera, boolean fromGallery) {
        this.path = path;
        this.fromCamera = fromCamera;
        this.fromGallery = fromGallery;
    }

    public PictureState(String path, boolean fromCamera, boolean fromGallery, PictureStatus status) {
        this.path = path;
        this.fromCamera = fromCamera;
        this.fromGallery = fromGallery;
        this.status = status;
    }

    /**
     * Nothing here limits which status may follow which; PictureViewModel.setStatus can set any of
     * them at any time, on an existing or a new state.
     */
    public enum PictureStatus {
        MISSING,
        LOADING,
        LOADED,
        SKIPPED, REJECTED
    }
}

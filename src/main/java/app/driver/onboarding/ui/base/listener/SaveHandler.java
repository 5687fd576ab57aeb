package app.driver.onboarding.ui.base.listener;

/**
 * A step that saves its entered data on request.
 */
public interface SaveHandler {
    void save();
}

/*
 * Names six drawable ids from the generated R class and keeps the resource names unchanged as
 * field names. Password and spinner edit text each have a normal background and an error
 * background here, while the two placeholder drawables stand alone.
 */
package app.core.res;

/**
 * Drawable resource ids of the onboarding screens.
 */
public final class ResourceIds {

    public static final int circle_image_placeholder = com.solralio.curb.driver.R.drawable.circle_image_placeholder;
    public static final int image_placeholder_background = com.solralio.curb.driver.R.drawable.image_placeholder_background;
    public static final int password_background = com.solralio.curb.driver.R.drawable.password_background;
    public static final int password_error_background = com.solralio.curb.driver.R.drawable.password_error_background;
    public static final int spinner_edit_text_background = com.solralio.curb.driver.R.drawable.spinner_edit_text_background;
    public static final int spinner_edit_text_error_background = com.solralio.curb.driver.R.drawable.spinner_edit_text_error_background;
}

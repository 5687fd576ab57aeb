package app.core.onboarding;

/**
 * Drawable resource ids of the onboarding screens.
 */
public final class DrawableRes {

    public static final int avatarPlaceholder = com.solralio.curb.driver.R.drawable.avatar_placeholder;
}

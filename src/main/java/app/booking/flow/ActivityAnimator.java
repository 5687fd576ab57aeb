/*
 * Plays the exit animation named by AttrIds on a view, then hides the view and finishes the
 * activity when the animation ends.
 */
package app.booking.flow;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.core2.AttrIds;

public class ActivityAnimator {

    public static void hideAndFinish(final Activity activity, final View view) {
        final Animation animation =
                AnimationUtils.loadAnimation(activity, AttrIds.exitAnimation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            // finish() is reached only through this callback, so if the animation never ends the
            // activity stays open.
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                activity.finish();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}

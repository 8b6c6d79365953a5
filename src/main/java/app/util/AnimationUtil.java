/*
 * Entry animation for list rows, run through the view's ViewPropertyAnimator, which starts by
 * itself without a start call.
 */
package app.util;

import android.view.View;

public class AnimationUtil {

    /**
     * One short entry animation of a row: it fades in and rises into place. Each position delays
     * the start a little; position -1 starts at once. The style is the caller's choice of look;
     * every style plays this one animation.
     */
    public static void animate(View view, int position, int style) {
        view.setAlpha(0f);
        // The row starts 24 dp below its place, which is 48 px at density 2; position 3 waits 150
        // ms before its 300 ms run.
        view.setTranslationY(view.getResources().getDisplayMetrics().density * 24);
        view.animate()
                .alpha(1f)
                .translationY(0f)
                .setStartDelay(position < 0 ? 0 : position * 50L)
                .setDuration(300);
    }
}

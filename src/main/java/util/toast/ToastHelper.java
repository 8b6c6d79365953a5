/*
 * Passes its arguments unchanged to Toast.makeText; duration takes Toast.LENGTH_SHORT or
 * Toast.LENGTH_LONG.
 */
package util.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    /**
     * Returns the toast; the caller shows it.
     */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}

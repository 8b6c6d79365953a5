package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the styled toast library, which no registry here serves: shows a plain Toast with
 * the text and length; the type (the style) is not drawn.
 */
public class TastyToast {
    public static Toast makeText(Context context, String message, int length, int type) {
        Toast toast = Toast.makeText(context, message, length);
        toast.show();
        return toast;
    }
}

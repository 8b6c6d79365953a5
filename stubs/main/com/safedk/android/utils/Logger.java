package com.safedk.android.utils;

import android.util.Log;

/**
 * Stand-in for the ad SDK's call logger, which no registry here serves: writes the line to the
 * Android log.
 */
public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}

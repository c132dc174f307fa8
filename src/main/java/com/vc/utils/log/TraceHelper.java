/*
 * Logs text under TAG, prefixed with the name of the method that called printTraceMethodName,
 * which is read from a fresh stack trace.
 */
package com.vc.utils.log;

import android.util.Log;

public class TraceHelper {

    private static final String TAG = TraceHelper.class.getSimpleName();

    public static void printTraceMethodName(String text) {
        // [0] is this method, [1] is the caller
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.i(TAG, caller.getMethodName() + ": " + text);
    }
}

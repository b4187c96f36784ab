/*
 * Stand-in for the vivo store SDK's helper (store sign-in and billing, not rebuilt here): it only
 * records that the app initialised the SDK.
 */
package com.telrario.qbankill.util;

import android.content.Context;
import android.util.Log;

public class VivoUnionHelper {
    public static void initSdk(Context context, boolean isDebug) {
        Log.i("VivoUnionHelper", "initSdk " + context.getPackageName() + " debug=" + isDebug);
    }
}

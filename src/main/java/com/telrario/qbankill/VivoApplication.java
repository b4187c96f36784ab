/*
 * Initialises the vivo union SDK through VivoUnionHelper when the application process starts.
 */
package com.telrario.qbankill;

import android.app.Application;
import android.util.Log;

import com.telrario.qbankill.util.VivoUnionHelper;

public class VivoApplication extends Application {
	private static final String TAG = "VivoApplication";
	@Override
	public void onCreate() {
		super.onCreate();
			/* initialize vivo sdk */
			Log.i(TAG, "*******************initvivoSDK");
            VivoUnionHelper.initSdk(this, false);
		
	}
}

/*
 * Holds process-wide static state shared between the app's screens: recording and upload flags,
 * JSON payloads, paths and login fields. It also has a few helpers. addActivity and exit together
 * track open activities and close them. getIMEI picks a device identifier, buildTransaction makes
 * time-stamped ids, and getImageFromAssetsFile loads bundled images.
 */
package com.telrario.qbankill;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppConst {
	public static final String APP_ID = "YOUR_APP_ID";
	
	/**
	 * Static fields start as null, so this stays null until some code assigns the screen.
	 */
	public static MainActivity MAIN_ACTIVITY;

	public static UploadActivity UPLOAD_ACTIVITY;
	public static String pyqVideoUrl = "";
	public static String videoFlg = "";
	public static String serverUrl = "";
	public static String warnStr = "";
	public static String videoFristPic = "";

	public static JSONObject pyqJsonObject = new JSONObject();
	public static JSONObject picKeyJson = new JSONObject();
	public static boolean sendPYQProcessFlg = false;

	public static int recordVideoType = 0;
	// 正在录制的视频地址
	public static String videoUrl = "";
	// 正在录制的视频截图
	public static String videoReviewPicUrl = "";

	public static File videoFile;
	public static int AUDIO_MIN_TIME = 1000;
	public static int AUDIO_MAX_TIME = 60000;
	public static int VIDEO_MIN_TIME = 2000;


	public static JSONArray compressJsonArray = new JSONArray();
	public static Boolean isCompressFlg = false;
	public static int Video_Compress_Count = 0;
	public static JSONObject jsonObject = new JSONObject();
	public static boolean sendProcessFlg = false;
	public static boolean sendDownloadProcessFlg = false;

	//登录账号密码
	public static String UserName = "";
	public static String Password = "";

	// 缓存录音列表
	public static List MediaCacheList = new ArrayList();
	public static Boolean isCacheFlg = false;

	public static String playingAudioKey = "";
	public static String fuid = "";

	/**
	 * Evaluated once when the class initializes, so the storage path is fixed at first use; the
	 * trailing slash lets file names be appended directly.
	 */
	public static String rootPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/qbankill/";

	/**
	 * Each call appends, so registering the same activity twice finishes it twice on exit.
	 */
	public static void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Finishes every registered activity in list order, then ends the whole process.
	 */
	public static void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		System.exit(0);
	}

	/**
	 * On Android 10 and later this reads ANDROID_ID. On older versions it calls getImei(int) by
	 * reflection for slots 0 and 1. Any exception, including a missing method, returns an empty
	 * string.
	 */
	public static String getIMEI(Context context)
	{
		TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = "";
		try
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				deviceId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
			} else {
				Method method = telephonyMgr.getClass().getMethod("getImei", int.class);

				String imei1 = (String) method.invoke(telephonyMgr, 0);
				String imei2 = (String) method.invoke(telephonyMgr, 1);
				// If slot 1 is empty, slot 0's value is used and may be null. If both are present,
				// the lexicographically smaller one wins, so the result doesn't depend on slot
				// order: "86…" versus "35…" gives "35…". Slot 0 empty with slot 1 set gives "".
				if (TextUtils.isEmpty(imei2)) {
					deviceId = imei1;
				} else if (!TextUtils.isEmpty(imei1)) {
					deviceId = imei1.compareTo(imei2) > 0 ? imei2 : imei1;
				} else {
					deviceId = "";
				}
			}
		}
		catch (Exception err)
		{
			err.printStackTrace();
			deviceId = "";
		}
		return deviceId;
	}

	public static String buildTransaction(final String type) {
		// Appends the current milliseconds to the type, so "img" at 12345 ms gives "img12345"; a
		// null type gives just "12345".
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * 是否有权限
	 */
	public static Boolean hasPhonePermission = false;
	/**
	 * Static initializers run before any static method can be called, so this list exists before
	 * addActivity uses it.
	 */
	private static List<Activity> activityList = new LinkedList<Activity>();

	public static String roomType = "";

	public static String lineShareInfo = "";

	public static Boolean mCallEnd = true;

	/**
	 * Returns null when the asset can't be opened or the bytes don't decode to an image.
	 */
	public static Bitmap getImageFromAssetsFile(Context pContext,String pName){
		Bitmap image = null;
		AssetManager am = pContext.getResources().getAssets();
		try{
			InputStream is = am.open(pName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		}catch(IOException e){
			e.printStackTrace();
		}
		return image;
	}
}

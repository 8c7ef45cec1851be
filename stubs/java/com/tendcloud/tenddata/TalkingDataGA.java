/*
 * Stand-in for the TalkingData game analytics SDK: its calls are written to the log instead of
 * being sent.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TalkingDataGA {
	private static final String TAG = "TalkingDataGA";
	public static int sPlatformType;

	public static void init(Context context, String appId, String channel) {
		Log.d(TAG, "init " + appId + " " + channel + " platform " + sPlatformType);
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume " + activity.getLocalClassName());
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause " + activity.getLocalClassName());
	}
}

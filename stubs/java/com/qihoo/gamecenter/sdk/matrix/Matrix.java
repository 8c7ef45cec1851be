/*
 * Stand-in for the 360 game-center SDK's entry point. It starts the SDK screen and keeps the
 * callback; the user's answer on that screen, or the SDK server's, is given by reply(), which only
 * tests and tries call. Billing answers unpaid: a pay screen (function_code 1025) replies at once
 * with error_code 1, and only a test's own reply says otherwise.
 */
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class Matrix {
	private static final String TAG = "Matrix";
	private static final int FUNCTION_CODE_PAY = 1025;
	private static IDispatcherCallback sCallback;

	public static void init(Activity activity) {
		Log.d(TAG, "init " + activity.getPackageName());
	}

	public static void destroy(Context context) {
		sCallback = null;
		Log.d(TAG, "destroy");
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		sCallback = callback;
		context.startActivity(intent);
		if (intent.getIntExtra("function_code", 0) == FUNCTION_CODE_PAY) {
			reply("{\"error_code\":1,\"error_msg\":\"unpaid: this SDK stand-in takes no payment\"}");
		}
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		sCallback = callback;
		Log.d(TAG, "execute " + intent.getExtras());
	}

	/** For tests and tries only: the SDK's reply to the last screen or request. */
	public static void reply(String data) {
		if (sCallback != null) {
			sCallback.onFinished(data);
		}
	}
}

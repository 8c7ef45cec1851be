/*
 * Stand-in for the Chengdu statistics SDK: each event is written to the log with its params
 * instead of being sent; the foreground check asks the system for real.
 */
package com.gameworks.gameplatform.statistic;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.gameworks.gameplatform.statistic.util.InitListener;

import java.util.List;
import java.util.Map;

public class GWStatisticSDK {
	private static final String TAG = "GWStatisticSDK";
	private static GWStatisticSDK sInstance;
	private Context mContext;
	private long mBackTime;
	private long mFrontTime;

	public static synchronized GWStatisticSDK getInstance() {
		if (sInstance == null) {
			sInstance = new GWStatisticSDK();
		}
		return sInstance;
	}

	public void init(Context context, Map<String, Object> params, InitListener listener) {
		if (context == null || params == null) {
			listener.onFailed();
			return;
		}
		mContext = context.getApplicationContext();
		Log.d(TAG, "init " + params);
		listener.onSuccess();
	}

	public void doUserLogin(Map<String, Object> params) {
		Log.d(TAG, "doUserLogin " + params);
	}

	public void doPostOrder(Map<String, Object> params) {
		Log.d(TAG, "doPostOrder " + params);
	}

	public void doCreateRole(Map<String, Object> params) {
		Log.d(TAG, "doCreateRole " + params);
	}

	public void doGameClick(Map<String, Object> params) {
		Log.d(TAG, "doGameClick " + params);
	}

	public void doUserUpgrade(Map<String, Object> params) {
		Log.d(TAG, "doUserUpgrade " + params);
	}

	public boolean isAppOnForeground() {
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(mContext.getPackageName())
						&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}

	public void saveBackTime() {
		mBackTime = System.currentTimeMillis();
		Log.d(TAG, "saveBackTime " + mBackTime);
	}

	public void saveFrontTime() {
		mFrontTime = System.currentTimeMillis();
		Log.d(TAG, "saveFrontTime " + mFrontTime);
	}
}

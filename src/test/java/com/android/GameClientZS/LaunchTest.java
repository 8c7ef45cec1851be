/*
 * Starts the game the way Android would, through the package's launch intent. The first test
 * checks what the launcher activity sets up: the engine view as content, keep-screen-on, the
 * static references in the game, xtools and MRUtilityJni, and the first log line of each SDK. The
 * second test shows that a launch which is not the task root finishes at once.
 */
package com.android.GameClientZS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.valsatra.xtools.MRUtilityJni;
import com.valsatra.xtools.xtools;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The README's start: launches the activity that the manifest names as launcher. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private static ActivityController<? extends Activity> launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The class comes from the manifest's launcher entry rather than a fixed name, so a change
		// of launcher is covered too.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent);
	}

	@Test
	public void launcherStartsTheGameWithItsSdks() throws Exception {
		Activity activity = launch().setup().get();

		assertTrue(activity instanceof GameClientZS);
		View content = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof LuaGLSurfaceView);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertSame(activity, GameClientZS.mClient);
		assertSame(activity, xtools.getGameClientZS());
		// mContext is private and has no getter, so reflection reads it; null is passed because
		// the field is static.
		Field bridge = MRUtilityJni.class.getDeclaredField("mContext");
		bridge.setAccessible(true);
		assertSame(activity, bridge.get(null));
		assertFalse(ShadowLog.getLogsForTag("Matrix").isEmpty());
		assertEquals("init {gameType=1}", ShadowLog.getLogsForTag("GWStatisticSDK").get(0).msg);
		assertEquals("init YOUR_TALKINGDATA_APP_ID 360 platform 1", ShadowLog.getLogsForTag("TalkingDataGA").get(0).msg);
	}

	@Test
	public void secondLauncherCopyFinishesAndKeepsTheFirst() throws Exception {
		Activity first = launch().setup().get();
		ActivityController<? extends Activity> second = launch();
		// The second copy is marked as not the task root before create, which is the case in which
		// it is expected to finish.
		shadowOf(second.get()).setIsTaskRoot(false);
		second.create();

		assertTrue(second.get().isFinishing());
		// mCalled is the Activity flag that super.onCreate sets, so the early finish must still
		// call through to super.
		assertTrue("onCreate must call through to super", (Boolean) ReflectionHelpers.getField(second.get(), "mCalled"));
		assertSame(first, GameClientZS.mClient);
	}
}

/*
 * Exercises xtools.CallJavaPlatform, the string command entry point. Underscore-separated commands
 * reach the statistics SDKs as log lines, wrong part counts do nothing, queries return values as
 * strings, and pause or resume reports background and foreground. It also checks splitString, the
 * storage path helpers and android_mkdir.
 */
package com.valsatra.xtools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.android.GameClientZS.GameClientZS;
import com.gameworks.gameplatform.statistic.util.C;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CallJavaPlatformTest {
	private ActivityController<GameClientZS> controller;
	private GameClientZS game;

	@Before
	public void startGame() {
		// Set before the activity starts; the background test relies on it going false and back to
		// true.
		C.isActive = true;
		controller = Robolectric.buildActivity(GameClientZS.class).setup();
		game = controller.get();
		// Clearing logs after setup leaves only each test's own output.
		ShadowLog.clear();
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void qihooStatisticsReachTheSdk() {
		// Parts after the command name arrive in order, e.g. the pay command with 600, 60 and 1
		// logs "pay 600 60 1"; statistics commands return "".
		assertEquals("", xtools.CallJavaPlatform("QihooPlayer_Lin_12_3_Server3_v2_guild_dragons"));
		xtools.CallJavaPlatform("QihooRole_warrior");
		xtools.CallJavaPlatform("QihooPay_600_60_1");
		xtools.CallJavaPlatform("QihooStartLevel_L1");
		xtools.CallJavaPlatform("QihooFinishLevel_L1");
		xtools.CallJavaPlatform("QihooFailLevel_L2_timeout");
		assertEquals(List.of("player Lin 12 3 Server3 v2 guild dragons", "role warrior", "pay 600 60 1", "startLevel L1",
				"finishLevel L1", "failLevel L2 timeout"), logs("QHStatDo"));
	}

	@Test
	public void chengduStatisticsReachTheSdkWithTheirKeys() {
		xtools.CallJavaPlatform("CDDataLogin_u7_s1");
		xtools.CallJavaPlatform("CDDatadoUserUpgrade_u7_s1_hero_30");
		xtools.CallJavaPlatform("CDDatadoCreateRole_u7_s1_hero");
		xtools.CallJavaPlatform("CDDatadoPostOrder_alipay_6_s1_u7_hero_order9_30_gems");
		// The click name is the third element; with only two elements nothing is logged, so six
		// calls give five events.
		game.CDDataSDKdoGameClick(new String[] {"click", "menu", "shop"});
		game.CDDataSDKdoGameClick(new String[] {"click", "menu"});
		List<String> events = logs("GWStatisticSDK");
		assertEquals(5, events.size());
		assertTrue(events.get(0).startsWith("doUserLogin {") && events.get(0).contains("usermark=u7")
				&& events.get(0).contains("usertype=2") && events.get(0).contains("serverno=s1"));
		assertTrue(events.get(1).contains("rolemark=hero") && events.get(1).contains("grade=30"));
		assertTrue(events.get(2).startsWith("doCreateRole {") && events.get(2).contains("rolemark=hero"));
		for (String pair : new String[] {"payname=alipay", "amount=6", "serverno=s1", "usermark=u7", "rolemark=hero",
				"ordernumber=order9", "grade=30", "productdesc=gems"}) {
			assertTrue(pair, events.get(3).contains(pair));
		}
		assertEquals("doGameClick {name=shop}", events.get(4));
	}

	@Test
	public void commandsKeepTheirPartCountsAndNumbers() {
		// Each command has one part too few, the camera command included; all return "", and
		// nothing is logged or started.
		for (String command : new String[] {"QihooPlayer_Lin_12_3_Server3_v2_guild", "QihooPay_600_60", "QihooFailLevel_L2",
				"CDDataLogin_u7", "CDDatadoUserUpgrade_u7_s1_hero", "CDDatadoCreateRole_u7_s1",
				"CDDatadoPostOrder_alipay_6_s1_u7_hero_order9_30", "onLaunchCamera_a.png_0_64"}) {
			assertEquals(command, "", xtools.CallJavaPlatform(command));
		}
		assertTrue(ShadowLog.getLogsForTag("QHStatDo").isEmpty());
		assertTrue(ShadowLog.getLogsForTag("GWStatisticSDK").isEmpty());
		// Idling the main looper runs any posted work first, so a camera request queued there
		// would show up.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(game).getNextStartedActivity());
		// A non-number where a number is expected is not caught, so NumberFormatException reaches
		// the caller.
		try {
			xtools.CallJavaPlatform("QihooPay_six_60_1");
			fail();
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void backgroundAndForegroundAreTrackedAcrossPauseAndResume() {
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		// Before any process list is set, pause leaves C.isActive true and logs nothing.
		controller.pause();
		assertTrue(C.isActive);
		controller.resume();
		assertTrue(ShadowLog.getLogsForTag("GWStatisticSDK").isEmpty());

		// The app's process is reported as cached, so pause clears C.isActive and logs
		// saveBackTime, and resume logs saveFrontTime.
		ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
				game.getPackageName(), 1, null);
		background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf(am).setProcesses(Collections.singletonList(background));
		controller.pause();
		assertFalse(C.isActive);
		controller.resume();
		assertTrue(C.isActive);
		List<String> events = logs("GWStatisticSDK");
		assertEquals(2, events.size());
		assertTrue(events.get(0).startsWith("saveBackTime ") && events.get(1).startsWith("saveFrontTime "));
		// Every pause and resume reaches this tag, whether the app is in the background or not.
		assertEquals(List.of("onPause GameClientZS", "onResume GameClientZS", "onPause GameClientZS", "onResume GameClientZS"),
				logs("TalkingDataGA"));

		controller.pause().stop().destroy();
		// Destroy is the first Matrix line, because setup's logs were cleared.
		assertEquals("destroy", logs("Matrix").get(0));
	}

	@Test
	public void queriesReturnTheirValues() {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 512 × 1024 × 1024 = 536870912 bytes, returned as a decimal string.
		memory.availMem = 512L * 1024 * 1024;
		ActivityManager am = (ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setMemoryInfo(memory);
		assertEquals("536870912", xtools.CallJavaPlatform("GetAvailableMemory"));
		// Setting privateDirtyKb to 2048 makes GetUsedMemory return "2048", the value unchanged.
		ShadowProcessMemory.privateDirtyKb = 2048;
		assertEquals("2048", xtools.CallJavaPlatform("GetUsedMemory"));
		// The expected count uses the host's cpu0 to cpu9 entries in the same folder.
		String[] cpus = new File("/sys/devices/system/cpu").list((dir, name) -> name.matches("cpu[0-9]"));
		assertEquals("" + cpus.length, xtools.CallJavaPlatform("GetCpuNumCores"));
		// No /system/bin/cat on the JVM's host, so the IOException path gives "".
		assertEquals("", xtools.CallJavaPlatform("GetCpuFrequence"));
		assertEquals("5", xtools.CallJavaPlatform("SdkType"));
		game.setAccount("player7");
		assertEquals("player7", xtools.CallJavaPlatform("Account"));
		// Password is "" before any login; unknown queries also return "".
		assertEquals("", xtools.CallJavaPlatform("Password"));
		assertEquals("", xtools.CallJavaPlatform("NoSuchQuery"));
	}

	@Test
	public void fullscreenInputOnlyBelowTheGivenSdkLevel() {
		// At the current API level the mode stays off; a threshold one above turns it on, so it
		// applies only below the given level.
		int sdk = android.os.Build.VERSION.SDK_INT;
		xtools.CallJavaPlatform("inputfullscreenmode_" + sdk);
		assertTrue(ShadowLog.getLogsForTag("Cocos2dxGLSurfaceView").isEmpty());
		assertEquals("", xtools.CallJavaPlatform("inputfullscreenmode_" + (sdk + 1)));
		assertEquals(List.of("setInputFullscreenMode true"), logs("Cocos2dxGLSurfaceView"));
	}

	@Test
	public void storageHelpersKeepTheirRules() {
		// Leading and trailing empty parts are dropped and inner ones kept: "_a__b_" gives a, ""
		// and b, and an empty input gives one empty part.
		assertArrayEquals(new String[] {"a", "", "b"}, xtools.splitString("_a__b_", "_"));
		assertArrayEquals(new String[] {""}, xtools.splitString("", "_"));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// Without mounted storage the directory falls back to /data/data and the card path is
		// empty.
		assertEquals("/data/data", xtools.getExternalStorageDirectory());
		assertEquals("", xtools.getSDCardPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String storage = xtools.getExternalStorageDirectory();
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), storage);

		String folder = storage + "/" + game.getPackageName() + "/maps";
		assertTrue(xtools.android_mkdir(folder));
		assertTrue(new File(folder).isDirectory());
		// Returns false when the folder already exists.
		assertFalse(xtools.android_mkdir(folder));
	}
}

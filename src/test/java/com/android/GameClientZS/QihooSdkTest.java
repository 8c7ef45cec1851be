/*
 * Drives the game's SDK calls and feeds replies through Matrix.reply. It then checks the started
 * SDK screen by its function code, the toasts, the stored token, and what the game was told under
 * the "game" log tag. It covers login, account switch, pay with token checks, anti-addiction
 * queries, real-name registration, quit and the forum.
 */
package com.android.GameClientZS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.valsatra.xtools.xtools;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QihooSdkTest {
	/**
	 * A successful login reply; tests swap the token text so each reply can be told apart.
	 */
	private static final String LOGIN_OK = "{\"error_code\":0,\"data\":{\"access_token\":\"tok-1\",\"expires_in\":3600}}";
	private GameClientZS game;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(GameClientZS.class).setup().get();
	}

	/** The SDK screen that the last call started, checked for its function code. */
	private Intent sdkScreen(int functionCode) {
		// Takes the next started activity, so each call uses up one intent.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(functionCode, intent.getIntExtra("function_code", 0));
		return intent;
	}

	private boolean gameWasTold(String name) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game")) {
			if (item.msg.equals("onCallFunctionToDo " + name)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void loginAndAccountSwitchKeepTheTokenAndTellTheGame() {
		String[] commands = {"login", "Switchlogin"};
		// Function codes follow the command order: login expects 257 and Switchlogin 258, each
		// with screen_orientation set.
		for (int i = 0; i < commands.length; i++) {
			xtools.CallJavaPlatform(commands[i]);
			assertTrue(sdkScreen(257 + i).getBooleanExtra("screen_orientation", false));

			Matrix.reply(LOGIN_OK.replace("tok-1", commands[i]));
			// Password returns the token from the latest successful login, so after the switch it
			// is "Switchlogin".
			assertEquals(commands[i], xtools.CallJavaPlatform("Password"));
		}
		assertTrue(gameWasTold("onLoginSuccess"));
	}

	@Test
	public void failedLoginShowsTheSdkTextAndOtherRepliesChangeNothing() {
		xtools.CallJavaPlatform("login");
		// A failure code shows the reply's data text as a toast; the cancel, empty and non-JSON
		// replies after it add no toast and store no token.
		Matrix.reply("{\"error_code\":4009911,\"data\":\"账号异常\"}");
		assertEquals("账号异常", ShadowToast.getTextOfLatestToast());

		Matrix.reply("{\"error_code\":-1,\"data\":\"取消\"}");
		Matrix.reply("");
		Matrix.reply("not json");
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("", xtools.CallJavaPlatform("Password"));
		assertFalse(gameWasTold("onLoginSuccess"));
	}

	@Test
	public void payStartsTheSdkAndShowsItsUnpaidAnswer() {
		game.doSdkPay(true, false);
		assertTrue(sdkScreen(1025).getBooleanExtra("screen_orientation", false));
		assertEquals(game.getString(R.string.pay_callback_toast, 1, "unpaid: this SDK stand-in takes no payment"),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void invalidTokenBlocksPayUntilALoginOrAPayStatus() {
		game.doSdkPay(true, true);
		sdkScreen(1025);
		// Code 4010201 blocks pay with its second flag true: no screen starts until a pay reply
		// with code -2, or a successful login, lifts the block.
		Matrix.reply("{\"error_code\":4010201}");
		assertEquals(game.getString(R.string.access_token_invalid), ShadowToast.getTextOfLatestToast());
		game.doSdkPay(true, true);
		assertNull(shadowOf(game).getNextStartedActivity());

		Matrix.reply("{\"error_code\":-2,\"error_msg\":\"\"}");
		game.doSdkPay(true, true);
		sdkScreen(1025);

		// The block is set again so that login is tested as the second way out.
		Matrix.reply("{\"error_code\":4010201}");
		xtools.CallJavaPlatform("login");
		sdkScreen(257);
		Matrix.reply(LOGIN_OK);
		game.doSdkPay(true, true);
		sdkScreen(1025);
	}

	@Test
	public void payRepliesThatAreNotJsonOrUnknownShowOnlyTheFormatError() {
		game.doSdkPay(true, false);
		int shown = ShadowToast.shownToastCount();
		// An unknown error code shows nothing, while a reply that is not JSON shows the data
		// format error.
		Matrix.reply("{\"error_code\":12345}");
		assertEquals(shown, ShadowToast.shownToastCount());

		Matrix.reply("<html>");
		assertEquals(game.getString(R.string.data_format_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void antiAddictionQueryShowsEachAnswer() {
		game.doSdkAntiAddictionQuery("tok-9", "42");
		assertNull(shadowOf(game).getNextStartedActivity());
		List<ShadowLog.LogItem> sdkLog = ShadowLog.getLogsForTag("Matrix");
		String request = sdkLog.get(sdkLog.size() - 1).msg;
		// The query starts no screen, so it is checked through the last Matrix log line with its
		// function code, token and user id.
		assertTrue(request, request.contains("function_code=2052") && request.contains("access_token=tok-9")
				&& request.contains("qihoo_user_id=42"));

		int[] results = {R.string.anti_addiction_query_result_0, R.string.anti_addiction_query_result_1,
				R.string.anti_addiction_query_result_2};
		// Status 0, 1 and 2 in the first ret entry each give their own result text; a nonzero
		// error code shows error_msg instead.
		for (int status = 0; status < 3; status++) {
			Matrix.reply("{\"error_code\":0,\"content\":{\"ret\":[{\"status\":" + status + "}]}}");
			assertEquals(game.getString(results[status]), ShadowToast.getTextOfLatestToast());
		}
		Matrix.reply("{\"error_code\":5,\"error_msg\":\"查询太频繁\"}");
		assertEquals("查询太频繁", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void antiAddictionQueryWithoutAnAnswerShowsTheException() {
		game.doSdkAntiAddictionQuery("tok-9", "42");
		String exception = game.getString(R.string.anti_addiction_query_exception);
		// A failure reply first puts other text in the latest toast, so the exception text must
		// come from this reply: no content, an empty ret list, or non-JSON.
		for (String reply : new String[] {"{\"error_code\":0}", "{\"error_code\":0,\"content\":{\"ret\":[]}}", "oops"}) {
			Matrix.reply("{\"error_code\":5,\"error_msg\":\"x\"}");
			Matrix.reply(reply);
			assertEquals(reply, exception, ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void realNameRegistrationSendsTheUser() {
		game.doSdkRealNameRegister(true, "42");
		assertEquals("42", sdkScreen(260).getStringExtra("qihoo_user_id"));
	}

	@Test
	public void quitClosesTheGameOnlyForWhichOneOrTwo() {
		game.doSdkQuit(true);
		sdkScreen(2050);
		// Only which 1 or 2 closes the game; -1 leaves it open. A second activity tests 1 because
		// the first is already finishing.
		Matrix.reply("{\"which\":-1,\"label\":\"取消\"}");
		assertFalse(game.isFinishing());
		Matrix.reply("{\"which\":2}");
		assertTrue(game.isFinishing());

		GameClientZS other = Robolectric.buildActivity(GameClientZS.class).setup().get();
		other.doSdkQuit(true);
		Matrix.reply("{\"which\":1}");
		assertTrue(other.isFinishing());
	}

	@Test
	public void forumOpensWithNoCallback() {
		game.doSdkQuit(true);
		// Quit is opened first so a quit reply would close the game; after the forum opens, a
		// which 1 reply leaves it open, so it no longer reaches the quit handling.
		shadowOf(game).getNextStartedActivity();
		game.doSdkBBS(true);
		sdkScreen(2049);
		Matrix.reply("{\"which\":1}");
		assertFalse(game.isFinishing());
	}
}

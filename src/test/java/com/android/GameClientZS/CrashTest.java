/*
 * Robolectric tests for the crash path. They cover the upload address surviving a new Application
 * instance, trace writing that depends on mounted storage, and the crash screen showing the trace
 * and posting it to a local HTTP server. Each test starts the game and deletes any old trace.
 */
package com.android.GameClientZS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valsatra.xtools.CrashHandler;
import com.valsatra.xtools.xtools;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashTest {
	/**
	 * The same file the crash screen reads, so the test sees exactly what the screen would.
	 */
	private final File trace = new File(CrashHandler.PATH + "crash.trace");
	private GameClientZS game;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(GameClientZS.class).setup().get();
		trace.delete();
	}

	@Test
	public void uploadPathIsKeptAndReadBackByANewProcess() {
		assertTrue(xtools.setCrashUploadPath("http://127.0.0.1:1/crash"));
		assertEquals("http://127.0.0.1:1/crash", CrashApp.pathcrashUrl);

		// Clearing the field first proves the value comes back from the stored file and is not
		// left over from setCrashUploadPath.
		CrashApp.pathcrashUrl = null;
		// The initializer block attaches the test application as base context, because onCreate's
		// file calls need one and the framework does not create this instance.
		new CrashApp() {
			{
				attachBaseContext(RuntimeEnvironment.getApplication());
			}
		}.onCreate();
		assertEquals("http://127.0.0.1:1/crash", CrashApp.pathcrashUrl);
	}

	@Test
	public void nativeCrashWritesTheTraceAndOpensTheCrashScreenOnlyWithStorage() throws Exception {
		// With storage removed nothing is written and no screen opens; the same call with storage
		// mounted then does both.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		xtools.onNativeCrashed("SIGSEGV in game");
		assertFalse(trace.exists());
		assertNull(shadowOf(game).getNextStartedActivity());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		xtools.onNativeCrashed("SIGSEGV in game");
		String text = new String(Files.readAllBytes(trace.toPath()), StandardCharsets.UTF_8);
		// The trace must begin with a date and time line in year-month-day hour:minute:second
		// form.
		assertTrue(text.matches("(?s)\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n.*"));
		assertTrue(text.contains("Model: " + Build.MODEL));
		assertTrue(text.contains("\nSIGSEGV in game\n"));
		// The trace also carries a Java stack taken inside onNativeCrashed, marked by the text
		// "crashed here".
		assertTrue(text.contains("crashed here") && text.contains("at com.valsatra.xtools.xtools.onNativeCrashed"));
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(JniCrashHandler.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void crashScreenReportsTheTraceToTheUploadAddress() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		xtools.onNativeCrashed("SIGABRT");
		BlockingQueue<String> received = new ArrayBlockingQueue<>(1);
		// Port 0 lets the system pick a free port; the handler puts the method and body on the
		// queue so the test thread can wait for them.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/crash", exchange -> {
			String request = exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
			received.add(request);
		});
		server.start();
		try {
			xtools.setCrashUploadPath("http://127.0.0.1:" + server.getAddress().getPort() + "/crash");
			JniCrashHandler screen = Robolectric.buildActivity(JniCrashHandler.class).setup().get();
			assertEquals(game.getString(R.string.crashtitle), screen.getTitle());
			String shown = ((TextView) screen.findViewById(R.id.txtView)).getText().toString();
			assertTrue(shown.startsWith(game.getString(R.string.crashed)) && shown.contains("SIGABRT"));

			screen.findViewById(R.id.report).performClick();
			assertTrue(screen.isFinishing());
			// Waits up to ten seconds because the upload runs on its own thread after the screen
			// has already finished.
			String request = received.poll(10, TimeUnit.SECONDS);
			assertTrue(request, request.startsWith("POST ") && request.contains("SIGABRT"));
		} finally {
			server.stop(0);
		}

		// With no address set, the close button still just finishes the screen.
		CrashApp.pathcrashUrl = "";
		JniCrashHandler closed = Robolectric.buildActivity(JniCrashHandler.class).setup().get();
		closed.findViewById(R.id.close).performClick();
		assertTrue(closed.isFinishing());
	}
}

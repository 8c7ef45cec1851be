/*
 * Activity that reads the whole trace file into mTrace at creation and shows it under the crashed
 * heading. The report button posts mTrace on a background thread, and both buttons finish the
 * screen.
 */
package com.android.GameClientZS;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valsatra.xtools.CrashHandler;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The crash screen that xtools.onNativeCrashed opens: it shows crash.trace and can send it to the
 * address that setCrashUploadPath gave.
 */
public class JniCrashHandler extends Activity {
	/**
	 * Stays empty when the trace can't be read, so the screen shows only the heading and a report
	 * sends an empty body.
	 */
	private String mTrace = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jnicrashhandler);
		setTitle(R.string.crashtitle);

		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(CrashHandler.PATH + "crash.trace"), "UTF-8"));
			StringBuilder trace = new StringBuilder();
			String line;
			// readLine drops line endings, so each line gets a newline back and the text ends with
			// one.
			while ((line = reader.readLine()) != null) {
				trace.append(line).append('\n');
			}
			reader.close();
			mTrace = trace.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.txtView)).setText(getString(R.string.crashed) + "\n\n" + mTrace);

		findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read at click time, so an address set after the screen opened is still used; an
				// empty or null address skips the upload, but the screen still closes.
				final String strUrl = CrashApp.pathcrashUrl;
				if (!TextUtils.isEmpty(strUrl)) {
					// HTTP is not allowed on the main thread; the thread is never joined, so
					// finish does not wait for the upload.
					new Thread() {
						@Override
						public void run() {
							sendReport(strUrl, mTrace);
						}
					}.start();
				}
				finish();
			}
		});
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private static void sendReport(String strUrl, String trace) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(strUrl).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(trace.getBytes("UTF-8"));
			out.close();
			// Waits for the server's answer so the body is fully sent before disconnect; the code
			// itself is ignored.
			conn.getResponseCode();
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

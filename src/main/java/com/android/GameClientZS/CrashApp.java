/*
 * Application subclass that stores its context in a static field so the static writeFile can reach
 * private app storage, and holds the upload address for the whole process in pathcrashUrl.
 */
package com.android.GameClientZS;

import android.app.Application;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Keeps the crash report's upload address. The crash screen runs in a process of its own, so
 * onCreate reads the address back from the file that setCrashUploadPath wrote.
 */
public class CrashApp extends Application {
	public static String pathcrashUrl = "";
	private static Context mContext = null;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		// A missing file leaves pathcrashUrl at its empty start value, which the crash screen
		// treats as no address; only the file's first line is read.
		File file = getFileStreamPath("pathcrashUrl.bin");
		if (file.exists()) {
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(openFileInput("pathcrashUrl.bin"), "UTF-8"));
				pathcrashUrl = reader.readLine();
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void writeFile(String fileName, String text) throws IOException {
		// MODE_PRIVATE replaces earlier content; mContext is set only by onCreate, so that must
		// run first.
		FileOutputStream out = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}
}

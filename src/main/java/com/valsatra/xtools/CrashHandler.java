/*
 * PATH is fixed once at class load from external storage and ends in a slash, so callers append
 * only a file name; dumpPhoneInfo writes four labelled lines to the caller's writer and neither
 * flushes nor closes it.
 */
package com.valsatra.xtools;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.PrintWriter;

/**
 * Where crash reports go, and the phone facts that head each one.
 */
public class CrashHandler {
	public static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/GameClientZS/crash/";

	private static CrashHandler INSTANCE = new CrashHandler();

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public static void deleteFile(String strPath) {
		File file = new File(strPath);
		if (file.exists()) {
			file.delete();
		}
	}

	public void dumpPhoneInfo(PrintWriter pw) {
		pw.print("OS Version: ");
		pw.print(Build.VERSION.RELEASE);
		// Release and API level share one line, joined by an underscore.
		pw.print("_");
		pw.println(Build.VERSION.SDK_INT);
		pw.print("Vendor: ");
		pw.println(Build.MANUFACTURER);
		pw.print("Model: ");
		pw.println(Build.MODEL);
		pw.print("CPU ABI: ");
		pw.println(Build.CPU_ABI);
	}
}

/*
 * Tests the camera, picture library and asset zip commands of xtools with storage mounted and the
 * package folder made in setup. A command goes through CallJavaPlatform and the started intent is
 * taken. The test writes a picture where the game will look and delivers a result, then checks the
 * scaled file in the package folder and the "game" log line. The zip test waits on a background
 * unzip.
 */
package com.valsatra.xtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.android.GameClientZS.GameClientZS;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PhotoAndZipTest {
	private GameClientZS game;
	private String folder;

	@Before
	public void startGame() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		game = Robolectric.buildActivity(GameClientZS.class).setup().get();
		// Pictures and unzipped files land in this folder, named after the package.
		folder = xtools.getExternalStorageDirectory() + "/" + game.getPackageName();
		xtools.android_mkdir(folder);
	}

	private static void writePicture(File file) throws Exception {
		// A 200x100 solid picture; scaling it to 64x32 keeps the 2:1 shape and the colour, which
		// assertGameGotPicture checks at one pixel.
		Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** The media provider's answer: one row whose DATA column names the file. */
	private static RoboCursor imageData(File file) {
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
		// A single row, so the game's lookup of the DATA column finds this path.
		cursor.setResults(new Object[][] {{file.getPath()}});
		return cursor;
	}

	/** The request that the last command started, once the game's handler has run. */
	private Intent startedRequest() {
		// The command is handled through posted work, so the looper is idled before the request is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(game).getNextStartedActivityForResult().intent;
	}

	private void assertGameGotPicture(String name, boolean got) {
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap saved = BitmapFactory.decodeFile(folder + "/" + name);
		boolean told = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game")) {
			// |= keeps a match once found; the check is only that some line names this picture.
			told |= item.msg.equals("onCallFunctionToDo onLaunchCamera_" + name);
		}
		assertEquals(got, told);
		assertEquals(got, saved != null);
		if (got) {
			assertEquals(64, saved.getWidth());
			assertEquals(32, saved.getHeight());
			assertEquals(0xff3366cc, saved.getPixel(10, 10));
		}
	}

	@Test
	public void cameraPictureIsScaledSavedAndReported() throws Exception {
		// Parts: file name, type 0 for the camera, then width 64 and height 32.
		xtools.CallJavaPlatform("onLaunchCamera_head.png_0_64_32");
		Intent camera = startedRequest();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera output goes to syscamera.jpg in the package folder, where the test then
		// writes the picture itself.
		assertEquals(folder + "/syscamera.jpg", output.getPath());

		writePicture(new File(output.getPath()));
		// A cancelled result writes nothing and tells the game nothing; the same request with
		// RESULT_OK then does both.
		shadowOf(game).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertGameGotPicture("head.png", false);
		shadowOf(game).receiveResult(camera, Activity.RESULT_OK, null);
		assertGameGotPicture("head.png", true);
	}

	@Test
	public void libraryPictureIsScaledSavedAndReported() throws Exception {
		xtools.CallJavaPlatform("onLaunchCamera_face.png_1_64_32_0");
		Intent library = startedRequest();
		assertEquals(Intent.ACTION_GET_CONTENT, library.getAction());
		assertEquals("image/*", library.getType());

		File picture = new File(xtools.getExternalStorageDirectory(), "picked.png");
		writePicture(picture);
		new File(folder).delete();
		Uri uri = Uri.parse("content://photos/images/7");
		// The result's URI maps to a one-row cursor naming the picture file, as the media provider
		// would answer.
		shadowOf(game.getContentResolver()).setCursor(uri, imageData(picture));
		shadowOf(game).receiveResult(library, Activity.RESULT_OK, new Intent().setData(uri));
		assertGameGotPicture("face.png", true);
	}

	@Test
	public void libraryWithoutAPictureWritesNothing() throws Exception {
		xtools.CallJavaPlatform("onLaunchCamera_face.png_1_64_32_0");
		Intent library = startedRequest();
		File text = new File(folder, "notes.txt");
		Files.write(text.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
		Uri uri = Uri.parse("content://photos/files/8");
		shadowOf(game.getContentResolver()).setCursor(uri, imageData(text));

		// Four results with no usable picture: cancelled, no data, a URI with no cursor, and a
		// cursor naming a text file that does not decode.
		shadowOf(game).receiveResult(library, Activity.RESULT_CANCELED, null);
		shadowOf(game).receiveResult(library, Activity.RESULT_OK, new Intent());
		shadowOf(game).receiveResult(library, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nobody/9")));
		shadowOf(game).receiveResult(library, Activity.RESULT_OK, new Intent().setData(uri));
		assertGameGotPicture("face.png", false);
	}

	@Test
	public void otherTypesOfferCameraOrLibrary() {
		// Type 2 shows a chooser instead; item 0 starts the camera and item 1 the library.
		xtools.CallJavaPlatform("onLaunchCamera_face.png_2_64_32_0");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(chooser.isShowing());
		ShadowActivity activity = shadowOf(game);

		shadowOf(chooser).clickOnItem(0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, activity.getNextStartedActivityForResult().intent.getAction());
		shadowOf(chooser).clickOnItem(1);
		assertEquals(Intent.ACTION_GET_CONTENT, activity.getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void assetZipIsExtractedAndTheGameIsTold() throws Exception {
		assertTrue(xtools.isAssetsFileExist("maps.zip"));
		assertFalse(xtools.isAssetsFileExist("none.zip"));
		File version = new File(folder, "version.txt");
		// An older version file with extra text; afterwards it holds only "2\n", so the zip's copy
		// replaced it.
		Files.write(version.toPath(), "1\nold".getBytes(StandardCharsets.UTF_8));

		assertTrue(xtools.unzipAssetsToSDCard("maps.zip"));
		// The unzip runs in the background, so the looper is idled every 10 ms for up to 5 seconds
		// until the game is told.
		for (int i = 0; i < 500 && ShadowLog.getLogsForTag("game").isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("onUncompressCompleted", ShadowLog.getLogsForTag("game").get(0).msg);
		assertEquals("2\n", new String(Files.readAllBytes(version.toPath()), StandardCharsets.UTF_8));
		assertEquals("level one\n", new String(Files.readAllBytes(new File(folder, "maps/level1.txt").toPath()),
				StandardCharsets.UTF_8));
		assertEquals("click\n", new String(Files.readAllBytes(new File(folder, "sounds/click.txt").toPath()),
				StandardCharsets.UTF_8));
	}
}

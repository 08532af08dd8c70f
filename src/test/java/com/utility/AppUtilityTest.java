/*
 * Robolectric tests for AppUtility, each starting from a fresh activity and utility built in
 * setUp. Camera tests register fake camera infos with ShadowCamera before counting, opening or
 * orienting cameras. Save tests write into the emulated public Pictures directory and then block
 * the target folder or file names to force the null returns. The rest check the gender round trip,
 * the occasion dialog's two answers and the fixed frame-name lists.
 */
package com.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.Surface;
import android.view.WindowManager;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class AppUtilityTest {

	private Activity activity;
	private AppUtility util;

	@Before
	public void setUp() {
		// setup() drives the activity through its creation lifecycle, so system services such as
		// the window manager are available to the utility.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		util = new AppUtility(activity);
	}

	/**
	 * Registers one camera so that Camera.getCameraInfo for this id reports the given facing and
	 * sensor orientation under Robolectric.
	 */
	private static void addCamera(int id, int facing, int orientation) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		info.orientation = orientation;
		ShadowCamera.addCameraInfo(id, info);
	}

	@Test
	public void countsAndOpensCameras() {
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
		// Two infos were registered, so the count is 2 and id 1 can be opened.
		assertEquals(2, util.numberofcamera());
		assertNotNull(util.getCameraInstance(1));
	}

	@Test
	public void setsPreviewOrientationForBackAndFrontCamera() {
		WindowManager wm = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
		// Rotation 270 means the display is turned 270 degrees, which the expected orientations
		// below are derived from.
		shadowOf(wm.getDefaultDisplay()).setRotation(Surface.ROTATION_270);

		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
		Camera back = util.getCameraInstance(0);
		// Only the back camera advertises continuous-picture; the front camera gets no supported
		// modes here, and the test expects auto for it.
		shadowOf(back.getParameters()).setSupportedFocusModes("auto", "continuous-picture");
		util.setCameraDisplayOrientation(back, 0);
		// 180 equals (90 - 270 + 360) % 360, the sensor angle less the display rotation.
		assertEquals(180, shadowOf(back).getDisplayOrientation());
		assertEquals("continuous-picture", back.getParameters().getFocusMode());

		addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 180);
		Camera front = util.getCameraInstance(1);
		util.setCameraDisplayOrientation(front, 1);
		// 270 equals 360 minus (180 + 270) % 360, which is 360 - 90, the mirrored result for a
		// front camera.
		assertEquals(270, shadowOf(front).getDisplayOrientation());
		assertEquals("auto", front.getParameters().getFocusMode());

		// Passes only if a null camera is ignored rather than throwing.
		util.setCameraDisplayOrientation(null, 0);
	}

	@Test
	public void savesScaledJpegsUnderPictures() {
		Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

		String path = util.saveBitmap(bmp, 8, 6);
		// The 4x4 source is saved at the requested 8x6, so the decoded size proves scaling
		// happened.
		assertEquals(new File(pictures, AppUtility.photodir), new File(path).getParentFile());
		assertEquals(path, util.getfilesavedname());
		BitmapFactory.Options size = new BitmapFactory.Options();
		// Bounds-only decoding fills outWidth and outHeight without loading pixels; the same
		// options object is reused and overwritten below.
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, size);
		assertEquals(8, size.outWidth);
		assertEquals(6, size.outHeight);

		String temp = util.tempsaveBitmap(bmp, 3, 5);
		assertEquals(new File(pictures, AppUtility.tempphotodir), new File(temp).getParentFile());
		assertEquals(temp, util.gettempsavedfile());
		BitmapFactory.decodeFile(temp, size);
		assertEquals(3, size.outWidth);
		assertEquals(5, size.outHeight);
	}

	@Test
	public void saveReturnsNullWhenFolderCannotBeMade() throws Exception {
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File plain = new File(pictures, "plain");
		assertTrue(plain.createNewFile());
		// The folder path is a link to a location beneath a regular file, so the folder can never
		// be created.
		Files.createSymbolicLink(new File(pictures, AppUtility.photodir).toPath(),
				new File(plain, "below").toPath());
		assertNull(util.saveBitmap(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), 2, 2));
	}

	/**
	 * Creates a directory for every IMG_ timestamp name of the next 60 seconds, so a picture named
	 * in this pattern during that minute collides with a directory and cannot be written; mkdirs
	 * fails the test if a name already exists.
	 */
	private static void takePictureNames(File dir) {
		long now = System.currentTimeMillis();
		for (int s = 0; s < 60; s++) {
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(now + s * 1000L));
			assertTrue(new File(dir, "IMG_" + timeStamp + ".jpg").mkdirs());
		}
	}

	@Test
	public void saveReturnsNullWhenPictureCannotBeWritten() {
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		takePictureNames(new File(pictures, AppUtility.photodir));
		takePictureNames(new File(pictures, AppUtility.tempphotodir));
		Bitmap bmp = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		assertNull(util.saveBitmap(bmp, 2, 2));
		// A failed save leaves the recorded name as an empty string, not null.
		assertEquals("", util.getfilesavedname());
		assertNull(util.tempsaveBitmap(bmp, 2, 2));
		assertEquals("", util.gettempsavedfile());
	}

	@Test
	public void storesAndReadsGender() {
		// Female is expected before any value has been stored.
		assertEquals(AppUtility.genderfemale, util.getgender());
		assertTrue(util.setgender(AppUtility.gendermale));
		assertEquals(AppUtility.gendermale, util.getgender());
		assertTrue(util.setgender(AppUtility.genderfemale));
		assertEquals(AppUtility.genderfemale, util.getgender());
		assertNotEquals(AppUtility.gendermale, util.getgender());
	}

	private String choose(int button) {
		util.showalertdialog(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		// Idling the main looper runs the click handling that was posted, so the dialog is closed
		// and the occasion set before they are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		return util.getoccasion();
	}

	@Test
	public void asksForOccasion() {
		assertEquals("c", choose(DialogInterface.BUTTON_POSITIVE));
		assertEquals("n", choose(DialogInterface.BUTTON_NEGATIVE));
	}

	@Test
	public void listsFramesForEachGender() {
		List<String> female = new ArrayList<String>();
		for (int i = 1; i <= 26; i++) female.add("a" + i);
		List<String> male = new ArrayList<String>();
		for (int i = 1; i <= 10; i++) male.add("m" + i);
		assertEquals(female, util.getfemaleframes());
		assertEquals(male, util.getmaleframes());
		// Each call must return a new list, so a caller changing one list cannot affect later
		// results.
		assertNotSame(util.getmaleframes(), util.getmaleframes());
	}
}

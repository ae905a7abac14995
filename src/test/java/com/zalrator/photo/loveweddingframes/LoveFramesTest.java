/*
 * Robolectric tests that drive the app's screens the way Android would, by resolving intents
 * through the manifest: the launcher menu, taking or picking a photo, the frame grid and the
 * editor. The screens hand data to each other through the shared LoveFramesApplication, and most
 * tests check its fields after each step. Frame taps need the polling in tapFrame because the grid
 * finishes itself off the main thread.
 */
package com.zalrator.photo.loveweddingframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

@RunWith(RobolectricTestRunner.class)
public class LoveFramesTest
{
	/**
	 * The grid and the editor are reached by these actions, not by class, so a change to the
	 * manifest's intent filters fails these tests.
	 */
	static final String SELECT_FRAME = "android.intent.action.LOVELY_PHOTO_SELECT_FRAME";
	static final String EDIT_IMAGE = "android.intent.action.LOVELY_PHOTO_EDIT_IMAGE";

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	LoveFramesApplication app;

	/**
	 * MediaScanProvider is registered before each test so that starting the capture intent in the
	 * photo tests finds a provider under the media authority.
	 */
	@Before
	public void setUp()
	{
		app = (LoveFramesApplication) RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(MediaScanProvider.class, MediaStore.AUTHORITY);
	}

	/** Starts the activity that the app's manifest names for this intent, as Android would. */
	@SuppressWarnings("unchecked")
	<T extends Activity> ActivityController<T> launch(Intent intent) throws Exception
	{
		// The class is whatever the manifest maps the intent to; setup then takes the activity
		// through create, start and resume.
		String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		return Robolectric.buildActivity((Class<T>) Class.forName(name), intent).setup();
	}

	ActivityController<LovelyPhotoFramesActivity> launchMenu() throws Exception
	{
		// This uses the package's launcher intent, so the test also checks that the manifest marks
		// the menu as the launcher.
		return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Taps a frame; the grid's tap handler finishes the grid on its own thread. */
	static void tapFrame(Activity grid, int position) throws InterruptedException
	{
		shadowOf((GridView) grid.findViewById(R.id.gridview)).performItemClick(position);
		// Polls at most 500 times, 10 ms apart (about 5 seconds), for the tap handler's thread to
		// finish the grid; idling the main looper afterwards runs whatever that thread posted,
		// such as dismissing the dialog.
		for ( int i = 0; i < 500 && !grid.isFinishing(); i++ ) {
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(grid.isFinishing());
	}

	static String frameName(long id)
	{
		// Maps a drawable id back to its entry name, so assertions read as frm numbers.
		return RuntimeEnvironment.getApplication().getResources().getResourceEntryName((int) id);
	}

	@Test
	public void launcherOpensMenuAndCountsRuns() throws Exception
	{
		// From target 24 on, opening preferences readable or writable by other apps throws.
		app.getApplicationInfo().targetSdkVersion = 24;
		ActivityController<LovelyPhotoFramesActivity> menu = launchMenu();
		assertTrue(menu.get().findViewById(R.id.layout).getBackground() instanceof BitmapDrawable);
		assertTrue(menu.get().findViewById(R.id.takePhoto).hasOnClickListeners());
		assertTrue(menu.get().findViewById(R.id.selectPhoto).hasOnClickListeners());
		assertTrue(menu.get().findViewById(R.id.moreapps).hasOnClickListeners());
		SharedPreferences pref = app.getSharedPreferences("LOVELY_PHOTO_FRAMES", 0);
		// The first launch counts one run; recreate runs onCreate again, so the count becomes 2.
		assertEquals(1, pref.getInt("RUN_TIMES", 0));
		menu.recreate();
		assertEquals(2, pref.getInt("RUN_TIMES", 0));
	}

	@Test
	public void takePhotoStoresCaptureAndOpensGrid() throws Exception
	{
		LovelyPhotoFramesActivity menu = launchMenu().get();
		menu.findViewById(R.id.takePhoto).performClick();
		ShadowActivity shadow = shadowOf(menu);
		Intent capture = shadow.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File file = new File(output.getPath());
		// The capture file must sit in Love Frames/temp under external storage, which must already
		// exist, and be named love_frames_ followed by digits and .jpg.
		File folder = new File(Environment.getExternalStorageDirectory(), "Love Frames/temp");
		assertEquals(folder, file.getParentFile());
		assertTrue(folder.isDirectory());
		assertTrue(file.getName().matches("love_frames_\\d+\\.jpg"));

		// The result carries no data, so the menu can only store the Uri it chose before starting
		// the camera.
		shadow.receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals(output, app.getSelectedImageUri());
		assertTrue(app.fromCamera);
		// Classes are compared by name because launch returns a controller of an inferred type.
		assertEquals(SelectFrameActivity.class.getName(), launch(shadow.getNextStartedActivity()).get().getClass().getName());
	}

	@Test
	public void selectPhotoStoresPickAndOpensGrid() throws Exception
	{
		LovelyPhotoFramesActivity menu = launchMenu().get();
		// fromCamera is set to true first so that the later assertFalse shows that picking a photo
		// clears it.
		app.setFromCamera(true);
		menu.findViewById(R.id.selectPhoto).performClick();
		ShadowActivity shadow = shadowOf(menu);
		Intent chooser = shadow.getNextStartedActivityForResult().intent;
		// The pick request is wrapped in a chooser and is read back from the chooser's
		// EXTRA_INTENT.
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(picked, app.getSelectedImageUri());
		assertFalse(app.fromCamera);
		assertEquals(SELECT_FRAME, shadow.getNextStartedActivity().getAction());
	}

	@Test
	public void cancelledPickLeavesMenu() throws Exception
	{
		LovelyPhotoFramesActivity menu = launchMenu().get();
		menu.findViewById(R.id.selectPhoto).performClick();
		ShadowActivity shadow = shadowOf(menu);
		// A cancelled result with no data must store no Uri, start no grid and leave the menu
		// open.
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertNull(app.getSelectedImageUri());
		assertNull(shadow.getNextStartedActivity());
		assertFalse(menu.isFinishing());
	}

	@Test
	public void moreAppsOpensMarketSearch() throws Exception
	{
		LovelyPhotoFramesActivity menu = launchMenu().get();
		menu.findViewById(R.id.moreapps).performClick();
		Intent market = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market", market.getData().getScheme());
		assertEquals("search", market.getData().getHost());
	}

	@Test
	public void captureUriSurvivesRecreation() throws Exception
	{
		ActivityController<LovelyPhotoFramesActivity> menu = launchMenu();
		menu.get().findViewById(R.id.takePhoto).performClick();
		Intent capture = shadowOf(menu.get()).getNextStartedActivityForResult().intent;
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

		// The recreated menu gets the result, so the capture Uri must be restored from saved state
		// to be stored.
		menu.recreate();
		shadowOf(menu.get()).receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals(output, app.getSelectedImageUri());
	}

	@Test
	public void gridShowsEveryFrameAndTapOpensEditor() throws Exception
	{
		Activity grid = launch(new Intent(SELECT_FRAME)).get();
		GridView gridview = (GridView) grid.findViewById(R.id.gridview);
		// There are 68 items, and their ids run from frm1 at position 0 to frm68 at position 67.
		assertEquals(68, gridview.getAdapter().getCount());
		assertEquals("frm1", frameName(gridview.getAdapter().getItemId(0)));
		assertEquals("frm68", frameName(gridview.getAdapter().getItemId(67)));

		// Position 9 is the tenth frame, so frm10 is expected to be stored.
		tapFrame(grid, 9);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals("Loading...", ((ShadowProgressDialog) shadowOf(progress)).getMessage().toString());
		// The Loading... dialog is shown during the tap and has been dismissed by the time the
		// grid finishes.
		assertFalse(progress.isShowing());
		assertEquals("frm10", frameName(app.getFrameId()));
		assertEquals(EDIT_IMAGE, shadowOf(grid).getNextStartedActivity().getAction());
	}

	@Test
	public void reSelectOnlyStoresFrame() throws Exception
	{
		// With RE_SELECT set, a tap only stores the frame and starts nothing, which leaves the
		// caller to show it.
		Activity grid = launch(new Intent(SELECT_FRAME).putExtra("RE_SELECT", true)).get();
		tapFrame(grid, 4);
		assertEquals("frm5", frameName(app.getFrameId()));
		assertNull(shadowOf(grid).getNextStartedActivity());
	}

	@Test
	public void editorShowsPhotoInFrameAndReselects() throws Exception
	{
		File photo = temp.newFile("photo.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
		LovelyPhotoFramesActivity menu = launchMenu().get();
		menu.findViewById(R.id.selectPhoto).performClick();
		ShadowActivity shadow = shadowOf(menu);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		Activity grid = launch(shadow.getNextStartedActivity()).get();
		// Position 1 stores frm2, which the editor then shows over the photo.
		tapFrame(grid, 1);

		ActivityController<EditImageActivity> editor = launch(shadowOf(grid).getNextStartedActivity());
		Bitmap shown = ((BitmapDrawable) ((ImageView) editor.get().findViewById(R.id.image)).getDrawable()).getBitmap();
		assertEquals(40, shown.getWidth());
		assertEquals(30, shown.getHeight());
		ImageView frame = (ImageView) editor.get().findViewById(R.id.frameImage);
		assertEquals("frm2", frameName(shadowOf(frame.getDrawable()).getCreatedFromResId()));

		editor.get().findViewById(R.id.selectFrameBtn).performClick();
		Activity reselect = launch(shadowOf(editor.get()).getNextStartedActivity()).get();
		// Position 2 stores frm3; pausing and resuming the editor makes onResume read the new
		// frame id.
		tapFrame(reselect, 2);
		editor.pause().resume();
		assertEquals("frm3", frameName(shadowOf(frame.getDrawable()).getCreatedFromResId()));
	}
}

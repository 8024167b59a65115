/*
 * Exercises SettingActivity against a real LockScreenService under Robolectric. Stored preferences
 * set the initial switches and tip, and each control writes preferences or starts activities and
 * services. Changes reach the live lock overlay through the service's static view. The helpers
 * open the screen with a passcode already set, so no creation dialog appears, and they drain the
 * main looper after clicks so posted work and broadcasts land before assertions. tearDown destroys
 * any service that was built so its overlay does not carry into the next test.
 */
package com.drarotra.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotra.lockscreen.service.LockScreenService;
import com.drarotra.lockscreen.utils.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private Application app;
	private PreferenceHelper pref;
	private ServiceController<LockScreenService> service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		pref = PreferenceHelper.getInstance(app);
		// Every media player reports a 5000 ms duration for any data source, so any player the
		// service creates can be prepared without a real audio file.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
	}

	@After
	public void tearDown() {
		// Only tests that called overlay() have a service to destroy.
		if (service != null) {
			service.destroy();
		}
	}

	private View overlay() {
		service = Robolectric.buildService(LockScreenService.class).create();
		// The overlay comes from a static field that the service fills during create, so it is
		// only read after create has run.
		return LockScreenService.mLogScreen;
	}

	private SettingActivity open() {
		// A nonempty passcode suppresses both the create-passcode dialog and the service start
		// that a first open triggers.
		pref.setPassword("1234");
		return Robolectric.setupActivity(SettingActivity.class);
	}

	private void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling runs whatever the click posted, such as local broadcasts and dialog callbacks,
		// before the test inspects results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void clickDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int background(Activity activity, int id) {
		// Returns the drawable resource the view's background was inflated from, which tells
		// switch_on apart from switch_off.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void firstOpenShowsStoredSettingsAndOffersPasscodeCreation() {
		pref.setTurnOnSound(false);
		pref.setUnlockTip("Hi there");
		View overlay = overlay();
		// No passcode is stored here, so opening shows the create dialog and starts the service.
		SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);

		assertEquals(R.drawable.switch_off, background(activity, R.id.lock_sound));
		assertEquals(R.drawable.switch_on, background(activity, R.id.lock_vibration));
		assertEquals("Hi there", ((EditText) activity.findViewById(R.id.edittext_unlocktips)).getText().toString());
		assertEquals(LockScreenService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		// get(0) requires the settings screen view to be the first analytics hit logged in this
		// test.
		assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").get(0).msg.contains("&cd=LockScreen Setting"));

		assertEquals("Create Passcode", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		// The dialog's positive button shows the overlay directly in create-passcode mode.
		assertTrue(overlay.isShown());
		assertEquals("Create new passcode", ((TextView) overlay.findViewById(R.id.txt_enter_password)).getText());
	}

	@Test
	public void withPasscodeNothingIsAsked() {
		open();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void lockSwitchFollowsAndTogglesTheService() {
		// The lock switch reflects whether the service appears in the activity manager's
		// running-services list, so an entry is planted before the screen opens.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, LockScreenService.class);
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setServices(Collections.singletonList(running));
		SettingActivity activity = open();
		assertEquals(R.drawable.switch_on, background(activity, R.id.enable_lockscreen));

		click(activity, R.id.enable_lockscreen);
		assertEquals(R.drawable.switch_off, background(activity, R.id.enable_lockscreen));
		assertEquals(LockScreenService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());

		// With the list emptied, the next click sees the service as stopped and starts it again.
		shadowOf(am).setServices(Collections.<ActivityManager.RunningServiceInfo>emptyList());
		click(activity, R.id.enable_lockscreen);
		assertEquals(R.drawable.switch_on, background(activity, R.id.enable_lockscreen));
		assertEquals(LockScreenService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void soundAndVibrationSwitchesFlipStoredValues() {
		SettingActivity activity = open();
		click(activity, R.id.lock_sound);
		click(activity, R.id.lock_vibration);
		assertFalse(pref.getTurnOnSound());
		assertFalse(pref.getTurnOnVibration());
		assertEquals(R.drawable.switch_off, background(activity, R.id.lock_sound));
		click(activity, R.id.lock_sound);
		assertTrue(pref.getTurnOnSound());
		assertEquals(R.drawable.switch_on, background(activity, R.id.lock_sound));
	}

	@Test
	public void savedTipReachesOverlayAndEmptyTipChangesNothing() {
		View overlay = overlay();
		SettingActivity activity = open();
		EditText tip = (EditText) activity.findViewById(R.id.edittext_unlocktips);
		// An empty tip is neither saved nor confirmed with a dialog, so the default tip stays.
		tip.setText("");
		click(activity, R.id.btn_save_unlock_tip);
		assertEquals("Slide to unlock", pref.getUnlockTip());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		tip.setText("Go on");
		click(activity, R.id.btn_save_unlock_tip);
		assertEquals("Go on", pref.getUnlockTip());
		// The saved tip reaches the already running overlay with the '>> ' prefix.
		assertEquals(">> Go on", ((TextView) overlay.findViewById(R.id.txt_slidetounlock)).getText());
		assertEquals("Change Tips Successful", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/**
	 * Answers every query made under the media store authority with one row holding path, so
	 * looking up the file path of a picked gallery item resolves to the test picture.
	 */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Kept static because the runner, not the test, creates the provider; it must be set
		 * before registration.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The row holds a single value, so it fits a one-column projection such as a file path
			// lookup.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void galleryPictureBecomesOverlayBackground() throws Exception {
		// Copies a bundled drawable into a cache file so that decoding it yields a bitmap of a
		// known width, 90.
		File picture = new File(app.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			app.getResources().openRawResource(R.drawable.a3).transferTo(out);
		}
		MediaProvider.path = picture.getPath();
		// Registered under the media store authority so content URIs derived from the pick intent
		// are answered here.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		View overlay = overlay();
		SettingActivity activity = open();

		click(activity, R.id.btnTheme_gallery);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The gallery button starts a chooser that wraps an ACTION_PICK intent, and the result is
		// delivered against the chooser.
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(pick.getData(), "7")));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(picture.getPath(), pref.getImageUri());
		// -1 means the background comes from the stored image path rather than from a drawable.
		assertEquals(-1, pref.getDrawable());
		ImageView background = (ImageView) overlay.findViewById(R.id.iv_background);
		assertEquals(90, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());

		// A documents-provider URI takes a different route: it is stored exactly as given, and the
		// image is read through the content resolver stream registered on the next line.
		Uri document = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
		shadowOf(app.getContentResolver()).registerInputStream(document, new FileInputStream(picture));
		// Clearing the image first shows that the second result really reloads it instead of
		// leaving the earlier bitmap in place.
		background.setImageDrawable(null);
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(document));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(document.toString(), pref.getImageUri());
		assertEquals(90, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void systemLockScreenButtonOpensPasswordSettings() {
		SettingActivity activity = open();
		click(activity, R.id.btn_system_lockscreen);
		assertEquals("android.app.action.SET_NEW_PASSWORD", shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void rateOpensMarketThenWebThenToasts() {
		SettingActivity activity = open();
		click(activity, R.id.rate_app);
		assertEquals("market://details?id=com.drarotra.lockscreen",
				shadowOf(activity).getNextStartedActivity().getDataString());

		// From here on, starting an activity fails unless some activity resolves the intent, which
		// lets the fallbacks run.
		shadowOf(app).checkActivities(true);
		// Only an https browser is registered, so the store-scheme intent fails and the web
		// address opens instead.
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
		click(activity, R.id.rate_app);
		assertEquals("https://play.google.com/store/apps/details?id=com.drarotra.lockscreen",
				shadowOf(activity).getNextStartedActivity().getDataString());

		// With the browser removed, both intents fail and a toast explains why.
		shadowOf(app.getPackageManager()).removeActivity(browser);
		click(activity, R.id.rate_app);
		assertEquals("Could not open Android market, please install the market app.",
				ShadowToast.getTextOfLatestToast());
	}

	private boolean back(Activity activity) {
		// Both down and up are dispatched because back is handled on key up; isFinishing then
		// tells whether back closed the screen or was held for the dialog.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return activity.isFinishing();
	}

	@Test
	public void rateDialogShowsOnBackOnceLaunchesAreCounted() {
		// Each open() counts one launch. The first two reach counts 1 and 2, so back still closes
		// the screen, while the third reaches 3 and back shows the rate dialog instead.
		open();
		assertTrue(back(open()));
		assertFalse(back(open()));
		// Later resets the count to 0, so the next open counts 1 and back closes the screen again.
		clickDialog(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(back(open()));
		open();
		SettingActivity third = open();
		assertFalse(back(third));
		// Two more opens bring the count back to 3. Rate then opts out for good and opens the
		// store from that same activity, so the final open's back is never held.
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.drarotra.lockscreen",
				shadowOf(third).getNextStartedActivity().getDataString());
		assertTrue(back(open()));
	}
}

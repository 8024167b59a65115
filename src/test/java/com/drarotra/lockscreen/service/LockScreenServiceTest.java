/*
 * Runs LockScreenService under Robolectric and drives its overlay the way a user and the system
 * would. Screen and phone broadcasts show or hide the overlay, and local broadcasts from settings
 * refresh its background, tip or passcode mode. The slider reveals the keypad, and the digit keys
 * check or create passcodes with sound, vibration and toasts as feedback. Each helper idles the
 * main looper for a second so delayed work finishes before assertions, and tearDown destroys the
 * service so its overlay and keyguard state do not carry over.
 */
package com.drarotra.lockscreen.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotra.lockscreen.R;
import com.drarotra.lockscreen.utils.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {
	private Application app;
	private PreferenceHelper pref;
	private ServiceController<LockScreenService> controller;
	private MediaPlayer player;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		pref = PreferenceHelper.getInstance(app);
		// Every player gets a 5000 ms duration so that preparing succeeds, and the create listener
		// keeps the latest player for the unlock-sound check.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.destroy();
		}
	}

	private View start() {
		controller = Robolectric.buildService(LockScreenService.class).create();
		// mLogScreen is static and set during create, so it is read only after create returns.
		return LockScreenService.mLogScreen;
	}

	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		idle();
	}

	private void idle() {
		// Idling for a full second, rather than only draining, also runs work posted with a delay
		// of up to that long.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Indexed by digit, so KEYS[d] is the key for d; ChangePasscodeActivityTest reuses this array
	 * because both screens share these ids.
	 */
	public static final int[] KEYS = { R.id.lnum0, R.id.lnum1, R.id.lnum2, R.id.lnum3, R.id.lnum4,
			R.id.lnum5, R.id.lnum6, R.id.lnum7, R.id.lnum8, R.id.lnum9 };

	private void press(View overlay, String digits) {
		for (char c : digits.toCharArray()) {
			// Characters other than 0 to 9 index outside KEYS.
			overlay.findViewById(KEYS[c - '0']).performClick();
		}
		idle();
	}

	private String text(View overlay, int id) {
		return ((TextView) overlay.findViewById(id)).getText().toString();
	}

	private int background(View view) {
		// Returns the drawable resource the view's background was inflated from, which tells the
		// filled dot apart from the open one.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void screenOffShowsOverlayAndSlideShowsPad() {
		pref.setUnlockTip("Swipe me");
		pref.setDrawable(R.drawable.a2);
		View overlay = start();
		broadcast(new Intent(Intent.ACTION_SCREEN_OFF));

		assertTrue(overlay.isShown());
		// The time must be two digits, a colon and two digits; the day must read as a weekday, a
		// month and a day number.
		assertTrue(text(overlay, R.id.txt_time).matches("\\d\\d:\\d\\d"));
		assertTrue(text(overlay, R.id.txt_day).matches("[A-Z][a-z]+day, [A-Z][a-z]+ \\d{1,2}"));
		assertEquals(">> Swipe me", text(overlay, R.id.txt_slidetounlock));
		ImageView background = (ImageView) overlay.findViewById(R.id.iv_background);
		assertEquals(R.drawable.a2, shadowOf(background.getDrawable()).getCreatedFromResId());

		View slider = overlay.findViewById(R.id.layout_slider);
		View pad = overlay.findViewById(R.id.layout_password);
		// A 20 pixel slide leaves the pad hidden, while a 200 pixel slide is far enough to reveal
		// it.
		slide(slider, 20);
		assertEquals(View.GONE, pad.getVisibility());
		slide(slider, 200);
		assertEquals(View.VISIBLE, pad.getVisibility());
		// With no stored passcode, the pad opens in create mode.
		assertEquals("Create new passcode", text(overlay, R.id.txt_enter_password));

		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		// While the service runs, the system keyguard lock is disabled, and destroying the service
		// re-enables it.
		ShadowKeyguardManager.ShadowKeyguardLock lock = Shadow.extract(keyguard.newKeyguardLock("test"));
		assertFalse(lock.isEnabled());
		controller.destroy();
		// Cleared so that tearDown does not destroy the service a second time.
		controller = null;
		assertTrue(lock.isEnabled());
	}

	private void slide(View slider, float distance) {
		long now = SystemClock.uptimeMillis();
		// Down is at x 10, and move and up are at 10 plus distance with the same timestamps, so
		// only the horizontal distance varies.
		slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10 + distance, 100, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10 + distance, 100, 0));
		idle();
	}

	@Test
	public void storedPasscodeUnlocksWithSoundAndWrongOneIsRefused() {
		pref.setPassword("2580");
		pref.setTurnOnSound(true);
		View overlay = start();
		broadcast(new Intent(Intent.ACTION_SCREEN_ON));

		// A wrong four-digit code keeps the overlay up, shows a toast, resets the dots to open and
		// vibrates for 200 ms.
		press(overlay, "1111");
		assertTrue(overlay.isShown());
		assertEquals("Passcode Incorrect", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.openpass, background(overlay.findViewById(R.id.imgpass1)));
		assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		// Each key press vibrates for 15 ms and fills one more dot: after 25 the second dot is
		// filled, and delete empties it again.
		press(overlay, "25");
		assertEquals(15, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(R.drawable.feelpass, background(overlay.findViewById(R.id.imgpass2)));
		overlay.findViewById(R.id.txt_delete).performClick();
		assertEquals(R.drawable.openpass, background(overlay.findViewById(R.id.imgpass2)));
		// After the delete only 2 remains, so 580 completes 2580, which unlocks the overlay and
		// plays the sound.
		press(overlay, "580");
		assertFalse(overlay.isShown());
		assertTrue(player.isPlaying());
	}

	@Test
	public void withoutPasscodeOverlayCreatesOne() {
		View overlay = start();
		// The passcode-change request travels through the local broadcast manager, not the system,
		// and shows the overlay in create mode.
		LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(BroadcastActions.BROADCAST_CHANGE_PASSCODE));
		idle();
		assertTrue(overlay.isShown());
		assertEquals("Create new passcode", text(overlay, R.id.txt_enter_password));

		press(overlay, "1234");
		assertEquals("Confirm Passcode", text(overlay, R.id.txt_enter_password));
		press(overlay, "4321");
		assertEquals("Confirm passcode incorrect", ShadowToast.getTextOfLatestToast());
		assertEquals("Create new passcode", text(overlay, R.id.txt_enter_password));
		// A mismatched confirmation stores nothing, so the passcode stays empty.
		assertEquals("", pref.getPassword());

		// The first four digits, 1234, become the new code, and 125 begins the confirmation.
		// Delete leaves 12, and 34 completes a matching 1234.
		press(overlay, "1234125");
		overlay.findViewById(R.id.txt_delete).performClick();
		press(overlay, "34");
		assertEquals("1234", pref.getPassword());
		assertEquals("Passcode change successfully", ShadowToast.getTextOfLatestToast());
		assertFalse(overlay.isShown());
	}

	@Test
	public void broadcastsChangeBackgroundAndTip() {
		View overlay = start();
		// The preferences change after the service has started, so only the broadcasts can carry
		// them to the overlay.
		pref.setDrawable(R.drawable.a3);
		pref.setUnlockTip("Hello");
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(app);
		manager.sendBroadcast(new Intent(BroadcastActions.BROADCAST_CHANGE_THEME));
		// Both broadcasts are queued and then delivered during the idle, in the order they were
		// sent.
		manager.sendBroadcast(new Intent(BroadcastActions.BROADCAST_CHANGE_TIP));
		idle();
		ImageView background = (ImageView) overlay.findViewById(R.id.iv_background);
		assertEquals(R.drawable.a3, shadowOf(background.getDrawable()).getCreatedFromResId());
		assertEquals(">> Hello", text(overlay, R.id.txt_slidetounlock));
	}

	@Test
	public void ringingCallTakesOverlayAwayAndIdleBringsItBack() {
		View overlay = start();
		broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// A ringing state hides the overlay, and the idle state that follows shows it again.
		broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
		assertFalse(overlay.isShown());
		broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
		assertTrue(overlay.isShown());
	}

	@Test
	public void emergencyOpensDialerAndTakesOverlayAway() {
		View overlay = start();
		broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		overlay.findViewById(R.id.txt_emergency).performClick();
		Intent dialer = shadowOf(app).getNextStartedActivity();
		// The dialer is started from a service, which has no calling task, so the intent must
		// carry FLAG_ACTIVITY_NEW_TASK.
		assertEquals("com.android.phone.EmergencyDialer.DIAL", dialer.getAction());
		assertTrue((dialer.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertFalse(overlay.isShown());
	}

	@Test
	public void bootStartsLockService() {
		// No service is built here, so the start must come from a receiver reacting to boot
		// completion.
		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(LockScreenService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}

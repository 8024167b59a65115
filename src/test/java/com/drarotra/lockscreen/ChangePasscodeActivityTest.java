/*
 * Drives ChangePasscodeActivity as it is launched from the settings screen, typing digits through
 * the same key ids the lock overlay uses. It checks the create-then-confirm flow. A mismatched
 * confirmation restarts entry and keeps the old passcode, delete removes the last digit, and a
 * matching pair is stored before the activity finishes.
 */
package com.drarotra.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.drarotra.lockscreen.service.LockScreenServiceTest;
import com.drarotra.lockscreen.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasscodeActivityTest {

	private void press(Activity activity, String digits) {
		for (char c : digits.toCharArray()) {
			// Each character's key id is its offset from '0', so only the digits 0 to 9 are valid;
			// any other character indexes outside KEYS.
			activity.findViewById(LockScreenServiceTest.KEYS[c - '0']).performClick();
		}
	}

	private String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.txt_enter_password)).getText().toString();
	}

	@Test
	public void changePasscodeFromSettingsStoresMatchingConfirmation() {
		PreferenceHelper pref = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
		pref.setPassword("0000");
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		settings.findViewById(R.id.btn_change_passcode).performClick();
		// The button only starts an intent; the test builds the activity from that intent itself
		// because the runner does not launch started activities.
		Activity activity = Robolectric.buildActivity(ChangePasscodeActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		assertEquals("Create new passcode", title(activity));
		assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").toString().contains("&cd=LockScreen changePasscode"));

		press(activity, "1234");
		assertEquals("Confirm passcode", title(activity));
		press(activity, "4321");
		assertEquals("Confirm passcode incorrect", ShadowToast.getTextOfLatestToast());
		assertEquals("Create new passcode", title(activity));
		// The mismatch left the earlier passcode, 0000, untouched.
		assertEquals("0000", pref.getPassword());

		// Typing 98, deleting, then typing 76 leaves 976, three digits, so the third indicator is
		// filled. The next 5 completes 9765 as the new code and moves to confirmation without
		// finishing, and typing 9765 again confirms it.
		press(activity, "98");
		activity.findViewById(R.id.txt_delete).performClick();
		press(activity, "76");
		assertEquals(R.drawable.feelpass,
				shadowOf(activity.findViewById(R.id.imgpass3).getBackground()).getCreatedFromResId());
		press(activity, "5");
		assertFalse(activity.isFinishing());
		press(activity, "9765");
		assertEquals("9765", pref.getPassword());
		assertEquals("Passcode change successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}

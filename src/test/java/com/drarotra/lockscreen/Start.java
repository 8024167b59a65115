/*
 * Brings components up in the order a device would: the settings screen first, then the service,
 * then the screen-off broadcast. Idling the main looper makes the broadcast get handled. It then
 * walks the visible view trees of the settings window and the lock overlay, printing text views
 * with their text and other app views by resource entry name.
 */
package com.drarotra.lockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarotra.lockscreen.service.LockScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app under Robolectric, its host here, as Android would: the manifest's application,
 * the launcher activity, the lock service and a screen-off broadcast; prints what each shows.
 * Not part of the test run: mvn -B -ntp test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		// The service must exist before the broadcast so its overlay can react to screen-off.
		Robolectric.setupService(LockScreenService.class);
		settings.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== Settings screen ==");
		print(settings.getWindow().getDecorView());
		// The dialog only appears when no passcode is stored, as on a fresh install, so it may be
		// null.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null) {
			System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
		}
		System.out.println("== Lock overlay (shown: " + LockScreenService.mLogScreen.isShown() + ") ==");
		print(LockScreenService.mLogScreen);
	}

	private static void print(View view) {
		// A hidden view ends the walk for its whole subtree, since the children of a hidden group
		// are not shown either.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
			System.out.println(view.getClass().getSimpleName() + " "
					+ view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof ViewGroup) {
			// The walk is depth-first in child order, so the output follows layout order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

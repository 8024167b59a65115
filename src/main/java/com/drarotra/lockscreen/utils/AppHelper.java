/*
 * Counts launches in a private preference store and offers a rate dialog once at least three are
 * counted. app_launched must run on every launch for the count to grow, while
 * showRateDialogIfNeeded only reads it. The dialog's buttons either opt out for good, reset the
 * count to wait three more launches, or opt out and open the store through SettingActivity.
 */
package com.drarotra.lockscreen.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.drarotra.lockscreen.SettingActivity;

public class AppHelper {
	private static final String PREF_NAME = "apprater";
	private static final String KEY_LAUNCH_COUNT = "launch_count";
	private static final String KEY_DONT_SHOW_AGAIN = "dont_show_again";
	/**
	 * The check is count < 3, so the dialog first appears on the launch that brings the count to
	 * exactly 3 and on every later one.
	 */
	private static final int LAUNCHES_UNTIL_PROMPT = 3;

	public static void app_launched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		prefs.edit().putInt(KEY_LAUNCH_COUNT, prefs.getInt(KEY_LAUNCH_COUNT, 0) + 1).apply();
	}

	// Shows the rate dialog once enough launches are counted; true when it was shown
	public static boolean showRateDialogIfNeeded(final Activity activity) {
		final SharedPreferences prefs = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// The opt-out flag is checked first; a fresh store reads 0 launches, which is also below
		// the limit, so nothing is shown and false is returned.
		if (prefs.getBoolean(KEY_DONT_SHOW_AGAIN, false)
				|| prefs.getInt(KEY_LAUNCH_COUNT, 0) < LAUNCHES_UNTIL_PROMPT) {
			return false;
		}
		new AlertDialog.Builder(activity)
				.setTitle("Rate this app")
				.setMessage("If you enjoy this app, please take a moment to rate it.")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opting out before the store opens means the dialog never returns after a
						// rating visit.
						prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).apply();
						SettingActivity.callStoreFree(activity);
					}
				})
				.setNeutralButton("Later", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Resetting to 0 means three more launches must be counted before the
						// dialog comes back.
						prefs.edit().putInt(KEY_LAUNCH_COUNT, 0).apply();
					}
				})
				.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).apply();
					}
				}).show();
		return true;
	}
}

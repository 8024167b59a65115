/*
 * Wraps one private preference store with typed getters and setters for the lock screen's
 * passcode, sound and vibration switches, unlock tip and background. Each getter supplies a
 * default when its key was never written, and each setter writes with apply. Callers share a
 * single instance through getInstance, which always holds the application context rather than an
 * activity.
 */
package com.drarotra.lockscreen.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarotra.lockscreen.R;

public class PreferenceHelper {
	private static final String PREF_NAME = "lockscreen";
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_TURN_ON_SOUND = "turn_on_sound";
	private static final String KEY_TURN_ON_VIBRATION = "turn_on_vibration";
	private static final String KEY_UNLOCK_TIP = "unlock_tip";
	private static final String KEY_IMAGE_URI = "image_uri";
	private static final String KEY_DRAWABLE = "drawable";

	private static PreferenceHelper instance;
	private final Context mContext;
	private final SharedPreferences mPref;

	private PreferenceHelper(Context context) {
		mContext = context;
		mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	// One store for the application: made anew only for another application
	public static synchronized PreferenceHelper getInstance(Context context) {
		Context app = context.getApplicationContext();
		// Comparing against the application context rather than the caller's own lets activities
		// and services share one instance; a new one is built only when a different application
		// object shows up.
		if (instance == null || instance.mContext != app) {
			instance = new PreferenceHelper(app);
		}
		return instance;
	}

	public String getPassword() {
		// An empty string means no passcode has been set yet; the settings screen then offers to
		// create one.
		return mPref.getString(KEY_PASSWORD, "");
	}

	public void setPassword(String password) {
		// apply returns before the write reaches disk, but later reads through this same store
		// already see the new value.
		mPref.edit().putString(KEY_PASSWORD, password).apply();
	}

	public boolean getTurnOnSound() {
		// Sound and vibration both read as on until a value is stored.
		return mPref.getBoolean(KEY_TURN_ON_SOUND, true);
	}

	public void setTurnOnSound(boolean turnOn) {
		mPref.edit().putBoolean(KEY_TURN_ON_SOUND, turnOn).apply();
	}

	public boolean getTurnOnVibration() {
		return mPref.getBoolean(KEY_TURN_ON_VIBRATION, true);
	}

	public void setTurnOnVibration(boolean turnOn) {
		mPref.edit().putBoolean(KEY_TURN_ON_VIBRATION, turnOn).apply();
	}

	public String getUnlockTip() {
		// The overlay shows this default, prefixed with '>> ', until a tip is saved.
		return mPref.getString(KEY_UNLOCK_TIP, "Slide to unlock");
	}

	public void setUnlockTip(String tip) {
		mPref.edit().putString(KEY_UNLOCK_TIP, tip).apply();
	}

	public String getImageUri() {
		return mPref.getString(KEY_IMAGE_URI, "");
	}

	public void setImageUri(String imageUri) {
		mPref.edit().putString(KEY_IMAGE_URI, imageUri).apply();
	}

	// The lock overlay's background: a drawable id, or -1 for the image at getImageUri()
	public int getDrawable() {
		// When no background was ever chosen, the first theme drawable is used.
		return mPref.getInt(KEY_DRAWABLE, R.drawable.a1);
	}

	public void setDrawable(int drawable) {
		mPref.edit().putInt(KEY_DRAWABLE, drawable).apply();
	}
}

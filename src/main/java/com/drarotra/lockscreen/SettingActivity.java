/*
 * Settings screen for the lock screen: switches for the lock service, sound and vibration, an
 * unlock tip, a gallery wallpaper, theme and passcode screens, and a store link. Sound, vibration,
 * tip and image are stored through PreferenceHelper; tip and wallpaper changes are announced with
 * local broadcasts named in BroadcastActions so other components can reload them. The service
 * switch reads the service's real running state from ActivityManager instead of a stored flag. A
 * banner and an interstitial ad are loaded in onCreate, and most setting changes show the
 * interstitial first.
 */
package com.drarotra.lockscreen;

import java.util.List;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.drarotra.lockscreen.service.BroadcastActions;
import com.drarotra.lockscreen.service.LockScreenService;
import com.drarotra.lockscreen.utils.AppHelper;
import com.drarotra.lockscreen.utils.PreferenceHelper;

public class SettingActivity extends Activity implements View.OnClickListener {
	// Value
	private PreferenceHelper mPref;
	// View
	private Button btnSaveTip, btnThemeGallery, btnSystemLockScreen;
	private EditText edtUnlockTip;
	private ImageButton btnBack;
	private Button btnChangePasscode;
	private AdView mAdView;
	private InterstitialAd mInterstitialAd;
	private Dialog mDialog;
	private Button btnRate;
	private Button btnTheme;
	private ImageView ivEnableSlideToUnlock, ivLockSound, ivEnalbeLockVibration;

	// Setting image
	private static final int SELECT_PICTURE = 1;
	private String selectedImagePath;

	/**
	 * Set in onCreate and exposed through getAppResources and getInstance; both may only be used
	 * after an instance has been created, since thiz is null before that.
	 */
	public static SettingActivity thiz;

	public static Resources getAppResources() {
		return thiz.getResources();
	}

	public static SettingActivity getInstance() {
		return thiz;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);

		thiz = this;
		// Day la 1 dong khai bao de show rate popup
		AppHelper.app_launched(this);

		initUI();
		// init and load ad
		AdRequest mAdRequest = new AdRequest.Builder().build();
		// The listener below makes the banner visible only once an ad has loaded.
		mAdView.loadAd(mAdRequest);
		// Add showing ad listener
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				mAdView.setVisibility(View.VISIBLE);
			}

		});

		// Init ad full
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest mFullAdRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(mFullAdRequest);

		// Listeners are attached after mInterstitialAd is created, so showAdFull, called from the
		// click handlers, never reads a null field.
		initControl();

		// tracking>>>
		MyApplication application = (MyApplication) getApplication();
		application.sendScreenView("LockScreen Setting");
	}

	private void initUI() {
		btnSaveTip = (Button) findViewById(R.id.btn_save_unlock_tip);
		edtUnlockTip = (EditText) findViewById(R.id.edittext_unlocktips);
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnChangePasscode = (Button) findViewById(R.id.btn_change_passcode);

		mPref = PreferenceHelper.getInstance(this);

		ivEnableSlideToUnlock = (ImageView) findViewById(R.id.enable_lockscreen);
		ivLockSound = (ImageView) findViewById(R.id.lock_sound);
		ivEnalbeLockVibration = (ImageView) findViewById(R.id.lock_vibration);
		btnTheme = (Button) findViewById(R.id.btnTheme);
		btnThemeGallery = (Button) findViewById(R.id.btnTheme_gallery);
		btnRate = (Button) findViewById(R.id.rate_app);
		btnSystemLockScreen = (Button) findViewById(R.id.btn_system_lockscreen);

		mAdView = (AdView) findViewById(R.id.adView1);

		// The switch images start from the stored values so the screen matches what the lock
		// screen will use.
		if (mPref.getTurnOnSound()) {
			ivLockSound.setBackgroundResource(R.drawable.switch_on);
		} else {
			ivLockSound.setBackgroundResource(R.drawable.switch_off);
		}

		if (mPref.getTurnOnVibration()) {
			ivEnalbeLockVibration.setBackgroundResource(R.drawable.switch_on);
		} else {
			ivEnalbeLockVibration.setBackgroundResource(R.drawable.switch_off);
		}
		edtUnlockTip.setText("" + mPref.getUnlockTip());

		// No passcode yet: start the lock service and offer to create one
		if (PreferenceHelper.getInstance(this).getPassword().equals("")) {
			// With no passcode stored, the service is started right away and the user is asked to
			// create one.
			Intent service = new Intent(this, LockScreenService.class);
			startService(service);
			
			Log.d("Jane Doe", "send broadcast");
			showDialogCreatePass();
		}
	}

	private void initControl() {
		btnRate.setOnClickListener(this);
		btnTheme.setOnClickListener(this);
		btnThemeGallery.setOnClickListener(this);
		ivEnableSlideToUnlock.setOnClickListener(this);
		ivLockSound.setOnClickListener(this);
		btnChangePasscode.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		ivEnalbeLockVibration.setOnClickListener(this);
		btnSaveTip.setOnClickListener(this);
		btnSystemLockScreen.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.enable_lockscreen:
			showAdFull();

			Intent service = new Intent(this, LockScreenService.class);
			// The switch flips against the service's actual state, so it stays correct even if the
			// service was stopped outside this screen.
			if (checkMyServiceRunningOrNot()) {
				ivEnableSlideToUnlock
						.setBackgroundResource(R.drawable.switch_off);
				stopService(service);

			} else {
				ivEnableSlideToUnlock
						.setBackgroundResource(R.drawable.switch_on);
				startService(service);

			}
			break;

		case R.id.lock_sound:
			showAdFull();
			// Each toggle updates the image and the stored flag together, keeping the two in step.
			if (mPref.getTurnOnSound()) {
				ivLockSound.setBackgroundResource(R.drawable.switch_off);
				mPref.setTurnOnSound(false);
			} else {
				ivLockSound.setBackgroundResource(R.drawable.switch_on);
				mPref.setTurnOnSound(true);
			}
			break;

		case R.id.lock_vibration:
			showAdFull();
			if (mPref.getTurnOnVibration()) {
				ivEnalbeLockVibration.setBackgroundResource(R.drawable.switch_off);
				mPref.setTurnOnVibration(false);
			} else {
				ivEnalbeLockVibration.setBackgroundResource(R.drawable.switch_on);
				mPref.setTurnOnVibration(true);
			}
			break;
		case R.id.btn_save_unlock_tip:
			String tip = edtUnlockTip.getText().toString();
			// An empty tip is ignored; otherwise it is saved and a local broadcast lets any
			// registered receiver reload it.
			if (!tip.equals("")) {
				mPref.setUnlockTip(tip);
				LocalBroadcastManager
						.getInstance(SettingActivity.this)
						.sendBroadcast(
								new Intent(BroadcastActions.BROADCAST_CHANGE_TIP));
				// mDialog is replaced by the built alert before it is shown, so the OK handler
				// dismisses the alert that is on screen.
				mDialog = new Dialog(this);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("");
				builder.setMessage("Change Tips Successful");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						mDialog.dismiss();
					}
				});
				mDialog = builder.create();
				mDialog.show();
			}
			break;
		case R.id.btn_system_lockscreen:
			showAdFull();
			// Opens the platform screen for setting a new device password.
			Intent settingIntent = new Intent(
					"android.app.action.SET_NEW_PASSWORD");
			startActivity(settingIntent);
			break;
		case R.id.btnTheme:
			Intent themeIntent = new Intent(this, ThemeActivity.class);
			startActivity(themeIntent);
			break;
		case R.id.btnTheme_gallery:
			showAdFull();
			// Picks an image from external storage through a chooser; the result arrives in
			// onActivityResult with request code SELECT_PICTURE.
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(Intent.createChooser(intent, "Select Picture"),
					SELECT_PICTURE);
			break;
		case R.id.btn_change_passcode:
			Intent changePasscodeIntent = new Intent(this,
					ChangePasscodeActivity.class);
			startActivity(changePasscodeIntent);
			break;
		case R.id.rate_app:
			actionRate();
			break;
		default:
			break;
		}
	}

	/**
	 * The interstitial is loaded once in onCreate and not reloaded here; if it is not ready,
	 * nothing is shown and the setting change still goes ahead.
	 */
	private void showAdFull() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d("Jane Doe",
				"Passcode set: "
						+ !PreferenceHelper.getInstance(SettingActivity.this)
								.getPassword().equals(""));

		// enable slide to unlock
		if (checkMyServiceRunningOrNot()) {
			ivEnableSlideToUnlock.setBackgroundResource(R.drawable.switch_on);
		} else {
			ivEnableSlideToUnlock.setBackgroundResource(R.drawable.switch_off);
		}
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	/**
	 * Choosing yes does not open ChangePasscodeActivity directly; it sends
	 * BROADCAST_CHANGE_PASSCODE for a local receiver to act on. Choosing no does nothing.
	 */
	private void showDialogCreatePass() {
		new AlertDialog.Builder(this)
				.setTitle("Create Passcode")
				.setMessage("Do you want to create your password now?")
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Open change passcode
								LocalBroadcastManager
										.getInstance(SettingActivity.this)
										.sendBroadcast(
												new Intent(
														BroadcastActions.BROADCAST_CHANGE_PASSCODE));

							}
						})
				.setNegativeButton(android.R.string.no,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).show();
	}

	/**
	 * Tries the store app link first, then the web page, and shows a toast only if neither intent
	 * finds an activity.
	 */
	public void actionRate() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.drarotra.lockscreen"));
		if (MyStartActivity(intent) == false) {
			intent.setData(Uri
					.parse("https://play.google.com/store/apps/details?id=com.drarotra.lockscreen"));
			if (MyStartActivity(intent) == false) {
				Toast.makeText(getApplicationContext(),
						"Could not open Android market, please install the market app.",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onPause() {
		// The AdView follows the activity lifecycle: paused before the activity pauses, resumed
		// after checks, and destroyed before the activity is destroyed.
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mAdView != null) {
			mAdView.resume();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {

		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Returns false instead of throwing when no installed activity can handle the intent.
	 */
	private boolean MyStartActivity(Intent aIntent) {
		try {
			startActivity(aIntent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful pick with SELECT_PICTURE is handled, and data is read from the
		// returned intent.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PICTURE) {
				Uri selectedImageUri = data.getData();
				selectedImagePath = getPath(selectedImageUri);
				// Both preferences are written before the theme broadcast, so a receiver that
				// reads them sees the new image path and drawable value together.
				PreferenceHelper.getInstance(SettingActivity.this).setImageUri(
						selectedImagePath);
				PreferenceHelper.getInstance(SettingActivity.this).setDrawable(
						-1);
				LocalBroadcastManager
						.getInstance(SettingActivity.this)
						.sendBroadcast(
								new Intent(BroadcastActions.BROADCAST_CHANGE_THEME));
			}
		}
	}

	/**
	 * Looks up the file path in the media DATA column, for example for a content URI from the
	 * gallery. If the query gives no cursor or no such column, the URI string itself is returned,
	 * so callers may get either a file path or a URI.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor == null || cursor.getColumnIndex(MediaStore.Images.Media.DATA) == -1) {
			return uri.toString();
		}
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// The first row is used because the URI names a single image.
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed when AppHelper shows a rate dialog; otherwise normal handling finishes
		// the activity.
		if((keyCode == KeyEvent.KEYCODE_BACK) && AppHelper.showRateDialogIfNeeded(this)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
	}
	
	/**
	 * Static so any activity can open the store page; if no store app is installed, the exception
	 * is swallowed and nothing happens.
	 */
	public static void callStoreFree(Activity act) {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri
					.parse("market://details?id=com.drarotra.lockscreen"));
			act.startActivity(i);
		} catch (android.content.ActivityNotFoundException anfe) {
		}
	}

	private boolean checkMyServiceRunningOrNot() {
		boolean bStarted = false;
		ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service; the loop stops at the first entry
		// whose class name matches LockScreenService.
		List<ActivityManager.RunningServiceInfo> rs = am.getRunningServices(Integer.MAX_VALUE);

		for (int iLoop = 0; iLoop < rs.size(); iLoop++) {
			ActivityManager.RunningServiceInfo rsi = rs.get(iLoop);
			String serviceClassName = "com.drarotra.lockscreen.service.LockScreenService";
			if (serviceClassName.equals(rsi.service.getClassName())) {
				bStarted = true;
				break;
			}
		}
		return bStarted;
	}
}

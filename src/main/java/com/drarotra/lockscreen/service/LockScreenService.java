/*
 * Keeps a full-screen lock overlay ready as a system-alert window and drives its slide-to-unlock
 * gesture and four-digit passcode pad. onCreate disables the keyguard, inflates the overlay once
 * into the static mLogScreen, wires taps and the slider, and registers screen on/off and local
 * theme, passcode and tip receivers. The static addView resets the slider and attaches the
 * overlay. A long enough drag animates the slider away and reveals the pad. A correct code, or a
 * new code typed and confirmed when none is stored, removes the overlay. The static methods use
 * static view fields, so onCreate must run first.
 */
package com.drarotra.lockscreen.service;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarotra.lockscreen.PhoneStateReceiver;
import com.drarotra.lockscreen.R;
import com.drarotra.lockscreen.listener.LockViewListener;
import com.drarotra.lockscreen.utils.PreferenceHelper;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LockScreenService extends Service implements View.OnClickListener {
	/**
	 * Set by initUI so the static addView can reset the slider and pad without a service instance.
	 */
	private static RelativeLayout layoutPassCode;
	private static RelativeLayout layoutSlider;
	private static TextView tvTime;
	private static TextView tvDay;
	@SuppressLint("StaticFieldLeak")
	public static View view;
	public static boolean isLock = false;
	/**
	 * Digits typed when a passcode already exists; checkPassword empties it after every four-digit
	 * attempt.
	 */
	private String inputPass = "";
	private String newPass = "";
	/**
	 * In creation mode newPass holds the first entry and cofirmPass the repeat. isConfirm becomes
	 * true once newPass has four digits, so later digits go to cofirmPass instead.
	 */
	private boolean isConfirm = false;
	private String cofirmPass = "";
	@SuppressLint("StaticFieldLeak")
	private TextView tvStatus;
	private TextView tvEmergency;
	private TextView tvClear;
	private ImageView ivPass1;
	private ImageView ivPass2;
	private ImageView ivPass3;
	private ImageView ivPass4;
	private RelativeLayout layoutShake;
	@SuppressLint("StaticFieldLeak")
	private static WindowManager mWindowManager;
	private LayoutInflater mInflater;
	@SuppressLint("StaticFieldLeak")
	public static View mLogScreen = null;
	/**
	 * Index i holds the button for digit i, so the loop index in onClick is the digit appended.
	 */
	private RelativeLayout[] layoutNumber;
	/**
	 * Raw x where the current slide began; ACTION_MOVE places the slider at the distance from it.
	 */
	private float oldX = 0;
	private float oldY = 0;
	/**
	 * Screen width in pixels, fixed in onCreate; sets the unlock threshold and scales slide
	 * durations.
	 */
	private float maxX;
	/**
	 * True from down to up, so a second down inside the same gesture doesn't move oldX.
	 */
	private boolean touch = false;
	private BroadcastReceiver mReceiver;
	private PhoneStateListener mListener;
	private ShimmerTextView tvSlideToUnlock;
	private ImageView ivBackGround;
	private MediaPlayer mPlayer;
	private KeyguardManager.KeyguardLock keyguardLock;
	public static boolean isRing = false;
	private Button btnExit;


	/**
	 * Lets other components show or hide the overlay through the static methods without binding to
	 * the service.
	 */
	public final static LockViewListener myListener = new LockViewListener() {
		
		@Override
		public void onRemoveView() {
			LockScreenService.removeView();
		}
		
		@Override
		public void onAddView() {
			LockScreenService.addView();
		}
	};
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onCreate() {
		// Unlock sound played by checkPassword when the sound preference is on; released in
		// onDestroy.
		mPlayer = MediaPlayer.create(this, R.raw.sound);
		
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		// The system keyguard stays disabled while the service lives and is re-enabled in
		// onDestroy.
		keyguardLock = keyguardManager
				.newKeyguardLock("keyguard");
		keyguardLock.disableKeyguard();
		
		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because it is attached straight to the window manager.
		mLogScreen = mInflater.inflate(R.layout.passcode, null, false);
		initUI(mLogScreen);
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		// The slider wired next divides by this width for its threshold and animation timing.
		maxX = displaymetrics.widthPixels;
		initControl();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// The same receiver instance gets both screen-off and screen-on, so the single
		// unregisterReceiver in onDestroy removes both.
		mReceiver = new PhoneStateReceiver();
		registerReceiver(mReceiver, filter);
		registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
		// One receiver for three actions; onReceive branches on the action string.
		LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, new IntentFilter(BroadcastActions.BROADCAST_CHANGE_THEME));
		LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, new IntentFilter(BroadcastActions.BROADCAST_CHANGE_PASSCODE));
		LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, new IntentFilter(BroadcastActions.BROADCAST_CHANGE_TIP));

		super.onCreate();
	}

	BroadcastReceiver localReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(BroadcastActions.BROADCAST_CHANGE_THEME)){
				// A stored drawable id of -1 means the user picked an image stored as a URI
				// string; any other value is a bundled resource id.
				if(PreferenceHelper.getInstance(LockScreenService.this).getDrawable() == -1){
					Uri imageUri = Uri.parse(PreferenceHelper.getInstance(LockScreenService.this).getImageUri());
					ivBackGround.setImageURI(imageUri);
				}else{
					ivBackGround.setImageResource(PreferenceHelper.getInstance(LockScreenService.this).getDrawable());
				}
			}else if(intent.getAction().equals(BroadcastActions.BROADCAST_CHANGE_PASSCODE)){
				// A passcode change re-shows the lock overlay through addView, which starts back
				// at the slider.
				addView();
			}else if(intent.getAction().equals(BroadcastActions.BROADCAST_CHANGE_TIP)){
				// Uses the same ">> " prefix as initUI so the tip looks the same after a change.
				tvSlideToUnlock.setText(">> " + PreferenceHelper.getInstance(LockScreenService.this).getUnlockTip());
			}
		}
	};
	@Override
	public void onDestroy() {
		// Receivers go first so a passcode-change broadcast can't call addView after the overlay
		// is removed below.
		unregisterReceiver(mReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
		removeView();
		keyguardLock.reenableKeyguard();
		mPlayer.release();
		super.onDestroy();
	}

	private void initUI(View view) {
		tvStatus = (TextView) view.findViewById(R.id.txt_enter_password);
		// An empty stored password means none is set yet, so the pad opens in creation mode.
		if (PreferenceHelper.getInstance(LockScreenService.this).getPassword()
				.equals("")) {
			tvStatus.setText("Create new passcode");
		} else {
			tvStatus.setText("Enter Passcode");
		}
		tvEmergency = (TextView) view.findViewById(R.id.txt_emergency);
		tvClear = (TextView) view.findViewById(R.id.txt_delete);
		ivPass1 = (ImageView) view.findViewById(R.id.imgpass1);
		ivPass2 = (ImageView) view.findViewById(R.id.imgpass2);
		ivPass3 = (ImageView) view.findViewById(R.id.imgpass3);
		ivPass4 = (ImageView) view.findViewById(R.id.imgpass4);
		layoutShake = (RelativeLayout) view.findViewById(R.id.shakelayout);
		layoutNumber = new RelativeLayout[10];
		layoutNumber[0] = (RelativeLayout) view.findViewById(R.id.lnum0);
		layoutNumber[1] = (RelativeLayout) view.findViewById(R.id.lnum1);
		layoutNumber[2] = (RelativeLayout) view.findViewById(R.id.lnum2);
		layoutNumber[3] = (RelativeLayout) view.findViewById(R.id.lnum3);
		layoutNumber[4] = (RelativeLayout) view.findViewById(R.id.lnum4);
		layoutNumber[5] = (RelativeLayout) view.findViewById(R.id.lnum5);
		layoutNumber[6] = (RelativeLayout) view.findViewById(R.id.lnum6);
		layoutNumber[7] = (RelativeLayout) view.findViewById(R.id.lnum7);
		layoutNumber[8] = (RelativeLayout) view.findViewById(R.id.lnum8);
		layoutNumber[9] = (RelativeLayout) view.findViewById(R.id.lnum9);
		ivBackGround = (ImageView) view.findViewById(R.id.iv_background);
		layoutPassCode = (RelativeLayout) view
				.findViewById(R.id.layout_password);
		layoutSlider = (RelativeLayout) view.findViewById(R.id.layout_slider);
		tvSlideToUnlock = (ShimmerTextView) view.findViewById(R.id.txt_slidetounlock);
		tvSlideToUnlock.setText(">> " + PreferenceHelper.getInstance(LockScreenService.this).getUnlockTip());
		tvTime = (TextView) view.findViewById(R.id.txt_time);
		tvDay = (TextView) view.findViewById(R.id.txt_day);
		Typeface mTypeface = Typeface.createFromAsset(getAssets(),
				"Roboto-Regular.ttf");
		Typeface mType = Typeface.createFromAsset(getAssets(),
				"iosmain.otf");
		tvDay.setTypeface(mTypeface);
		tvTime.setTypeface(mType);

		// The shimmer runs on the tip text from the moment the overlay is built.
		Shimmer mShimmer = new Shimmer();
		mShimmer.start(tvSlideToUnlock);	
		// Same background choice as the theme receiver, so the first display matches later
		// updates.
		if(PreferenceHelper.getInstance(this).getDrawable() == -1){
			Uri imageUri = Uri.parse(PreferenceHelper.getInstance(LockScreenService.this).getImageUri());
			ivBackGround.setImageURI(imageUri);
		}else{
			ivBackGround.setImageResource(PreferenceHelper.getInstance(LockScreenService.this).getDrawable());
		}
	}

	private void initControl() {
		tvClear.setOnClickListener(this);
		tvEmergency.setOnClickListener(this);
		for (int i = 0; i < layoutNumber.length; i++) {
			layoutNumber[i].setOnClickListener(this);
		}
		// Slide to unlock: dragging past a sixth of the screen width reveals the passcode pad
		layoutSlider.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Raw screen x is used because the slider moves under the finger, which would
				// shift view-relative coordinates.
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					if (!touch) {
						oldX = event.getRawX();
						touch = true;
					}

					break;
				case MotionEvent.ACTION_MOVE:

					float x = event.getRawX() - oldX;
					// Clamped at 0 so the slider only travels right of its start.
					if (x < 0) {
						x = 0;
					}
					layoutSlider.setX(x);

					break;
				case MotionEvent.ACTION_OUTSIDE:

					break;
				case MotionEvent.ACTION_CANCEL:

					break;
				case MotionEvent.ACTION_UP:
					float denta = event.getRawX() - oldX;
					// Example on a 1080-pixel-wide screen: the threshold is 180. Releasing at 200
					// animates from 200 to 1080 and then shows the pad, and releasing at 120
					// animates back from 120 to 0. A drag of 0 or less starts no animation.
					if (denta > ((maxX / 6))) {
						layoutSlider.setX(denta);
						translation(layoutSlider, denta, maxX, true);
					} else if (denta > 0) {
						layoutSlider.setX(denta);
						translation(layoutSlider, denta, 0, false);
					}

					// Cleared so the next down records a fresh start point.
					touch = false;
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Writes a 12-hour hh:mm time with no am/pm marker and a "weekday, month day" line in the
	 * default locale; addView calls it each time the overlay is shown.
	 */
	private static void initTime() {
		Date date = new Date();
		@SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm");
		String time = simpleDateFormat.format(date);

		tvTime.setText(time);

		@SuppressLint("SimpleDateFormat") SimpleDateFormat dateformat = new SimpleDateFormat("EEEE");
		String day = dateformat.format(new Date());
		@SuppressLint("SimpleDateFormat") SimpleDateFormat dateformat1 = new SimpleDateFormat("MMMM");
		String month = dateformat1.format(new Date());
		@SuppressLint("SimpleDateFormat") SimpleDateFormat dateformat2 = new SimpleDateFormat("d");
		String dayInMonth = dateformat2.format(new Date());
		tvDay.setText(day + ", " + month + " " + dayInMonth);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view's id: emergency, delete, or one of the ten digit buttons.
		int i = v.getId();
		if (i == R.id.txt_emergency) {
			// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Service; the overlay is
			// removed so the dialer can be seen.
			startActivity(new Intent("com.android.phone.EmergencyDialer.DIAL")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			removeView();
		} else if (i == R.id.txt_delete) {

			// In creation mode, delete trims newPass while it has one to three digits and trims
			// cofirmPass once newPass is complete. In entry mode it trims inputPass and vibrates
			// without checking the vibration preference.
			if (PreferenceHelper.getInstance(LockScreenService.this).getPassword()
					.equals("")) {
				if (newPass.length() > 0 && newPass.length() < 4) {
					newPass = newPass.substring(0, newPass.length() - 1);
					updatePassUI(newPass.length());
				} else if (newPass.length() == 4) {
					if (cofirmPass.length() > 0) {
						cofirmPass = cofirmPass.substring(0,
								cofirmPass.length() - 1);
						updatePassUI(cofirmPass.length());
					}
				}
			} else {
				if (inputPass.length() > 0) {
					inputPass = inputPass.substring(0, inputPass.length() - 1);
				}
				Vibrator vibra = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibra.vibrate(50);
				updatePassUI(inputPass.length());
			}

		} else {
			// Scans all ten buttons to find which one was tapped; its index j is the digit
			// appended.
			for (int j = 0; j < layoutNumber.length; j++) {
				Vibrator vibra = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				if (PreferenceHelper.getInstance(LockScreenService.this).getTurnOnVibration()) {
					vibra.vibrate(15);
				}
				if (i == layoutNumber[j].getId()) {
					if (PreferenceHelper.getInstance(LockScreenService.this).getPassword()
							.equals("")) {
						// Creation example: taps 1,2,3,4 build newPass "1234". The fourth tap also
						// sets "Confirm Passcode", flips isConfirm and clears the dots. The next
						// four taps fill cofirmPass. "1234" saves the code and hides the overlay;
						// anything else resets both strings and isConfirm and shakes the pad.
						if (newPass.length() < 4) {
							newPass += Integer.toString(j);
							updatePassUI(newPass.length());
						}
						if (newPass.length() == 4) {
							tvStatus.setText("Confirm Passcode");

							if (isConfirm) {
								if (cofirmPass.length() < 4) {
									cofirmPass += Integer.toString(j);
								}
								if (cofirmPass.length() == 4) {
									if (cofirmPass.equals(newPass)) {
										PreferenceHelper.getInstance(LockScreenService.this)
												.setPassword(newPass);
										Toast.makeText(
												LockScreenService.this,
												"Passcode change successfully",
												Toast.LENGTH_SHORT).show();
										tvStatus.setText("Enter Passcode");
										removeView();
									} else {
										cofirmPass = "";
										newPass = "";
										isConfirm = false;
										tvStatus.setText("Create new passcode");
										Animation ani = AnimationUtils
												.loadAnimation(
														LockScreenService.this,
														R.anim.shake);
										layoutShake.startAnimation(ani);
										vibra.vibrate(200);
										updatePassUI(cofirmPass.length());
										Toast.makeText(
												LockScreenService.this,
												"Confirm passcode incorrect",
												Toast.LENGTH_SHORT).show();
									}
								}
								updatePassUI(cofirmPass.length());
							} else {
								isConfirm = true;
								ivPass1.setBackgroundResource(R.drawable.openpass);
								ivPass2.setBackgroundResource(R.drawable.openpass);
								ivPass3.setBackgroundResource(R.drawable.openpass);
								ivPass4.setBackgroundResource(R.drawable.openpass);
							}
						}
					} else {
						// On the fourth digit all buttons are disabled for 350 ms so extra taps
						// can't join this attempt, then they are re-enabled and checkPassword
						// runs.
						if (inputPass.length() < 4) {
							inputPass += Integer.toString(j);
						}
						updatePassUI(inputPass.length());
						if (inputPass.length() == 4) {
							for (int k = 0; k < layoutNumber.length; k++) {
								layoutNumber[k].setClickable(false);
							}
							Handler mHandler = new Handler();
							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									for (int k = 0; k < layoutNumber.length; k++) {
										layoutNumber[k].setClickable(true);
									}
									checkPassword();
								}
							}, 350);
						}
					}
				}
			}

		}
	}

	/**
	 * Resets all four dots to open, then fills the first lenght of them; 0 or any value above 4
	 * leaves all of them open.
	 */
	private void updatePassUI(int lenght) {
		ivPass1.setBackgroundResource(R.drawable.openpass);
		ivPass2.setBackgroundResource(R.drawable.openpass);
		ivPass3.setBackgroundResource(R.drawable.openpass);
		ivPass4.setBackgroundResource(R.drawable.openpass);
		switch (lenght) {
		case 1:
			ivPass1.setBackgroundResource(R.drawable.feelpass);
			break;
		case 2:
			ivPass1.setBackgroundResource(R.drawable.feelpass);
			ivPass2.setBackgroundResource(R.drawable.feelpass);
			break;
		case 3:
			ivPass1.setBackgroundResource(R.drawable.feelpass);
			ivPass2.setBackgroundResource(R.drawable.feelpass);
			ivPass3.setBackgroundResource(R.drawable.feelpass);
			break;
		case 4:
			ivPass1.setBackgroundResource(R.drawable.feelpass);
			ivPass2.setBackgroundResource(R.drawable.feelpass);
			ivPass3.setBackgroundResource(R.drawable.feelpass);
			ivPass4.setBackgroundResource(R.drawable.feelpass);
			break;
		default:
			break;
		}
	}

	/**
	 * On a match the overlay goes and the sound may play; on a mismatch the pad shakes, vibrates
	 * and toasts. Either way inputPass is cleared for the next attempt.
	 */
	private void checkPassword() {
		if (inputPass.equals(PreferenceHelper
				.getInstance(LockScreenService.this).getPassword())) {
			removeView();
			if(PreferenceHelper.getInstance(LockScreenService.this).getTurnOnSound()){
				mPlayer.start();
			}
		} else {
			Animation ani = AnimationUtils.loadAnimation(LockScreenService.this,
					R.anim.shake);
			layoutShake.startAnimation(ani);
			Vibrator vibra = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibra.vibrate(200);
			Toast.makeText(LockScreenService.this, "Passcode Incorrect",
					Toast.LENGTH_SHORT).show();

		}
		inputPass = "";
		updatePassUI(inputPass.length());
	}

	@SuppressWarnings("deprecation")
	public static void addView() {
		// A full-screen translucent system-alert window, pinned to portrait.
		WindowManager.LayoutParams p = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				PixelFormat.TRANSLUCENT);
		p.gravity = Gravity.TOP | Gravity.RIGHT;
		p.screenOrientation = Configuration.ORIENTATION_PORTRAIT;

		// The clock is refreshed and the view reset to the slider at x 0 with the pad hidden, so
		// the overlay always reopens at slide-to-unlock.
		initTime();
		layoutSlider.setVisibility(View.VISIBLE);
		layoutSlider.setX(0);
		layoutPassCode.setVisibility(View.GONE);
		// isShown stops the same view from being added to the window manager twice.
		if (mLogScreen != null && !mLogScreen.isShown()) {
			mLogScreen.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			mWindowManager.addView(mLogScreen, p);
		}
	}

	private static void removeView() {
		// Only detaches when shown, so repeated calls from the emergency, unlock and onDestroy
		// paths do nothing.
		if (mLogScreen != null && mLogScreen.isShown()) {
			mWindowManager.removeView(mLogScreen);
		}
	}

	private void translation(final View view, final float start,
			final float end, final boolean isGone) {
		TranslateAnimation anim = new TranslateAnimation(start, end, 0, 0);
		// Duration is 350 ms for a full screen width, scaled by distance: sliding 540 to 1080 on a
		// 1080-pixel screen takes 175 ms.
		float x = end - start;
		if (x < 0) {
			x = 0 - x;
		}
		anim.setDuration((long) (350f * x / maxX));
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The view is left at the end position; for an unlock slide it is then hidden and
				// the pad slides in.
				view.setX(end);
				if (isGone) {
					view.setVisibility(View.GONE);
					showPassCode();
				}
			}
		});
		view.startAnimation(anim);
	}

	private void showPassCode() {
		layoutPassCode.setVisibility(View.VISIBLE);
		// The pad enters from a full screen width to the left over 200 ms, starting when it is
		// next drawn.
		TranslateAnimation anim = new TranslateAnimation(-maxX, 0, 0, 0);
		anim.setDuration(200);
		layoutPassCode.setAnimation(anim);

	}

	/**
	 * Fades the whole overlay to transparent over 350 ms after a 500 ms delay; fillAfter keeps it
	 * transparent afterwards.
	 */
	private static void finishPasscode() {
		AlphaAnimation animation = new AlphaAnimation(1, 0);
		animation.setDuration(350);
		animation.setStartOffset(500);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		mLogScreen.startAnimation(animation);
	}
}

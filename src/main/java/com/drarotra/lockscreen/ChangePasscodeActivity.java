/*
 * Lets the user set a new four-digit passcode by typing it twice on a ten-key pad, and saves it
 * through PreferenceHelper only when both entries match. onCreate builds the views and starts
 * loading an interstitial ad. onClick then runs a two-phase state held in inputPass, confirmPass
 * and isConfirm, while updatePassUI shows the current entry's length as four dot images. A
 * mismatch resets both entries and shakes and vibrates the dot row; a match saves the passcode and
 * closes the activity.
 */
package com.drarotra.lockscreen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.drarotra.lockscreen.utils.PreferenceHelper;

public class ChangePasscodeActivity extends Activity implements
		View.OnClickListener {
	private TextView tvTitleEnterPasscode;
	/**
	 * Index i holds the key for digit i, so onClick appends the array index itself as the typed
	 * digit.
	 */
	private RelativeLayout[] layoutNumber;
	private ImageView ivPass1, ivPass2, ivPass3, ivPass4;
	private TextView tvClear,tvEmergency;
	/**
	 * First entry of the new passcode, filled up to four digits before confirmation begins; it
	 * stays fixed at four digits during confirmation.
	 */
	private String inputPass;
	/**
	 * False while the first entry is typed; true once it reached four digits, after which new
	 * digits go to confirmPass.
	 */
	private boolean isConfirm;
	private String confirmPass;
	private RelativeLayout layoutShake;
	private InterstitialAd mInterstitialAd;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepasscode);
		//set & start ad full
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest mFullAdRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(mFullAdRequest);
		//End ad full
		initUI();
		initControl();
		
		//tracking
		MyApplication application = (MyApplication) getApplication();
		application.sendScreenView("LockScreen changePasscode");
	}
	/**
	 * Resets the entry state so the activity always starts in the first phase with both entries
	 * empty.
	 */
	private void initUI() {
		inputPass = "";
		isConfirm = false;
		confirmPass = "";
		tvTitleEnterPasscode = (TextView) findViewById(R.id.txt_enter_password);
		tvTitleEnterPasscode.setText("Create new passcode");
		// Number layout
		layoutNumber = new RelativeLayout[10];
		layoutNumber[0] = (RelativeLayout) findViewById(R.id.lnum0);
		layoutNumber[1] = (RelativeLayout) findViewById(R.id.lnum1);
		layoutNumber[2] = (RelativeLayout) findViewById(R.id.lnum2);
		layoutNumber[3] = (RelativeLayout) findViewById(R.id.lnum3);
		layoutNumber[4] = (RelativeLayout) findViewById(R.id.lnum4);
		layoutNumber[5] = (RelativeLayout) findViewById(R.id.lnum5);
		layoutNumber[6] = (RelativeLayout) findViewById(R.id.lnum6);
		layoutNumber[7] = (RelativeLayout) findViewById(R.id.lnum7);
		layoutNumber[8] = (RelativeLayout) findViewById(R.id.lnum8);
		layoutNumber[9] = (RelativeLayout) findViewById(R.id.lnum9);

		ivPass1 = (ImageView) findViewById(R.id.imgpass1);
		ivPass2 = (ImageView) findViewById(R.id.imgpass2);
		ivPass3 = (ImageView) findViewById(R.id.imgpass3);
		ivPass4 = (ImageView) findViewById(R.id.imgpass4);
		
		
		tvClear = (TextView) findViewById(R.id.txt_delete);
		layoutShake = (RelativeLayout) findViewById(R.id.shakelayout);
	}

	private void initControl() {
		for (int i = 0; i < layoutNumber.length; i++) {
			layoutNumber[i].setOnClickListener(this);
		}
		tvClear.setOnClickListener(this);
	}

	/**
	 * Sets all four dots to the open image, then fills the first lenghtPass of them; for 2, dots
	 * one and two become filled. Any value outside 1 to 4, including 0, leaves all dots open.
	 */
	private void updatePassUI(int lenghtPass) {
		ivPass1.setBackgroundResource(R.drawable.openpass);
		ivPass2.setBackgroundResource(R.drawable.openpass);
		ivPass3.setBackgroundResource(R.drawable.openpass);
		ivPass4.setBackgroundResource(R.drawable.openpass);
		switch (lenghtPass) {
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
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// The ad is shown only if its load has finished; the activity closes either way.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
		super.onBackPressed();
		
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// if user press delete button
		if (id == tvClear.getId()) {
			// Delete trims only the entry of the current phase, so once confirmation has started
			// it cannot remove digits from the first entry.
			if (isConfirm) {
				if (confirmPass.length() > 0) {
					confirmPass = confirmPass.substring(0,
							confirmPass.length() - 1);
					updatePassUI(confirmPass.length());
				}
			} else {
				if (inputPass.length() > 0) {
					inputPass = inputPass.substring(0, inputPass.length() - 1);
					updatePassUI(inputPass.length());
				}
			}
		} else {	
			// The tapped view's id is compared with each key, and the matching index i is the
			// digit entered.
			for (int i = 0; i < layoutNumber.length; i++) {
				if (id == layoutNumber[i].getId()) {// if press dial button
					// Digits go to inputPass until it holds four; after that it no longer changes
					// and the same press is handled by the confirmation logic below.
					if (inputPass.length() < 4) {
						inputPass += Integer.toString(i);
						updatePassUI(inputPass.length());
					}
					if (inputPass.length() == 4) {
						tvTitleEnterPasscode.setText("Confirm passcode");
						// The press that completes the first entry takes the else branch and only
						// switches phase, so confirmation starts with the next press: 1,2,3,4 then
						// 1,2,3,4 saves 1234.
						if (isConfirm) {
							if (confirmPass.length() < 4) {
								confirmPass += Integer.toString(i);
							}
							// Saving happens only once four confirmation digits equal the first
							// entry; 1234 confirmed as 1235 goes to the else branch.
							if (confirmPass.length() == 4) {// if user input
															// enough password
								if (confirmPass.equals(inputPass)) {// if input
																	// match
																	// confirm
									PreferenceHelper
											.getInstance(ChangePasscodeActivity.this)
											.setPassword(inputPass);
									Toast.makeText(ChangePasscodeActivity.this,"Passcode change successfully",Toast.LENGTH_SHORT).show();
									finish();
								} else {
									// Both entries and the phase are reset, so the user must
									// create the passcode again from its first digit.
									confirmPass = "";
									inputPass = "";
									isConfirm = false;
									tvTitleEnterPasscode.setText("Create new passcode");
									// animation shake layout passcode
									Animation ani = AnimationUtils
											.loadAnimation(
													ChangePasscodeActivity.this,
													R.anim.shake);
									layoutShake.startAnimation(ani);
									((Vibrator) getSystemService(VIBRATOR_SERVICE))
											.vibrate(200);
									updatePassUI(confirmPass.length());
									Toast.makeText(ChangePasscodeActivity.this, "Confirm passcode incorrect", Toast.LENGTH_SHORT).show();
								}
							}
							// Runs after the comparison, so after a mismatch the emptied
							// confirmPass shows all four dots open.
							updatePassUI(confirmPass.length());
							

						} else {
							// first entry complete, switch to confirmation
							isConfirm = true;
							// The dots are cleared directly because inputPass stays at length
							// four, and updatePassUI with its length would keep them all filled.
							ivPass1.setBackgroundResource(R.drawable.openpass);
							ivPass2.setBackgroundResource(R.drawable.openpass);
							ivPass3.setBackgroundResource(R.drawable.openpass);
							ivPass4.setBackgroundResource(R.drawable.openpass);
						}
					}
				}
			}
		}
	}



}

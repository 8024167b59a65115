/*
 * Hides or restores the lock view around phone calls and screen power changes by calling the
 * listener's onRemoveView and onAddView. Call-state broadcasts carry EXTRA_STATE and update the
 * static isRing and isLock flags in LockScreenService, which persist between broadcasts.
 * Broadcasts without that extra are treated as screen on or off and check the current call state
 * through callActive.
 */
package com.drarotra.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.drarotra.lockscreen.listener.LockViewListener;
import com.drarotra.lockscreen.service.LockScreenService;

public class PhoneStateReceiver extends BroadcastReceiver {

	private LockViewListener mListener = null;

	public PhoneStateReceiver(LockViewListener listener) {
		mListener = listener;
	}

	/**
	 * Falls back to the listener that LockScreenService keeps in a static field; if that is still
	 * null, mListener stays null.
	 */
	public PhoneStateReceiver() {
		if(LockScreenService.myListener!=null)
			mListener = LockScreenService.myListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

		if (phoneState != null) {

			try {

				PowerManager pm = (PowerManager) context
						.getSystemService(Context.POWER_SERVICE);
				if (phoneState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
					LockScreenService.isRing = true;
					// isLock records whether the lock view was on screen when ringing began, so
					// the IDLE branch knows whether to bring it back.
					if (LockScreenService.mLogScreen != null) {
						if (LockScreenService.mLogScreen.isShown())
							LockScreenService.isLock = true;
						else
							LockScreenService.isLock = false;
					}

					if (mListener != null)
						mListener.onRemoveView(); 
						

				} else if (phoneState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
					if (LockScreenService.mLogScreen != null) {
						// Skipped for a call answered after ringing, because the ringing branch
						// already recorded isLock before it removed the view.
						if (!LockScreenService.isRing) {
							if (LockScreenService.mLogScreen.isShown())
								LockScreenService.isLock = true;
							else
								LockScreenService.isLock = false;
						}
					}
				} else if (phoneState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
					// The view comes back only if it was showing when the call began; isRing is
					// then cleared so the next OFFHOOK is treated as a call without ringing.
					if (LockScreenService.isLock) {
						mListener.onAddView();
					}
					LockScreenService.isRing = false;

				}
			} catch (Exception e) {
			}
		} else {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

				if (callActive(context) == TelephonyManager.CALL_STATE_IDLE) {

					mListener.onAddView();
				}
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				if (callActive(context) == TelephonyManager.CALL_STATE_IDLE) {
					mListener.onAddView();
				}
				// Reads the call state again; during an active or ringing call the view is removed
				// instead of shown.
				if (callActive(context) ==TelephonyManager.CALL_STATE_OFFHOOK ||callActive(context) == TelephonyManager.CALL_STATE_RINGING) {
					mListener.onRemoveView();
				}
			}
		}

	}

	/**
	 * Queries TelephonyManager on every call instead of caching, so each check sees the current
	 * call state.
	 */
	public int callActive(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getCallState();
	}
}

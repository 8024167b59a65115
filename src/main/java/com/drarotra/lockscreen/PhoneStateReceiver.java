package com.drarotra.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.drarotra.lockscreen.listener.ScreenLockListener;
import com.drarotra.lockscreen.service.EB;

public class PhoneStateReceiver extends BroadcastReceiver {

	private ScreenLockListener mListener = null;

	public PhoneStateReceiver(ScreenLockListener listener) {
		mListener = listener;
	}

	public PhoneStateReceiver() {
		if(EB.myListener!=null)
			mListener = EB.myListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

		if (phoneState != null) {

			try {

				PowerManager pm = (PowerManager) context
						.getSystemService(Context.POWER_SERVICE);
				if (phoneState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
					EB.isRing = true;
					if (EB.mLogScreen != null) {
						if (EB.mLogScreen.isShown())
							EB.isLock = true;
						else
							EB.isLock = false;
					}

					if (mListener != null)
						mListener.onRemoveView(); 
						

				} else if (phoneState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
					if (EB.mLogScreen != null) {
						if (!EB.isRing) {
							if (EB.mLogScreen.isShown())
								EB.isLock = true;
							else
								EB.isLock = false;
						}
					}
				} else if (phoneState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
					if (EB.isLock) {
						mListener.onAddView();
					}
					EB.isRing = false;

				}
			} catch (Exception e) {
			}
		} else {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

				if (callActive(context) == 0) {

					mListener.onAddView();
				}
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				if (callActive(context) == 0) {
					mListener.onAddView();
				}
				if (callActive(context) ==TelephonyManager.CALL_STATE_OFFHOOK ||callActive(context) == TelephonyManager.CALL_STATE_OFFHOOK) {
					mListener.onRemoveView();
				}
			}
		}

	}

	public int callActive(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getCallState();
	}
}

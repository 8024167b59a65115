/*
 * A SeekBar that only accepts a drag when the first touch lands inside the thumb's bounds. It
 * gives a short buzz at that moment if the vibration preference was on when the view was built.
 * Both constructors read that preference once and fetch the vibrator service. setThumb keeps the
 * drawable so onTouchEvent can hit-test against it.
 */
package com.drarotra.lockscreen.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.drarotra.lockscreen.utils.PreferenceHelper;

public class VibratingSeekBar extends SeekBar {
	/**
	 * onTouchEvent reads this drawable's bounds, so a thumb must be set before the first touch.
	 */
	private Drawable mThumb;
	private Vibrator mVibrator;
	private Context mContext;
	/**
	 * Read only at construction, so a later preference change doesn't reach an existing bar.
	 */
	private boolean vibration;
	
	public VibratingSeekBar(Context context) {
		super(context);
		PreferenceHelper mPreferenceUtils = PreferenceHelper.getInstance(context);
		vibration = mPreferenceUtils.getTurnOnVibration();
		mContext = context;
		mVibrator = (Vibrator) (mContext.getSystemService(Context.VIBRATOR_SERVICE));
	}

	public VibratingSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		PreferenceHelper mPreferenceUtils = PreferenceHelper.getInstance(context);
		mContext = context;
		vibration = mPreferenceUtils.getTurnOnVibration();
		mVibrator = (Vibrator) (mContext.getSystemService(Context.VIBRATOR_SERVICE));
	}

	@Override
	public void setThumb(final Drawable thumb) {
		super.setThumb(thumb);
		mThumb = thumb;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// A down outside the thumb returns false, so the rest of that gesture isn't delivered here
		// and the track can't be grabbed.
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			// Only react when the touch starts on the thumb
			if (event.getX() >= mThumb.getBounds().left
					&& event.getX() <= mThumb.getBounds().right
					&& event.getY() <= mThumb.getBounds().bottom
					&& event.getY() >= mThumb.getBounds().top) {
				if(vibration){
				mVibrator.vibrate(50);}
				super.onTouchEvent(event);
			} else {
				return false;
			}
		} else if(event.getAction() == MotionEvent.ACTION_UP) {
			super.onTouchEvent(event);
			// The base class still sees the up and finishes tracking, but false is returned.
			return false;
		} else {
			super.onTouchEvent(event);
		}
		return true;
	}
}

/*
 * Checks that VibratingSeekBar takes a touch only when it lands on the thumb. With vibration
 * enabled, grabbing the thumb vibrates for 50 ms. The bar then follows moves and drops its pressed
 * state on release.
 */
package com.drarotra.lockscreen.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.drarotra.lockscreen.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VibratingSeekBarTest {

	/**
	 * Each event sits at y 10, inside the 20 pixel high bar, so only x decides whether the thumb
	 * is hit.
	 */
	private boolean touch(VibratingSeekBar bar, int action, float x) {
		long now = SystemClock.uptimeMillis();
		return bar.onTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
	}

	@Test
	public void dragFromThumbVibratesAndMovesOthersAreIgnored() {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceHelper.getInstance(app).setTurnOnVibration(true);
		VibratingSeekBar bar = new VibratingSeekBar(app);
		// Laying out at 200 by 20 pixels gives the thumb bounds to test against.
		bar.layout(0, 0, 200, 20);
		Rect thumb = bar.getThumb().getBounds();
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

		// A touch 50 pixels past the thumb's right edge misses it, so the event is refused and
		// nothing vibrates.
		assertFalse(touch(bar, MotionEvent.ACTION_DOWN, thumb.right + 50));
		assertFalse(shadowOf(vibrator).isVibrating());

		assertTrue(touch(bar, MotionEvent.ACTION_DOWN, thumb.centerX()));
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
		touch(bar, MotionEvent.ACTION_MOVE, 150);
		// Moving to x 150 of 200 puts progress past the middle, above 50 of the default maximum of
		// 100.
		assertTrue(bar.getProgress() > 50);
		touch(bar, MotionEvent.ACTION_UP, 150);
		assertFalse(bar.isPressed());
	}
}

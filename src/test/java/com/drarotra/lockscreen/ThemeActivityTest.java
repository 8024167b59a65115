/*
 * Opens the theme picker from settings while a lock service is running and applies the second
 * page's theme. It then checks that the choice is stored, shows up as the overlay background and
 * closes the picker.
 */
package com.drarotra.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.drarotra.lockscreen.service.LockScreenService;
import com.drarotra.lockscreen.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

	@Test
	public void applyStoresPageThemeOnOverlayAndCloses() {
		PreferenceHelper pref = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
		pref.setPassword("1234");
		// The service must exist so that its overlay, read afterwards through the static field,
		// receives the theme change.
		Robolectric.buildService(LockScreenService.class).create();
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		settings.findViewById(R.id.btnTheme).performClick();
		// Built from the intent the theme button started, because the runner does not launch it by
		// itself.
		ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();

		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		// Selecting page 1 and idling lets the pager attach that page's fragment before it is
		// looked up.
		pager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		// FragmentPagerAdapter tags each page fragment as 'android:switcher:' plus the pager id
		// plus the position, so this finds page 1.
		activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1")
				.getView().findViewById(R.id.apply).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Page 1 maps to THEMES[1], the a2 drawable.
		assertEquals(R.drawable.a2, pref.getDrawable());
		ImageView background = (ImageView) LockScreenService.mLogScreen.findViewById(R.id.iv_background);
		assertEquals(R.drawable.a2, shadowOf(background.getDrawable()).getCreatedFromResId());
		assertTrue(activity.isFinishing());
	}
}

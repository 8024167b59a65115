/*
 * Hosts a pager of theme pages, each a ThemeFragment given one drawable to show, and preloads a
 * full-screen ad that other code can show through the static thiz reference once the ad has
 * loaded.
 */
package com.drarotra.lockscreen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.drarotra.lockscreen.fragment.ThemeFragment;

public class ThemeActivity extends FragmentActivity {
	/**
	 * Page order and count both come from this array: page n shows THEMES[n], so adding a drawable
	 * here adds a page.
	 */
	private static final int[] THEMES = { R.drawable.a1, R.drawable.a2, R.drawable.a3 };
	public static ThemeActivity thiz;
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_layout);
		// Set before the pager is built, so fragments that reach for thiz find this instance;
		// nothing here clears it, so it keeps pointing at the last activity created.
		thiz = this;
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		mInterstitialAd.loadAd(new AdRequest.Builder().build());

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				ThemeFragment fragment = new ThemeFragment();
				Bundle args = new Bundle();
				// The fragment must read its drawable back under this exact key, spelled as it
				// stands.
				args.putInt("resouse", THEMES[position]);
				fragment.setArguments(args);
				return fragment;
			}

			@Override
			public int getCount() {
				return THEMES.length;
			}
		});
	}

	public void showAdFull() {
		// A call made before the ad has arrived does nothing, so callers need not check first.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}
}

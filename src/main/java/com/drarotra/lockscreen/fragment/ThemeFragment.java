/*
 * Shows one theme image passed in through the "resouse" argument and applies it when Apply is
 * pressed. Apply saves the drawable id, then sends the local change-theme broadcast so the lock
 * screen reloads its background. It may show ThemeActivity's full-screen ad and then closes the
 * host activity.
 */
package com.drarotra.lockscreen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.drarotra.lockscreen.ThemeActivity;
import com.drarotra.lockscreen.R;
import com.drarotra.lockscreen.service.BroadcastActions;
import com.drarotra.lockscreen.utils.PreferenceHelper;

public class ThemeFragment extends Fragment{
	
	private ImageView ivTheme;
	private Button btnApply;
    private int mResouse;
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.item_pager_image, container, false);
	     
		initUI(layout);
		initControl();
		return layout;
	}
	
	private void initUI(View layout) {
		ivTheme = (ImageView) layout.findViewById(R.id.image);
		btnApply = (Button) layout.findViewById(R.id.apply);
		// Falls back to R.drawable.a1 when the key is missing, but getArguments itself must not be
		// null, so the fragment needs an arguments bundle.
		mResouse = this.getArguments().getInt("resouse", R.drawable.a1);
    	ivTheme.setBackgroundResource(mResouse);
	}
	
	private void initControl() {
		btnApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is saved before broadcasting because the receiver reads it back from
				// preferences, not from the intent.
				PreferenceHelper.getInstance(getActivity()).setDrawable(mResouse);
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(BroadcastActions.BROADCAST_CHANGE_THEME));
				if(ThemeActivity.thiz != null){
					ThemeActivity.thiz.showAdFull();
				}
				getActivity().finish();
			}
		});
	}

}

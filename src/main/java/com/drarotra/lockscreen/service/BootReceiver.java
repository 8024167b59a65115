/*
 * Starts LockScreenService on every broadcast it receives, whatever the action; the log line
 * labels it boot completion.
 */
package com.drarotra.lockscreen.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootReceiver extends BroadcastReceiver {
 

 private Context mContext;
 @Override
 public void onReceive(final Context context, Intent intent) {
	 mContext = context;
   Log.d("BootReceiver","on boot completed");
   Intent k = new Intent(context, LockScreenService.class);
   context.startService(k);
 }
 
}

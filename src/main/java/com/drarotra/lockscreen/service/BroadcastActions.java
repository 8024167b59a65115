/*
 * Local broadcast actions for theme, passcode and unlock-tip changes, handled by
 * LockScreenService.
 */
package com.drarotra.lockscreen.service;

public class BroadcastActions {
	public static final String BROADCAST_CHANGE_THEME = "com.drarotra.lockscreen.changetheme";
	public static final String BROADCAST_CHANGE_PASSCODE = "com.drarotra.lockscreen.changepasswd";
	public static final String BROADCAST_CHANGE_TIP = "com.drarotra.lockscreen.changetip";
}

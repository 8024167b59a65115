/*
 * Callback pair for hiding and showing the lock overlay.
 */
package com.drarotra.lockscreen.listener;

public interface LockViewListener {
	public void onRemoveView();
	public void onAddView();
}

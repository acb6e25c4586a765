/*
 * Runs a caller's deferred action at the point chosen by the subclass's getState() mode: before
 * showing, after showing or on a failed tryShow, on close, or on close or failure.
 * AdScheduler.refresh is called on every close and every failure, and whenever showWithCallback
 * reaches the action's trigger point. A static receiver also keeps the AudioItem from a Paused
 * playback broadcast while captureEnabled is set.
 */
package com.Telsalor.puppy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
	boolean enabled = true;
	static Context appContext;
	static android.support.v4.content.LocalBroadcastManager broadcastManager;
	static AudioServiceReceiver audioReceiver;
	
	static boolean captureEnabled;
	static AudioItem currentAudioItem;
	
	private Runnable pendingAction;

	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null || !"".equals(intent.getAction())) return;
	
			String actionName = intent.getStringExtra("");
			
			switch (AudioController.PlaybackState.valueOf(actionName)) {
				case Paused:
					// The capture happens once: clearing the flag makes later Paused broadcasts
					// keep the first item.
					if (captureEnabled) {
						currentAudioItem = intent.getParcelableExtra("");
						captureEnabled = false;
					}
					break;
				default:
					break;
			}
			
		}
	}
	
	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			// Clearing the action after it runs keeps a later trigger from running the same action
			// twice.
			pendingAction = null;
		}
	}
	
	public String getMessage() {
		return "developer_forgot_about_this_one";
	}

	protected abstract boolean canShow();
	protected abstract int getState();
	protected abstract boolean isDismissed();
	protected abstract boolean tryShow();
	protected abstract void onReset();
	protected abstract boolean showIfReady(Activity activity);
	
	public final boolean showWithCallback(Runnable action) {
		pendingAction = action;
		if (getState() == CallbackMode.BEFORE_SHOW) {
			runPendingAction();
			AdScheduler.refresh();
		} 
		boolean result = tryShow();
		// After a BEFORE_SHOW run the action has already been cleared, so a failed show here does
		// not run it a second time.
		if (!result || getState() == CallbackMode.AFTER_SHOW) {
			runPendingAction();
			AdScheduler.refresh();
		}
		return result;
	}
	
	protected final void onClosed() {
		if (getState() == CallbackMode.ON_CLOSE || getState() == CallbackMode.ON_CLOSE_OR_FAIL) {
			runPendingAction();
		}
		
		AdScheduler.refresh();
	}
	
	protected final void onFailedToShow() {
		if (getState() == CallbackMode.ON_CLOSE_OR_FAIL) {
			runPendingAction();
		}
		AdScheduler.refresh();
	}
}

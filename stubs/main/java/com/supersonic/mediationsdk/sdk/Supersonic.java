// Stand-in for the Supersonic mediation SDK's agent (an ad service, not rebuilt). After init with a
// non-empty app key and user id one rewarded video is available; showing it delivers its events on
// the main looper after the call returns, as a real video ends later, then a new one is available.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;

public class Supersonic {
	private RewardedVideoListener listener;
	private boolean available;
	/** The reward of the default placement, as the network's dashboard sets it. */
	public int rewardAmount = 1;
	/** The activity that the SDK was last told is resumed; null once paused. */
	public Activity resumed;

	public void initRewardedVideo(Activity activity, final String appKey, final String userId) {
		available = false;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (appKey == null || appKey.isEmpty() || userId == null || userId.isEmpty()) {
				listener.onRewardedVideoInitFail(new SupersonicError());
				return;
			}
			listener.onRewardedVideoInitSuccess();
			makeAvailable();
		});
	}

	public void setRewardedVideoListener(RewardedVideoListener listener) {
		this.listener = listener;
	}

	public boolean isRewardedVideoAvailable() {
		return available;
	}

	public void showRewardedVideo() {
		if (!available)
			return;
		available = false;
		listener.onVideoAvailabilityChanged(false);
		new Handler(Looper.getMainLooper()).post(() -> {
			listener.onRewardedVideoAdOpened();
			listener.onVideoStart();
			listener.onVideoEnd();
			listener.onRewardedVideoAdRewarded(new Placement(rewardAmount));
			listener.onRewardedVideoAdClosed();
			makeAvailable();
		});
	}

	private void makeAvailable() {
		available = true;
		listener.onVideoAvailabilityChanged(true);
	}

	public void onResume(Activity activity) {
		resumed = activity;
	}

	public void onPause(Activity activity) {
		resumed = null;
	}

	public void release(Activity activity) {
		available = false;
	}
}

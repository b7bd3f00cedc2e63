// Stand-in for the Vungle publisher SDK (an ad service, not rebuilt). Init with a non-empty app id
// caches an ad; playing it delivers its events on the main looper after the call returns, then a
// new ad is cached. Playing with no ad cached tells onAdUnavailable why.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VunglePub {
	private static final VunglePub INSTANCE = new VunglePub();
	private EventListener listener;
	private boolean playable;
	public boolean paused;

	public static VunglePub getInstance() {
		return INSTANCE;
	}

	public void init(Context context, String appId) {
		playable = false;
		if (appId != null && !appId.isEmpty())
			cache();
	}

	private void cache() {
		new Handler(Looper.getMainLooper()).post(() -> {
			playable = true;
			listener.onAdPlayableChanged(true);
		});
	}

	public void setEventListeners(EventListener listener) {
		this.listener = listener;
	}

	public boolean isAdPlayable() {
		return playable;
	}

	public void playAd() {
		if (!playable) {
			listener.onAdUnavailable("No ad is cached.");
			return;
		}
		playable = false;
		new Handler(Looper.getMainLooper()).post(() -> {
			listener.onAdStart();
			listener.onAdEnd(false);
			cache();
		});
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
	}
}

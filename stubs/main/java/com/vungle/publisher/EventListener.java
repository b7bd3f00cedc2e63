// Stand-in for the Vungle publisher SDK's event listener (an ad service, not rebuilt).
package com.vungle.publisher;

public interface EventListener {
	void onAdEnd(boolean wasCallToActionClicked);

	void onAdStart();

	void onAdUnavailable(String reason);

	void onAdPlayableChanged(boolean isAdPlayable);

	void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
}

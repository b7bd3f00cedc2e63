package dark.lee.st.shareEngine;

import android.app.Activity;

/**
 * One instance for the whole game. Its fields are the state that the game reads: the activity, the
 * more-games link and whether today's gift is on.
 */
public class DLShareEngine {
	private static DLShareEngine instance;
	public Activity activity;
	public String linkMoreGame;
	public boolean giftDay;

	public static DLShareEngine getInstance() {
		if (instance == null)
			instance = new DLShareEngine();
		return instance;
	}

	public void init(Activity activity) {
		this.activity = activity;
	}

	public void setLinkMoreGame(String link) {
		linkMoreGame = link;
	}

	public void setEnableGiftDay() {
		giftDay = true;
	}
}

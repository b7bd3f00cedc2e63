// Device stand-in: runs the game under Robolectric as a phone would (see README for the command;
// a plain test run skips it). Each system property extra.NAME=VALUE is a string extra of the launch.
package dark.lee.st.vungle;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import dark.lee.st.shareEngine.DLShareEngine;
import l.t.t.rivercrossingiq.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class Device {

	/** Launches AppActivity through create, start, resume and focus; waits for the ad networks. */
	public static ActivityController<AppActivity> launch(Intent intent) throws InterruptedException {
		System.out.println("launch: " + intent + " " + intent.getExtras());
		ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class, intent)
				.setup().windowFocusChanged(true);
		for (int i = 0; i < 500 && Supersonics.userId == null; i++) {
			Thread.sleep(10);
			idle();
		}
		idle();
		return game;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void run() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		for (String name : System.getProperties().stringPropertyNames())
			if (name.startsWith("extra."))
				intent.putExtra(name.substring(6), System.getProperty(name));
		ActivityController<AppActivity> game = launch(intent);

		if (Supersonics.isVideoAvailabled())
			Supersonics.playAd();
		idle();
		if (Vungle.isVideoAvailabled())
			Vungle.playAd("");
		idle();

		Context app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		idle();
		Notification gift = shadowOf((NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification("notification_rivercrossingiq", 333);
		System.out.println("notification: " + gift.extras.getCharSequence(Notification.EXTRA_TITLE)
				+ ": " + gift.extras.getCharSequence(Notification.EXTRA_TEXT));

		ActivityController<AppActivity> tapped = launch(shadowOf(gift.contentIntent).getSavedIntent());
		System.out.println("gift day: " + DLShareEngine.getInstance().giftDay);
		tapped.pause().stop().destroy();
		game.pause().stop().destroy();
	}
}

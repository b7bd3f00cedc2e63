/*
 * Robolectric tests of what AppActivity sets up on launch: an immersive full-screen window, the
 * engine view, the shared DLShareEngine state and both ad networks. They also cover the daily
 * gift: launch stores its start time and sets a wake-up alarm a day ahead, the alarm's receiver
 * posts a notification whose tap relaunches with gcoinsbonus=yes, and a launch turns giftDay on
 * for that extra or when the last stored start is over a day old.
 */
package l.t.t.rivercrossingiq;

import static android.view.WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.vungle.publisher.VunglePub;

import dark.lee.st.shareEngine.AlarmReceiver;
import dark.lee.st.shareEngine.DLShareEngine;
import dark.lee.st.vungle.Device;
import dark.lee.st.vungle.Supersonics;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	/**
	 * System UI bits expected on the decor view; the checks mask with them so other bits don't
	 * matter.
	 */
	private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(AppActivity.PREFS_NAME, 0);
	private final NotificationManager notifications = (NotificationManager) app
			.getSystemService(Context.NOTIFICATION_SERVICE);
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app
			.getSystemService(Context.ALARM_SERVICE));

	/**
	 * DLShareEngine is one instance for the run, so giftDay would carry over between tests; userId
	 * is cleared so Device.launch waits for this launch's networks.
	 */
	@Before
	public void reset() {
		ReflectionHelpers.setStaticField(Supersonics.class, "userId", null);
		DLShareEngine.getInstance().giftDay = false;
	}

	/**
	 * Tag and id match those AlarmReceiver posts under; null when nothing is posted or it was
	 * cancelled.
	 */
	private Notification gift() {
		return shadowOf(notifications).getNotification("notification_rivercrossingiq", 333);
	}

	@Test
	public void launchSetsUpScreenEngineAndNetworks() throws Exception {
		AppActivity game = Device.launch(new Intent()).get();
		int flags = game.getWindow().getAttributes().flags;
		// Keep-screen-on and full-screen must be set and force-not-fullscreen clear.
		assertEquals(FLAG_KEEP_SCREEN_ON | FLAG_FULLSCREEN,
				flags & (FLAG_KEEP_SCREEN_ON | FLAG_FULLSCREEN | FLAG_FORCE_NOT_FULLSCREEN));
		assertEquals(IMMERSIVE, game.getWindow().getDecorView().getSystemUiVisibility() & IMMERSIVE);
		ViewGroup content = game.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertSame(game, DLShareEngine.getInstance().activity);
		assertEquals("https://play.google.com/store/apps/developer?id=Sample%20Games",
				DLShareEngine.getInstance().linkMoreGame);
		assertTrue(VunglePub.getInstance().isAdPlayable());
		assertTrue(SupersonicFactory.getInstance().isRewardedVideoAvailable());
		assertFalse(DLShareEngine.getInstance().giftDay);
	}

	@Test
	public void giftExtraTurnsGiftDayOn() throws Exception {
		Device.launch(new Intent().putExtra("gcoinsbonus", "yes"));
		assertTrue(DLShareEngine.getInstance().giftDay);
	}

	@Test
	public void giftDayOnlyWhenLastStartIsOverADayOld() throws Exception {
		new AlarmReceiver().onReceive(app, new Intent());
		// The receiver posts the gift first; a last start 3,600,000 ms (one hour) ago is under a
		// day of 86,400,000 ms, so no gift day and the notification stays.
		prefs.edit().putLong(AppActivity.PREFS_keyTime, System.currentTimeMillis() - 3600000L).commit();
		Device.launch(new Intent());
		assertFalse(DLShareEngine.getInstance().giftDay);
		assertNotNull(gift());

		// The first launch stored the current time, so the key is written again: 90,000,000 ms is
		// 25 hours, over a day, so giftDay turns on and the notification is cancelled.
		prefs.edit().putLong(AppActivity.PREFS_keyTime, System.currentTimeMillis() - 90000000L).commit();
		Device.launch(new Intent());
		assertTrue(DLShareEngine.getInstance().giftDay);
		assertNull(gift());
	}

	@Test
	public void launchSetsOneWakeUpAlarmADayAhead() throws Exception {
		long before = System.currentTimeMillis();
		Device.launch(new Intent());
		long start = prefs.getLong(AppActivity.PREFS_keyTime, 0);
		assertTrue(start >= before && start <= System.currentTimeMillis());
		List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(1, scheduled.size());
		assertEquals(AlarmManager.RTC_WAKEUP, scheduled.get(0).getType());
		// Expected within 1000 ms of the stored start plus 86,400,000 ms, one day.
		assertEquals(start + 86400000L, scheduled.get(0).getTriggerAtMs(), 1000);
		assertEquals(AlarmReceiver.class.getName(),
				shadowOf(scheduled.get(0).operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void alarmPostsGiftNotificationThatOpensTheGame() throws Exception {
		Device.launch(new Intent());
		// Firing delivers the broadcast to AlarmReceiver; idle runs any posted work before the
		// notification is read.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		Device.idle();
		// The package's launch intent resolves to AppActivity and carries the extra that
		// giftExtraTurnsGiftDayOn shows turns giftDay on.
		Intent open = shadowOf(gift().contentIntent).getSavedIntent();
		assertEquals(AppActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("yes", open.getStringExtra("gcoinsbonus"));
	}

	@Test
	public void focusHidesSystemBarsAgain() throws Exception {
		ActivityController<AppActivity> game = Device.launch(new Intent());
		View decor = game.get().getWindow().getDecorView();
		// Clearing the bits and cycling focus checks that regaining focus alone restores them.
		decor.setSystemUiVisibility(0);
		game.windowFocusChanged(false).windowFocusChanged(true);
		assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);
	}
}

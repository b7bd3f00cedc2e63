/*
 * Main game activity: sets up a full-screen immersive window, starts the share engine and both ad
 * wrappers, and manages a daily gift tied to an alarm. On launch it enables the gift when the
 * intent carries the gift flag, or, when that extra is absent, when more than TimeDelayAlarm
 * seconds have passed since the stored time. It then cancels any pending alarm, stores the current
 * time and schedules a new AlarmReceiver broadcast TimeDelayAlarm seconds ahead.
 */
package l.t.t.rivercrossingiq;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import dark.lee.st.shareEngine.AlarmReceiver;
import dark.lee.st.shareEngine.DLShareEngine;
import dark.lee.st.vungle.VideoSDKActivity;

import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends VideoSDKActivity {

	/**
	 * Preferences file holding, under PREFS_keyTime, the time written at the last onCreate.
	 */
	protected final static String PREFS_NAME = "l.l.l.rivercrossingiq";
	protected static String PREFS_keyTime = "time_start";
	/**
	 * Seconds, not milliseconds: 86400 s is 24 hours, used both as the alarm delay and as the gift
	 * threshold.
	 */
	protected static final int TimeDelayAlarm = 86400;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hide the status bar.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		DLShareEngine.getInstance().init(this);
		DLShareEngine.getInstance().setLinkMoreGame(
				"https://play.google.com/store/apps/developer?id=Sample%20Games");
		initVungle("YOUR_VUNGLE_APP_ID");
		initSuperSonics("YOUR_SUPERSONIC_APP_KEY");

		Intent intent = getIntent();
		// A gift flag in the intent enables the gift directly; the stored-time check runs only
		// when the extra is missing, and an extra without yes triggers neither.
		if (intent != null) {
			String stringGcoins = intent.getStringExtra("gcoinsbonus");
			if (stringGcoins != null) {
				if (stringGcoins.contains("yes")) {
					DLShareEngine.getInstance().setEnableGiftDay();
					System.out.println("jdoe :: gcoins gift day.");
				}
			} else
				checkActiveNotification();
		}

		// Order matters: checkActiveNotification must read the stored time before deleteAlarm
		// overwrites it with now.
		deleteAlarm();
		setupAlarm();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			hideVirtualButtons();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Applied again on regaining focus so the system bars hide again after the window returns
		// to the front.
		if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			hideVirtualButtons();
			// This snippet hides the system bars.
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void hideVirtualButtons() {
		// Sticky immersive mode lets a swipe reveal the bars briefly before they hide again.
		int operations = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		this.getWindow().getDecorView().setSystemUiVisibility(operations);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// The config asks for RGB565 with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	private void checkActiveNotification() {
		// Any failure is swallowed, leaving the gift off.
		try {
			System.out.println("jdoe :: checkActiveNotification.");
			long currentTime = System.currentTimeMillis();
			SharedPreferences settings = this.getSharedPreferences(PREFS_NAME,
					Activity.MODE_PRIVATE);
			// With no stored time the default is now, giving a difference of 0 and no gift.
			long oldTime = settings.getLong(PREFS_keyTime, currentTime);
			long diff = currentTime - oldTime;
			// Worked case: a stored time 90,000,000 ms ago gives 90,000 s, above 86400, so the
			// gift is enabled and the notification with this game's tag and id 333 is cancelled.
			if (diff / 1000 > TimeDelayAlarm) {
				System.out.println("jdoe :: checkActiveNotification :: yes.");
				DLShareEngine.getInstance().setEnableGiftDay();
				NotificationManager nm  = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
				nm.cancel("notification_rivercrossingiq", 333);
			}
		} catch (Exception e) {
		}
	}

	private void deleteAlarm() {

		Intent myIntent = new Intent(this, AlarmReceiver.class);
		// Same target and request code 0 as in setupAlarm, so this matches and cancels the alarm
		// set on an earlier launch.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		try {
			SharedPreferences settings = this.getSharedPreferences(PREFS_NAME,
					Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			long currentTime = System.currentTimeMillis();
			editor.putLong(PREFS_keyTime, currentTime);
			// commit writes synchronously, so the new time is stored before setupAlarm runs.
			editor.commit();
		} catch (Exception e) {
		}
	}

	private void setupAlarm() {

		// load Alarm
		Intent intent = new Intent(this, AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Fires TimeDelayAlarm seconds after now; RTC_WAKEUP wakes the device for it.
		calendar.add(Calendar.SECOND, TimeDelayAlarm);

		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
	}
}

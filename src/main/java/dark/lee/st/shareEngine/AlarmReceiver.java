package dark.lee.st.shareEngine;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

/**
 * Reached by the daily alarm that AppActivity sets. Posts the daily-gift notification under the tag
 * and id that AppActivity cancels; a tap opens the game with the extra gcoinsbonus=yes.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent game = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		game.putExtra("gcoinsbonus", "yes");
		PendingIntent open = PendingIntent.getActivity(context, 0, game,
				PendingIntent.FLAG_UPDATE_CURRENT);
		ApplicationInfo info = context.getApplicationInfo();
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(info.icon)
				.setContentTitle(context.getPackageManager().getApplicationLabel(info))
				.setContentText("Your daily gift is ready.")
				.setContentIntent(open)
				.setAutoCancel(true)
				.build();
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify("notification_rivercrossingiq", 333, notification);
	}
}

/*
 * A background service that, on each start command, passes itself to a new PreloadTask and runs
 * it, and that builds a word notification when showNotification is called. The notification opens
 * LessonActivity with the word's category, sub-category and word ids plus the title field. It also
 * resets the shared AppCleanup countdown when it reaches zero. Preferences are created in onCreate
 * and used to choose the notification title's language.
 */
package com.learn.language.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.language.learnromanian.R;
import com.learn.language.LessonActivity;
import com.learn.language.MainActivity;
import com.learn.language.model.LanguageStrings;
import com.learn.language.util.AppCleanup;
import com.learn.language.util.AppPreferences;
import com.learn.language.util.AppUtils;

public class LoadService extends Service {

	private AppPreferences preferences;
	String title = null;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Created once per service instance, before any start command, so showNotification can
		// read the chosen language.
		if (preferences == null) {
			preferences = new AppPreferences(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		System.out.println("onStartCommand");
		PreloadTask task = new PreloadTask(this, this);
		task.execute();
		return super.onStartCommand(intent, flags, startId);
	}

	@SuppressLint("NewApi")
	final void showNotification(Context context, LanguageStrings str) {
		NotificationManager manager;
		NotificationCompat.Builder noti;
		try {
			// restart the countdown once it has run out
			if (AppCleanup.countdown == 0) {
				// Only an exact zero triggers the reset; any other value is left alone.
				AppCleanup.countdown = 3;
				AppCleanup.countdownReset = true;
			}
			Intent intent = new Intent(context, LessonActivity.class);
			System.out.println("categoryId " + str.cateId);
			intent.putExtra("cateId", str.cateId);
			intent.putExtra("subId", str.subId);
			intent.putExtra("wordId", str.id);
			// The title field is null unless other code in this package assigns it before the
			// notification is built.
			intent.putExtra("title", title);
			PendingIntent pIntent = null;
			if(AppUtils.hasHoneycomb()){
				// getActivities treats the last intent as the top activity, so Back from
				// LessonActivity lands on a freshly cleared MainActivity.
				Intent[] intents = new Intent[2];
				Intent mintent = new Intent(context, MainActivity.class);
				mintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intents[0] = mintent;
				intents[1] = intent;
				// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and swaps in
				// the newest word's extras.
				pIntent = PendingIntent.getActivities(context, 0, intents, PendingIntent.FLAG_UPDATE_CURRENT | 2);
			}else{
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | 2);
			}

			manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The title uses the user's preferred language and the body uses the app's own lang
			// resource, giving both versions of the word.
			String contentTitle = AppUtils.getLanguageText(preferences.getLanguage(), str, true);
			noti = new NotificationCompat.Builder(context);
			noti.setSmallIcon(R.drawable.ic_launcher).setContentTitle(contentTitle)
					.setContentText(AppUtils.getLanguageText(getString(R.string.lang), str, true)).setAutoCancel(true);
			noti.setLights(Color.RED, 1000, 1000);
			noti.setContentIntent(pIntent);
			Notification n = noti.build();
			// A fixed id makes each new notification replace the previous one instead of stacking.
			int NOTIFY_ID = 6789;
			manager.notify(NOTIFY_ID, n);

		} catch (Exception e) {
			// Any failure is only printed, so no notification is shown and the service keeps
			// running.
			e.printStackTrace();
		}

	}
}

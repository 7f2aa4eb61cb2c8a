package com.elneria.app.module.support.chat.applib.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.easemob.chat.EMMessage;
import com.elneria.app.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows notifications for new chat messages and friend requests, and vibrates and plays the
 * notification tone. Texts and the tap target come from the HXNotificationInfoProvider when one is
 * set.
 */
public class HXNotifier {

	private static final String CHANNEL_ID = "chat_message";
	protected static final int NOTIFY_ID = 0x0365;
	protected static final int FOREGROUND_NOTIFY_ID = 0x0555;
	protected static final int CONTACT_NOTIFY_ID = 0x0666;
	/**
	 * Tone and vibration are not repeated within this many milliseconds.
	 */
	private static final long TONE_INTERVAL = 1000;

	protected Context appContext;
	protected NotificationManager notificationManager;
	protected HXNotificationInfoProvider notificationInfoProvider;
	/**
	 * Senders and messages counted since the last reset, for the summary text.
	 */
	protected Set<String> fromUsers = new HashSet<String>();
	protected int notificationNum = 0;
	protected long lastNotifyTime;

	public HXNotifier() {
	}

	public void init(Context context) {
		appContext = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26 && notificationManager != null) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "chat",
					NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);
		}
	}

	public void setNotificationInfoProvider(HXNotificationInfoProvider provider) {
		notificationInfoProvider = provider;
	}

	/**
	 * Clears the message notification and its counters, e.g. when a chat screen opens.
	 */
	public synchronized void reset() {
		notificationNum = 0;
		fromUsers.clear();
		if (notificationManager != null) {
			notificationManager.cancel(NOTIFY_ID);
		}
	}

	/**
	 * A new message arrived: shows it and plays the tone. Subclasses decide which messages qualify.
	 */
	public synchronized void onNewMsg(EMMessage message) {
		sendNotification(message, false);
		viberateAndPlayTone(message);
	}

	/**
	 * In the background the notification stays and counts the messages; in the foreground only the
	 * ticker shows and the notification is removed again.
	 */
	protected void sendNotification(EMMessage message, boolean isForeground) {
		if (appContext == null || notificationManager == null || message == null) {
			return;
		}
		String username = message.getFrom();
		if (!isForeground) {
			notificationNum++;
			if (username != null) {
				fromUsers.add(username);
			}
		}
		String title = null;
		String ticker = null;
		String summary = null;
		Intent launchIntent = null;
		int smallIcon = 0;
		if (notificationInfoProvider != null) {
			title = notificationInfoProvider.getTitle(message);
			ticker = notificationInfoProvider.getDisplayedText(message);
			summary = notificationInfoProvider.getLatestText(message, fromUsers.size(), notificationNum);
			launchIntent = notificationInfoProvider.getLaunchIntent(message);
			smallIcon = notificationInfoProvider.getSmallIcon(message);
		}
		if (TextUtils.isEmpty(title)) {
			title = appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString();
		}
		if (TextUtils.isEmpty(ticker)) {
			ticker = username;
		}
		if (TextUtils.isEmpty(summary)) {
			summary = isForeground ? ticker : fromUsers.size() + " / " + notificationNum + ": " + ticker;
		}
		if (launchIntent == null) {
			launchIntent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
		}
		NotificationCompat.Builder builder = createBuilder(smallIcon, title, summary, ticker, launchIntent);
		if (isForeground) {
			notificationManager.notify(FOREGROUND_NOTIFY_ID, builder.build());
			notificationManager.cancel(FOREGROUND_NOTIFY_ID);
		} else {
			notificationManager.notify(NOTIFY_ID, builder.build());
		}
	}

	/**
	 * Notification for a friend request or its answer; a tap opens target.
	 */
	public void sendContactNotifier(String uid, String nickname, String title, String message, Class<?> target) {
		if (appContext == null || notificationManager == null) {
			return;
		}
		Intent intent = new Intent(appContext, target);
		intent.putExtra("uid", uid);
		String contentTitle = !TextUtils.isEmpty(title) ? title : nickname;
		if (TextUtils.isEmpty(contentTitle)) {
			contentTitle = appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString();
		}
		NotificationCompat.Builder builder = createBuilder(0, contentTitle, message,
				TextUtils.isEmpty(nickname) ? message : nickname + ": " + message, intent);
		notificationManager.notify(CONTACT_NOTIFY_ID, builder.build());
	}

	private NotificationCompat.Builder createBuilder(int smallIcon, String title, String text, String ticker,
			Intent intent) {
		if (smallIcon == 0) {
			smallIcon = appContext.getApplicationInfo().icon != 0 ? appContext.getApplicationInfo().icon
					: R.drawable.general_icon_head;
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
				.setSmallIcon(smallIcon).setWhen(System.currentTimeMillis()).setAutoCancel(true)
				.setContentTitle(title).setContentText(text).setTicker(ticker);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			int flags = PendingIntent.FLAG_UPDATE_CURRENT;
			if (Build.VERSION.SDK_INT >= 23) {
				flags |= PendingIntent.FLAG_IMMUTABLE;
			}
			builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, intent, flags));
		}
		return builder;
	}

	/**
	 * Vibrates and plays the default notification tone, unless the phone is silent or this was
	 * already done within the last second.
	 */
	public void viberateAndPlayTone(EMMessage message) {
		if (appContext == null) {
			return;
		}
		long now = System.currentTimeMillis();
		if (now - lastNotifyTime < TONE_INTERVAL) {
			return;
		}
		lastNotifyTime = now;
		AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
			return;
		}
		Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
		}
		if (audioManager == null || audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			Uri toneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone ringtone = toneUri != null ? RingtoneManager.getRingtone(appContext, toneUri) : null;
			if (ringtone != null && !ringtone.isPlaying()) {
				ringtone.play();
			}
		}
	}

	/**
	 * Supplies the texts, icon and tap target of message notifications. Null or 0 keeps the
	 * default.
	 */
	public interface HXNotificationInfoProvider {
		String getDisplayedText(EMMessage message);

		String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

		String getTitle(EMMessage message);

		int getSmallIcon(EMMessage message);

		Intent getLaunchIntent(EMMessage message);
	}
}

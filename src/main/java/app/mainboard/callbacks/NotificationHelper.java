/*
 * Static one-line wrappers over Android notification channel, widget pinning and foreground
 * service calls, all of which exist only from API 26. Callers therefore must check the version
 * first. The sound, vibration and light settings made here take effect only if applied before the
 * channel is registered with NotificationManager.
 */
package app.mainboard.callbacks;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity;

public abstract class NotificationHelper {
    public static void enableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
    }

    public static NotificationChannel createRestoredChannel() {
        // Importance 2 is the platform's low level, which plays no sound.
        return new NotificationChannel("restored_OS_notifications", "Restored", 2);
    }

    public static NotificationChannel createChannel(String id, String name) {
        return new NotificationChannel(id, name, 2);
    }

    public static NotificationChannelGroup createChannelGroup(String id, String name) {
        return new NotificationChannelGroup(id, name);
    }

    public static void disableSound(NotificationChannel notificationChannel) {
        // Passing null as the sound leaves the channel silent.
        notificationChannel.setSound(null, null);
    }

    public static void setChannelSound(NotificationChannel notificationChannel, Uri uri) {
        notificationChannel.setSound(uri, null);
    }

    public static void requestPinWidget(AppWidgetManager appWidgetManager, ComponentName componentName, Bundle bundle, PendingIntent pendingIntent) {
        // The boolean that requestPinAppWidget returns is not passed back to the caller.
        appWidgetManager.requestPinAppWidget(componentName, bundle, pendingIntent);
    }

    public static void startForegroundFromFragment(FragmentActivity fragmentActivity, Intent intent) {
        // A service started this way must call startForeground soon after, or the system treats it
        // as an error.
        fragmentActivity.startForegroundService(intent);
    }

    public static void startForegroundFromActivity(MainActivity mainActivity, Intent intent) {
        mainActivity.startForegroundService(intent);
    }

    public static NotificationChannel createFallbackChannel() {
        // Importance 3 is the platform's default level.
        return new NotificationChannel("fcm_fallback_notification_channel", "Miscellaneous", 3);
    }

    public static void enableLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(true);
    }
}

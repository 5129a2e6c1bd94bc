/*
 * Static helpers over Android platform calls. They build notification channels and then switch off
 * lights and vibration or show content publicly on the lock screen. They also copy an audio focus
 * request into a builder, list a directory, and register broadcast receivers with an export flag.
 * Channel settings made here take effect only if applied before the channel is passed to
 * NotificationManager.createNotificationChannel, because the system keeps the settings from the
 * first registration.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;

import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService;
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService;

import app.floatingplayer.ServiceEventReceiver;

import floatingplayer.ControlReceiver;

public abstract class NotificationHelper {

    /**
     * The channel id is fixed and importance is high; the system keeps the importance from first
     * creation, so editing it here does not change a channel already created on a device.
     */
    public static NotificationChannel createSyncChannel() {
        return new NotificationChannel("SyncingObserver", "New Data Added", NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * The caller supplies the id; low importance shows the notification without sound.
     */
    public static NotificationChannel createForegroundChannel(final String ongoingNotificationChannelId) {
        return new NotificationChannel(ongoingNotificationChannelId, "Foreground Service Channel", NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * The builder starts from every setting of the given request, so callers can change some
     * fields and build a new request.
     */
    public static AudioFocusRequest.Builder audioFocusBuilder(AudioFocusRequest focusRequest) {
        return new AudioFocusRequest.Builder(focusRequest);
    }

    /**
     * The glob "*" matches every entry; the returned stream holds an open handle the caller must
     * close, and a missing or non-directory path throws IOException.
     */
    public static DirectoryStream<Path> openDirectory(final Path dirPath) throws IOException {
        return Files.newDirectoryStream(dirPath, "*");
    }

    /**
     * Must run before the channel is created, or the system keeps lights as first registered.
     */
    public static void disableLights(NotificationChannel channel) {
        channel.enableLights(false);
    }

    /**
     * RECEIVER_EXPORTED lets broadcasts from other apps reach this receiver, unlike the service
     * registrations below.
     */
    public static void registerContextReceiver(final Context ctx, BroadcastReceiver receiver, IntentFilter filter) {
        ctx.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    /**
     * RECEIVER_NOT_EXPORTED accepts only broadcasts from this app; the Alt, Third and Fourth
     * variants below make the same call.
     */
    public static void registerLayoutServiceReceiver(FloatingLayoutService service, ServiceEventReceiver contentReceiver, IntentFilter filters) {
        service.registerReceiver(contentReceiver, filters, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * The same not-exported registration, applied to the video service's control receiver.
     */
    public static void registerVideoServiceReceiver(FloatingVideoPlayerService service, ControlReceiver videoReceiver, IntentFilter filter2) {
        service.registerReceiver(videoReceiver, filter2, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void disableVibration(NotificationChannel mChannel) {
        mChannel.enableVibration(false);
    }

    public static void registerLayoutServiceReceiverAlt(FloatingLayoutService service, final ServiceEventReceiver contentReceiver, IntentFilter filters) {
        service.registerReceiver(contentReceiver, filters, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Public visibility shows the full notification content on a secure lock screen.
     */
    public static void setLockscreenPublic(final NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static void registerLayoutServiceReceiverThird(FloatingLayoutService service, ServiceEventReceiver contentReceiver, IntentFilter filters) {
        service.registerReceiver(contentReceiver, filters, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerLayoutServiceReceiverFourth(FloatingLayoutService service, ServiceEventReceiver contentReceiver, IntentFilter filters) {
        service.registerReceiver(contentReceiver, filters, Context.RECEIVER_NOT_EXPORTED);
    }
}

/*
 * Widget provider for the layout without an image: its play/pause, rewind, forward and favourite
 * buttons send broadcasts back to this class, and its container and image views open MainActivity.
 * onReceive forwards those four actions to FloatingLayoutService while the service runs and passes
 * everything else to AppWidgetProvider, which calls onUpdate for update broadcasts. onUpdate asks
 * the running service, reached through appViewModel, to redraw, or else installs the static layout
 * from getRemoteViews. The flow matches MusicWidgetOnlyButtons2; the layout, the view ids and the
 * logging differ.
 */
package musicplayer.hdvideoplayer.backgroundmusic.utils.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import androidx.core.content.ContextCompat
import an.AdManager
import app.ads.holder.AdSharedHolder
import wm.ComponentProvider
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import app.ui.isServiceRunning
import app.model.AppViewModel
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class MusicWidgetWithoutImage : AppWidgetProvider(), ComponentProvider {

    /**
     * Looked up for each receiver instance at its first use (the container may not be started
     * when the receiver is built). A missing container entry gives null.
     */
    val appViewModel: AppViewModel? by lazy {
        getAdManager().get(AppViewModel::class) as AppViewModel?
    }

    /**
     * Throws NullPointerException if AdSharedHolder.manager has not been set by the time
     * appViewModel is first read.
     */
    override fun getAdManager(): AdManager = AdSharedHolder.manager!!

    companion object RemoteViewsBuilder {

        /**
         * The four button PendingIntents share request code 0 and this class as target, so only
         * the action keeps the system from treating them as one.
         */
        private fun Context.getPendingBroadcast(action: String): PendingIntent {
            val intent = Intent(this, MusicWidgetWithoutImage::class.java).setAction(action)
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            return PendingIntent.getBroadcast(
                this, 0, intent, flags
            )
        }

        /**
         * Used by onUpdate when the service is stopped; it returns a new RemoteViews each time and
         * does not push it itself.
         */
        fun getRemoteViews(context: Context): RemoteViews {
            val widgetLayout = RemoteViews(context.packageName, R.layout.widget_music_layout_without_img)
            // These actions are exactly the strings onReceive accepts; changing one here without
            // changing it there makes that button do nothing.
            widgetLayout.setOnClickPendingIntent(
                R.id.widget_play_pause,
                context.getPendingBroadcast("musicplayer.hdvideoplayer.backgroundmusic.togglepause")
            )
            widgetLayout.setOnClickPendingIntent(
                R.id.widget_rewind,
                context.getPendingBroadcast("musicplayer.hdvideoplayer.backgroundmusic.rewind")
            )
            widgetLayout.setOnClickPendingIntent(
                R.id.widget_forward,
                context.getPendingBroadcast("musicplayer.hdvideoplayer.backgroundmusic.skip")
            )
            widgetLayout.setOnClickPendingIntent(
                R.id.widget_favourite,
                context.getPendingBroadcast("musicplayer.hdvideoplayer.backgroundmusic.favrt")
            )

            val openAppIntent = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            // Tapping the container opens MainActivity with no action or extras.
            widgetLayout.setOnClickPendingIntent(
                R.id.container, PendingIntent.getActivity(
                    context,
                    0,
                    openAppIntent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            // Its "widget" action is what separates this PendingIntent from the container one,
            // since both use request code 0 and extras are not compared.
            val openAudioPlayerIntent = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                action = "widget"
                putExtra("audioFromWidget", "launchPlayer")
            }

            widgetLayout.setOnClickPendingIntent(
                R.id.widget_img, PendingIntent.getActivity(
                    context,
                    0,
                    openAudioPlayerIntent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            return widgetLayout
        }
    }

    /**
     * Unlike MusicWidgetOnlyButtons2, this does not log the incoming action.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        val playerServiceRunning =
            context.isServiceRunning(FloatingLayoutService::class.java)

        val isValidAction = action == "musicplayer.hdvideoplayer.backgroundmusic.togglepause"
                || action == "musicplayer.hdvideoplayer.backgroundmusic.rewind"
                || action == "musicplayer.hdvideoplayer.backgroundmusic.skip"
                || action == "musicplayer.hdvideoplayer.backgroundmusic.favrt"

        // Both conditions are needed: with the service stopped a tap goes to super, which has no
        // case for these actions, so nothing happens.
        if (isValidAction
            && playerServiceRunning
        ) {
            // Sends the same action string to the service as a start command.
            val i = Intent(context, FloatingLayoutService::class.java).setAction(action)
            try {
                // On API 26 and later the started service must call startForeground promptly, as
                // the platform requires.
                if (Build.VERSION.SDK_INT >= 26) {
                    ContextCompat.startForegroundService(context, i)
                } else {
                    context.startService(i)
                }
            } catch (e: Exception) {
                // Start failures are printed and swallowed, so the broadcast still completes.
                e.printStackTrace()
            }
        } else {
            super.onReceive(context, intent)
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        val playerServiceRunning =
            context.isServiceRunning(FloatingLayoutService::class.java)
        // Redrawing is delegated only while the service runs; a null appViewModel or
        // floatingService leaves the widget untouched.
        if (playerServiceRunning) {
            val globalViewModel =
                appViewModel
            val floatingAudioManager = globalViewModel?.floatingService
            floatingAudioManager?.updateWidgets()
        } else {
            // Service is not running, update the widget with static buttons
            try {
                val views = getRemoteViews(context)
                val componentName = ComponentName(context, MusicWidgetWithoutImage::class.java)
                // Replaces the views of all instances of this provider rather than only those in
                // appWidgetIds; exceptions are dropped and the old views remain.
                AppWidgetManager.getInstance(context).updateAppWidget(componentName, views)
            } catch (_: Exception) {
            }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Adds nothing to the base implementation, which is empty.
        super.onDeleted(context, appWidgetIds)
    }
}

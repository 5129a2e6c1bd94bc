/*
 * Home-screen widget provider that shows only transport buttons and passes their taps on to
 * FloatingLayoutService. The companion builds a RemoteViews in which four control buttons each
 * send a broadcast back to this same class with a package-qualified action, and two other views
 * launch MainActivity. onReceive checks that action and, while the service is running, starts the
 * service again with it. Every other broadcast goes to AppWidgetProvider, which turns widget
 * update broadcasts into onUpdate. onUpdate lets the running service redraw through appViewModel,
 * or pushes the static button layout when the service is not running.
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
import android.util.Log
import android.widget.RemoteViews
import app.ui.isServiceRunning
import app.model.AppViewModel
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class MusicWidgetOnlyButtons2 : AppWidgetProvider(), ComponentProvider {

    /**
     * Evaluated once per receiver instance, at its first use (the container may not be started
     * when the receiver is built); the system creates a new instance for each broadcast. A missing
     * container entry leaves this null.
     */
    val appViewModel: AppViewModel? by lazy {
        getAdManager().get(AppViewModel::class) as AppViewModel?
    }

    /**
     * Both ComponentProvider and appViewModel depend on this; AdSharedHolder.manager must already
     * be set, or the !! throws NullPointerException on first access.
     */
    override fun getAdManager(): AdManager = AdSharedHolder.manager!!

    companion object RemoteViewsBuilder {

        /**
         * Every button uses request code 0 and the same target class, so these PendingIntents stay
         * distinct only because their actions differ; extras and flags do not count when the
         * system matches them. On S and later the intent is marked mutable, and earlier versions
         * use FLAG_UPDATE_CURRENT.
         */
        private fun Context.getPendingBroadcast(action: String): PendingIntent {
            val intent = Intent(this, MusicWidgetOnlyButtons2::class.java).setAction(action)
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
         * Builds a fresh layout on each call and caches nothing, so it only shows once a caller
         * hands it to AppWidgetManager, as onUpdate does.
         */
        fun getRemoteViewsJustButtons(context: Context): RemoteViews {
            val widgetLayout = RemoteViews(context.packageName, R.layout.widget_layout_without_img)
            // These action strings must match the list in onReceive exactly; a click carrying any
            // other action falls through to super, which ignores it.
            widgetLayout.setOnClickPendingIntent(
                2131362175,
                context.getPendingBroadcast("musicplayer.hdvideoplayer.backgroundmusic.togglepause")
            )
            widgetLayout.setOnClickPendingIntent(
                2131362179,
                context.getPendingBroadcast("musicplayer.hdvideoplayer.backgroundmusic.rewind")
            )
            widgetLayout.setOnClickPendingIntent(
                2131362173,
                context.getPendingBroadcast("musicplayer.hdvideoplayer.backgroundmusic.skip")
            )
            widgetLayout.setOnClickPendingIntent(
                R.id.widget_favourite,
                context.getPendingBroadcast("musicplayer.hdvideoplayer.backgroundmusic.favrt")
            )

            val openAppIntent = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            // Both activity PendingIntents also use request code 0; they stay separate because
            // this intent has no action while the one below has "widget".
            widgetLayout.setOnClickPendingIntent(
                2131364152, PendingIntent.getActivity(
                    context,
                    0,
                    openAppIntent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            // Differs from openAppIntent by the "widget" action and the audioFromWidget extra; the
            // extra alone would not make a separate PendingIntent.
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

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        Log.e("Music Widget", "Widget received action button2: $action")
        // Checked on every broadcast, so the service state alone decides whether a tap is acted
        // on.
        val playerServiceRunning =
            context.isServiceRunning(FloatingLayoutService::class.java)

        val isValidAction = action == "musicplayer.hdvideoplayer.backgroundmusic.togglepause"
                || action == "musicplayer.hdvideoplayer.backgroundmusic.rewind"
                || action == "musicplayer.hdvideoplayer.backgroundmusic.skip"
                || action == "musicplayer.hdvideoplayer.backgroundmusic.favrt"

        // A tap while the service is stopped reaches AppWidgetProvider, which has no case for
        // these actions, so the widget does nothing until playback runs.
        if (isValidAction
            && playerServiceRunning
        ) {
            // The tap's action is passed unchanged, and the service is started with it rather than
            // bound.
            val i = Intent(context, FloatingLayoutService::class.java).setAction(action)
            try {
                // From API 26 a foreground start is used; the platform then requires the service
                // to call startForeground soon after.
                if (Build.VERSION.SDK_INT >= 26) {
                    ContextCompat.startForegroundService(context, i)
                } else {
                    context.startService(i)
                }
            } catch (e: Exception) {
                // A refused start is only printed, so the receiver returns normally and the tap is
                // lost.
                e.printStackTrace()
            }
        } else {
            super.onReceive(context, intent)
        }
    }

    /**
     * Reached through super.onReceive when the system sends an update broadcast.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        Log.d("Music Widget", "Widget's onUpdate()")
        val playerServiceRunning =
            context.isServiceRunning(FloatingLayoutService::class.java)
        if (playerServiceRunning) {
            // Update the widget with the latest data
            val floatingLayout = appViewModel?.floatingService
            // Null when appViewModel, floatingService or playBucket is missing; the value is only
            // logged.
            val queueSize = floatingLayout?.playBucket?.size
            Log.e(
                "Music Widget", "MusicWidgetOnlyButtons2: $queueSize"
            )
            // Redrawing is left to the service; if appViewModel or floatingService is null, the
            // widget keeps its previous content.
            floatingLayout?.updateWidgets()
        } else {
            // Service is not running, update the widget with static buttons
            try {
                val views = getRemoteViewsJustButtons(context)
                val componentName = ComponentName(context, MusicWidgetOnlyButtons2::class.java)
                // Updates every instance of this provider through the ComponentName, not just the
                // ids in appWidgetIds; any failure is swallowed and the old content stays.
                AppWidgetManager.getInstance(context).updateAppWidget(componentName, views)
            } catch (_: Exception) {
            }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        Log.d("Music Widget", "Deleting widget")
        // The base implementation is empty, so deleting a widget only writes the log line.
        super.onDeleted(context, appWidgetIds)
    }
}

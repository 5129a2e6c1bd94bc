/*
 * Home-screen widget provider with play/pause, previous, next and favourite buttons plus two
 * labels that open MainActivity. getRemoteViews wires each button to a broadcast aimed back at
 * this receiver. While FloatingLayoutService runs, onUpdate hands refreshing to that service and
 * onReceive relays the four button actions to it. Otherwise onUpdate pushes freshly built views
 * and onReceive falls back to the standard provider dispatch. The playback holder comes lazily
 * from the shared container through getAdManager.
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



import app.model.AppViewModel
import app.ui.isServiceRunning




import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class MusicWidget : AppWidgetProvider(),
    ComponentProvider {

  // Looked up at the first broadcast, not at construction: the container may not be started when
  // the receiver is built.
  private val playbackHolder by lazy { getAdManager().get(AppViewModel::class) as AppViewModel? }

  /**
   * appWidgetIds is not read: the fallback path pushes views to every instance of this provider
   * through its ComponentName.
   */
  override fun onUpdate(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetIds: IntArray
  ) {
    if (context.isServiceRunning(FloatingLayoutService::class.java)
    ) { // if the service is running, let it update the widgets
      // If the holder or its floatingService is null this call is skipped and the method still
      // returns, so this broadcast pushes no views.
      playbackHolder?.floatingService?.updateWidgets()
      return
    }

    // Any exception while building or pushing the views is swallowed without logging.
    try {
      val views = getRemoteViews(context)
      val playerWidget = ComponentName(context, MusicWidget::class.java)
      AppWidgetManager.getInstance(context).updateAppWidget(playerWidget, views)
    } catch (e: Exception) {}
  }

  override fun onDeleted(context: Context, appWidgetIds: IntArray) {
    super.onDeleted(context, appWidgetIds)
  }

  /**
   * Only the four button actions, and only while FloatingLayoutService runs, are handled here.
   * Every other action, and those four when the service is stopped, goes to super.onReceive, which
   * dispatches only the standard widget broadcasts.
   */
  override fun onReceive(context: Context, intent: Intent) {
    val action = intent.action
    val isMiniServiceh =
      context.isServiceRunning(FloatingLayoutService::class.java)
    if ((action == "musicplayer.hdvideoplayer.backgroundmusic.togglepause"
            || action == "musicplayer.hdvideoplayer.backgroundmusic.rewind"
            || action == "musicplayer.hdvideoplayer.backgroundmusic.skip"
            || action == "musicplayer.hdvideoplayer.backgroundmusic.favrt") && isMiniServiceh
    ) {
      // The service intent carries the same action string, so the service can tell which button
      // was pressed.
      val serviceIntent = Intent(context, FloatingLayoutService::class.java).setAction(action)
      try {
        // Android O and later restrict starting services from the background, so that branch calls
        // startForegroundService and older versions call startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          ContextCompat.startForegroundService(context, serviceIntent)
        } else {
          context.startService(serviceIntent)
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }

      return
    } else {
      super.onReceive(context, intent)
    }
  }

  companion object {
    /**
     * Builds a new RemoteViews on each call. onReceive tests the action strings given to the
     * buttons, so they must match the strings checked there exactly.
     */
    fun getRemoteViews(context: Context): RemoteViews {
      val views = RemoteViews(context.packageName, R.layout.widget_my)
      views.setOnClickPendingIntent(
          R.id.imgPlay, getPendingBroadcast(
              context, "musicplayer.hdvideoplayer.backgroundmusic.togglepause"
          )
      )
      views.setOnClickPendingIntent(
          R.id.btn_prev, getPendingBroadcast(
              context, "musicplayer.hdvideoplayer.backgroundmusic.rewind"
          )
      )
      views.setOnClickPendingIntent(
          R.id.btn_next, getPendingBroadcast(
              context, "musicplayer.hdvideoplayer.backgroundmusic.skip"
          )
      )
      views.setOnClickPendingIntent(
          R.id.btn_fav, getPendingBroadcast(
              context, "musicplayer.hdvideoplayer.backgroundmusic.favrt"
          )
      )
      val appPendingIntent = Intent(context, MainActivity::class.java)
      appPendingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      views.setOnClickPendingIntent(
          R.id.tv_music,
          PendingIntent.getActivity(
              context, 0, appPendingIntent,
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
          )
      )
      // This intent's action differs from the one above, so with the same request code 0 the
      // system still treats the two as separate PendingIntents. The extra alone would not
      // distinguish them.
      val playerIntent = Intent(context, MainActivity::class.java)
      playerIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      playerIntent.action = "widget"
      playerIntent.putExtra(
          "audioFromWidget", "launchPlayer"
      )
      views.setOnClickPendingIntent(
          R.id.tv_play_now,
          PendingIntent.getActivity(
              context, 0, playerIntent,
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
          )
      )
      return views
    }

    /**
     * All four broadcasts share request code 0 and target this class, so only their action strings
     * keep them distinct. FLAG_MUTABLE is used from S on, and FLAG_UPDATE_CURRENT before.
     */
    private fun getPendingBroadcast(
      context: Context,
      action: String
    ): PendingIntent {
      return PendingIntent.getBroadcast(
          context,
          0,
          Intent(context, MusicWidget::class.java).setAction(action),
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
      )
    }
  }

  /**
   * The !! throws if AdSharedHolder.manager is unset, and playbackHolder reaches this on its first
   * access.
   */
  override fun getAdManager(): AdManager = AdSharedHolder.manager!!
}

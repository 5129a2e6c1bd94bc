/*
 * Cover-and-buttons widget provider with the same control flow as MusicWidget. Its layout wires
 * play/pause, previous, next and favourite to broadcasts aimed back at this receiver, and an image
 * and a play-now label to MainActivity. While FloatingLayoutService runs, onUpdate defers to the
 * service and onReceive relays the four button actions to it. Otherwise onUpdate pushes freshly
 * built views to every instance, and other broadcasts go through the standard provider dispatch.
 * The playback holder comes lazily from the shared container via getAdManager.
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



import app.model.AppViewModel
import app.ui.isServiceRunning




import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class MusicWidgetOnlyButtons : AppWidgetProvider(), ComponentProvider {

  /**
   * Resolved once per receiver instance, at its first broadcast: the container may not be started
   * when the receiver is built. The cast throws if the lookup yields another type.
   */
  private val playbackHolder by lazy { getAdManager().get(AppViewModel::class) as AppViewModel? }

  /**
   * The fallback path ignores appWidgetIds and updates all instances through the ComponentName.
   */
  override fun onUpdate(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetIds: IntArray
  ) {
    Log.d("Music Widget", "Widget's onUpdate()")
    if (context.isServiceRunning(FloatingLayoutService::class.java)
    ) { // if the service is running, let it update the widgets
      // Size of the service's playBucket, read only for the log line below. It is null when the
      // holder, the service or playBucket is null.
      val length  = playbackHolder?.floatingService?.playBucket?.size
      Log.e("Music Widget", "MusicWidgetOnlyButtons: $length" )
      // This call is skipped when the holder or service is null, yet the method still returns, so
      // this broadcast leaves the widget untouched.
      playbackHolder?.floatingService?.updateWidgets()
      return
    }

    // Failures while building or pushing the views are swallowed without logging.
    try {
      val views = getRemoteViewsJustButtons(context)
      val playerWidget = ComponentName(context, MusicWidgetOnlyButtons::class.java)
      AppWidgetManager.getInstance(context).updateAppWidget(playerWidget, views)
    } catch (e: Exception) {
    }
  }

  override fun onDeleted(context: Context, appWidgetIds: IntArray) {
    Log.d("Music Widget", "Deleting widget-111")
    super.onDeleted(context, appWidgetIds)
  }

  /**
   * A button action arriving while the service is stopped goes to super.onReceive, which handles
   * only the standard widget broadcasts, so the tap has no effect.
   */
  override fun onReceive(context: Context, intent: Intent) {
    val action = intent.action
    Log.e("Music Widget", "Widget received action: " + action)
    val isMiniServiceRunning =
      context.isServiceRunning(FloatingLayoutService::class.java)
    if ((action == "musicplayer.hdvideoplayer.backgroundmusic.togglepause"
            || action == "musicplayer.hdvideoplayer.backgroundmusic.rewind"
            || action == "musicplayer.hdvideoplayer.backgroundmusic.skip"
            || action == "musicplayer.hdvideoplayer.backgroundmusic.favrt") && isMiniServiceRunning
    ) {
      // The service gets the same action string, so it can tell which button was tapped.
      val serviceIntent = Intent(context, FloatingLayoutService::class.java).setAction(action)
      try {
        // From Android O, background service starts are restricted, so that branch uses startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          ContextCompat.startForegroundService(context, serviceIntent)
        } else {
          context.startService(serviceIntent)
        }
      } catch (ex: Exception) {
        ex.printStackTrace()
      }
      return
    } else {
      super.onReceive(context, intent)
    }
  }

  companion object {
    /**
     * Every broadcast uses request code 0 and targets this class, so only the action string keeps
     * the four PendingIntents apart. FLAG_MUTABLE is used from S on, and FLAG_UPDATE_CURRENT
     * before.
     */
    private fun getPendingBroadcast(
      context: Context,
      action: String
    ): PendingIntent {
      return PendingIntent.getBroadcast(
          context,
          0,
          Intent(context, MusicWidgetOnlyButtons::class.java).setAction(action),
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
      )
    }

    /**
     * Builds a new RemoteViews on each call. The action strings here must match those tested in
     * onReceive, or the buttons stop reaching the service.
     */
    fun getRemoteViewsJustButtons(context: Context): RemoteViews {
      val views =
        RemoteViews(context.packageName, R.layout.widget_my_cover_buttons)
      views.setOnClickPendingIntent(
          R.id.btn_play, getPendingBroadcast(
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
          R.id.img, PendingIntent.getActivity(
              context, 0, appPendingIntent,
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
          )
      )
      // Its action differs from the image's intent, so both request-code-0 PendingIntents stay
      // separate. The extra alone would not make them distinct.
      val playerIntent = Intent(context, MainActivity::class.java)
      playerIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      playerIntent.action = "widget"
      playerIntent.putExtra(
          "audioFromWidget", "launchPlayer"
      )
      views.setOnClickPendingIntent(
          R.id.tv_play_now, PendingIntent.getActivity(
              context, 0, playerIntent,
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
          )
      )
      return views
    }
  }

  /**
   * Throws if AdSharedHolder.manager is unset. playbackHolder reaches this on its first access.
   */
  override fun getAdManager(): AdManager = AdSharedHolder.manager!!
}

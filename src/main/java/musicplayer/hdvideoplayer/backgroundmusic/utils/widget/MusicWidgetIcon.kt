/*
 * Icon-only widget provider whose single view opens MainActivity when tapped. onUpdate builds that
 * view with getRemoteViewsJustIcon and pushes it to every instance of this provider. Unlike the
 * other providers, it never checks for the floating service and does not override onReceive.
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





import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class MusicWidgetIcon : AppWidgetProvider(), ComponentProvider {

  /**
   * appWidgetIds is ignored: the ComponentName targets all instances. Any exception while building
   * or pushing the view is swallowed.
   */
  override fun onUpdate(
    context: Context, appWidgetManager: AppWidgetManager,
    appWidgetIds: IntArray
  ) {
    Log.d("Music Widget","Widget's onUpdate()")
    try {
      val views = getRemoteViewsJustIcon(context)
      val playerWidget = ComponentName(context, MusicWidgetIcon::class.java)
      AppWidgetManager.getInstance(context).updateAppWidget(playerWidget, views)
    } catch (e: Exception) {}
  }

  override fun onDeleted(context: Context, appWidgetIds: IntArray) {
    Log.d("Music Widget","Deleting widget")
    super.onDeleted(context, appWidgetIds)
  }

  companion object {

    private fun getPendingIntent(
      context: Context,
      action: String
    ): PendingIntent {
      return PendingIntent.getBroadcast(
          context,
          0,
          Intent(context, MusicWidgetIcon::class.java).setAction(action),
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
      )
    }

    /**
     * The launch intent has no action or extras, only FLAG_ACTIVITY_NEW_TASK, because the widget
     * starts the activity from outside any existing task.
     */
    fun getRemoteViewsJustIcon(context: Context): RemoteViews {
      val views = RemoteViews(context.packageName, R.layout.widget_my_icon)
      val appPendingIntent = Intent(context, MainActivity::class.java)
      appPendingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      views.setOnClickPendingIntent(
          R.id.widget_icon, PendingIntent.getActivity(
              context, 0, appPendingIntent,
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
          )
      )
      return views
    }
  }

  /**
   * The non-null assertion throws if AdSharedHolder.manager is unset.
   */
  override fun getAdManager(): AdManager = AdSharedHolder.manager!!
}

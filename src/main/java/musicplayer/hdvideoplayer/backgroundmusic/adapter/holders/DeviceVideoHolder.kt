/*
 * Binds one device-video row in a RecyclerView: it fills three text views from a SongRecord, loads
 * a thumbnail with Glide over an accent-tinted placeholder, and sets tap, long-press and
 * menu-button handlers. A tap plays the list from the item's index. The menu button and long-press
 * open the main fragment's options sheet, and the code the user picks goes through handleClick to
 * playback, a view-model handoff, floating-window playback or deleteVideo. setData stores the
 * item's index in videoPosition, and the handlers and deletion read it later, so setData must run
 * before any of them. Deletion goes through MediaStore: a direct delete up to Android 10, and a
 * system confirmation request on Android 11 and later, with the activity's pending fields
 * recording what is being deleted.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.IntentSender
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.IntentSenderRequest
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.MenuActionHandler
import app.ui.formatDuration
import analytics.Analytics
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.model2.MediaItem2
import app.model2.SongRecord
import app.ui.ThemeUtils
import app.ui.runWhenAttached
import app.ui.showToast
import java.io.File
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class DeviceVideoHolder(private var itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {

    /**
     * Index of the bound record within the list passed to setData. It is null until setData runs,
     * and most readers fall back to -1.
     */
    private var videoPosition: Int? = null
    val tv_videoName = itemViewGroup.findViewById<TextView>(R.id.tv_videoName)
    val tv_videoTime = itemViewGroup.findViewById<TextView>(R.id.tv_videoTime)
    val tv_videoDimension = itemViewGroup.findViewById<TextView>(R.id.tv_videoDimension)
    val iv_video_thumb = itemViewGroup.findViewById<ImageView>(R.id.iv_video_thumb)
    val iv_deviceVideoMenu = itemViewGroup.findViewById<ImageView>(R.id.iv_deviceVideoMenu)
    val cl_device_video_item =
        itemViewGroup.findViewById<ConstraintLayout>(R.id.cl_device_video_item)


    fun setData(
        model: SongRecord,
        list: ArrayList<SongRecord>,
        pos: Int) {

        // indexOf uses equals and returns the first match, or -1 if the record is absent. The pos
        // argument is not used, so two records that are equal both resolve to the first one's
        // index.
        videoPosition = list.indexOf(model)
        tv_videoName.text = model.genre
        // When artist is empty the dimension text is left as it was. When artist is null the let
        // yields null and the text is cleared. Otherwise the value is parsed as a Long, which
        // throws on non-numeric text, and passed to formatDuration as a string.
        if (model.artist != "") {
            tv_videoDimension.text = model.artist?.let { itemViewGroup.context.formatDuration(it.toLong().toString()) }
        }
        tv_videoTime.text = model.path

        // The cast throws ClassCastException if the item view's context is not a MainActivity.
        // themeCode falls back to 0 when there is no main fragment.
        val fragment = (itemViewGroup.context as MainActivity).mainFragment
        val selectedTheme = fragment?.themeCode ?: 0
        // The tint is applied before loading, so the placeholder shows in the accent color until a
        // frame arrives.
        ThemeUtils.tintImage(iv_video_thumb, ThemeUtils.getAccentColorId(selectedTheme, iv_video_thumb.context))



        Glide.with(itemViewGroup.context).load(model.url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the accent tint is reapplied. Returning true marks the failure as
                    // handled, so Glide does not put its own error drawable on the target.
                    ThemeUtils.tintImage(
                        iv_video_thumb,
                        ThemeUtils.getAccentColorId(selectedTheme, iv_video_thumb.context)
                    )

                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true below stops Glide from setting the resource on the target, so
                    // the drawable is set here by hand. The transparent color filter clears the
                    // accent tint that would otherwise cover the thumbnail.
                    iv_video_thumb.setImageDrawable(resource)
                    iv_video_thumb.setColorFilter(Color.TRANSPARENT)

                    return true
                }
            })
            .centerCrop()
            .placeholder(R.drawable.movie_placeholder)
            .into(iv_video_thumb)

        // The menu button and the long-press build the same MediaItem2 with the same six flags.
        // Each sends the chosen option code to handleClick together with the stored index.
        iv_deviceVideoMenu.setOnClickListener {
            val activity = itemViewGroup.context as MainActivity
            activity.mainFragment?.showOptionsSheet(
                false, true, false, true, false, false,
                MediaItem2(model.genre, model.name, null, null, null, model.url, null, model.path, model.url?.let { uri -> Uri.parse(uri) }),
                { clickItem: Int ->
                    handleClick(clickItem, list, videoPosition ?: -1, model, itemViewGroup.context as MainActivity)
                })
        }

        cl_device_video_item.setOnLongClickListener {
            (itemViewGroup.context as MainActivity).mainFragment?.showOptionsSheet(
                false, true, false, true, false, false,
                MediaItem2(model.genre, model.name, null, null, null, model.url, null, model.path, model.url?.let { uri -> Uri.parse(uri) }),
                { clickItem: Int ->
                    handleClick(clickItem, list, videoPosition ?: -1, model, itemViewGroup.context as MainActivity)
                })
            // Returning true consumes the long-press, so the tap listener does not also fire.
            return@setOnLongClickListener true
        }


        // Plays the list starting at the stored index, which is -1 when the record was not found
        // in the list.
        cl_device_video_item.setOnClickListener {
            val fragment = (itemViewGroup.context as MainActivity).mainFragment
            val position = videoPosition ?: -1
            fragment?.playVideoOnce(position, list)
        }
        // Moves the thumbnail from 50 px right and 100 px down back to its laid-out place over 500
        // ms on every bind. Because the end offset is 0, leaving fillAfter false changes nothing
        // at the end.
        val animation: Animation = TranslateAnimation(50f, 0f, 100f, 0f)
        animation.duration = 500
        animation.fillAfter = false
        iv_video_thumb.startAnimation(animation)

    }

    /**
     * Finds every MediaStore video row whose DATA column equals the record's url, then deletes it
     * or asks the user to confirm deletion. The !! sits outside the try, so a null url throws to
     * the caller.
     */
    private fun deleteVideo(activity: MainActivity, item: SongRecord) {
        val path = item.url!!
        val deletePosition = videoPosition ?: -1
        var deleted = false

        try {
            val file = File(path)
            Analytics.dblog("MediaViewModel : Removing Delete Video FILE: ${file}")
            // When no file exists at the path, nothing is queried and deleted stays false.
            if (file.exists()) {
                val contentResolver = activity.contentResolver
                val selection = MediaStore.Video.Media.DATA + "=?"
                val selectionArgs = arrayOf(file.absolutePath)
                val projection = arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA)

                // On Android 10 and later the primary external volume is queried; earlier versions
                // use the legacy external content URI.
                val cursor = contentResolver.query(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Video.Media.getContentUri(
                        MediaStore.VOLUME_EXTERNAL_PRIMARY
                    ) else {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }, projection, selection, selectionArgs, null
                )

                // Delete Video:
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        val _id =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID))
                        // A non-numeric _ID makes toLong throw, and the outer catch only logs it.
                        val id = _id.toLong()
                        Analytics.dblog("MediaReadWriteUtil: Removing Selected ID :$id")
                        try {
                            val contentUri = ContentUris.withAppendedId(
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Video.Media.getContentUri(
                                    MediaStore.VOLUME_EXTERNAL_PRIMARY
                                ) else {
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                }, id
                            )

                            // For API 30+
                            val deleteRequest = mutableListOf<Uri>().also { it.add(contentUri) }
                            val editPendingIntent: IntentSender?
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                // The position and path are stored on the activity before the
                                // system delete-confirmation request is built and launched.
                                activity.pendingRequestCode = deletePosition
                                activity.pendingFilePath = path
                                val pendingIntent =
                                    MediaStore.createDeleteRequest(
                                        activity.contentResolver,
                                        deleteRequest
                                    )
                                editPendingIntent = pendingIntent.intentSender
                            } else {
                                editPendingIntent = null
                            }

                            if (editPendingIntent != null) {
                                val intentSenderRequest =
                                    IntentSenderRequest.Builder(editPendingIntent)
                                        .build()
                                // When the fragment or its launcher is null, no request is
                                // launched and nothing else happens.
                                activity.mainFragment?.intentSenderLauncher?.launch(intentSenderRequest)
                            }
                            // On Android 11 and later this branch is skipped, so only the
                            // confirmation request is made. Up to Android 10 the row is deleted
                            // directly, and the loop stops at the first successful delete.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                activity.contentResolver.delete(
                                    contentUri, "_id = ?", arrayOf(id.toString())
                                )
                                // Deleted directly: stop here and refresh the list below
                                deleted = true
                                break
                            }
                        } catch (securityException: SecurityException) {
                            // On Android 10 and later only a RecoverableSecurityException is
                            // handled, by launching its user-action intent after recording the
                            // same pending fields. Any other SecurityException is rethrown and
                            // ends in the outer catch.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                val recoverableSecurityException =
                                    securityException as? RecoverableSecurityException
                                        ?: throw securityException

                                val pendingIntent =
                                    recoverableSecurityException.userAction.actionIntent.intentSender
                                activity.pendingRequestCode = deletePosition
                                activity.pendingFilePath = path
                                activity.mainFragment?.intentSenderLauncher?.launch(
                                    IntentSenderRequest.Builder(pendingIntent).build()
                                )
                            } else {
                                throw securityException
                            }
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            // Every failure here, including rethrown security exceptions, is only logged, and the
            // list is left unchanged.
            Analytics.dblog("MediaVM :Removing Delete Error: ${e}")
        }
        // deleted becomes true only after a direct delete. After a confirmation request or a
        // recoverable exception, nothing is updated here. videoPosition!! throws if setData never
        // ran.
        if (deleted) {
            activity.mainFragment?.containerFragment?.update(videoPosition!!, item.url!!)
        }
    }

    /**
     * Option codes: 1 plays the list from position, 3 stores the item and list in the view model
     * and runs attached action 9, 6 plays in the floating window, 5 deletes.
     */
    private fun handleClick(
        clickItem: Int,
        data: ArrayList<SongRecord>,
        position: Int,
        deviceItem: SongRecord,
        activity: MainActivity
    ) {
        // Codes other than 1, 3, 5 and 6 do nothing.
        when (clickItem) {
            1 -> {
                val fragment = (itemViewGroup.context as MainActivity).mainFragment

                Log.e("CHECK_PLAY_ALL", "PLAY_ALL Called list : ${data.size} - pos : ${position}")

                // position may be -1 when the record was not found in the list.
                fragment?.playVideoOnce(position, data)
            }

            3 -> {
                val fragment = (itemViewGroup.context as MainActivity).mainFragment
                if (fragment != null) {
                    // The progress overlay is shown here and is never hidden in this class.
                    fragment.binding?.progressOverlay?.visibility = View.VISIBLE

                    val holderViewModel = fragment.viewModel
                    holderViewModel.apply {
                        currentItem = deviceItem
                        pendingPlaylists = data
                        lastSelectedId = position
                    }
                    // The view-model fields are filled first, then MenuActionHandler(9) is invoked
                    // through runWhenAttached with the fragment.
                    fragment.runWhenAttached { MenuActionHandler(9).invoke(it) }
                }
            }

            6 -> {
                val fragment = (itemViewGroup.context as MainActivity).mainFragment


                // The list plays in the floating window from this position.
                fragment?.openVideoInWindow(data, position, false)
            }

            5 -> {

                // With no floating service running, the video is deleted at once.
                if (activity.mainFragment?.floatingService == null) {
                    deleteVideo(activity, deviceItem)
                } else {
                    // Takes the imagePath of the item at the floating service's currentIndex. An
                    // out-of-range index or a null path gives the string "null", which lets
                    // deletion go ahead. For example, if index 2 is playing and its imagePath
                    // equals this url, a toast is shown and nothing is deleted.
                    val isSameFile =
                        activity.mainFragment?.floatingService?.let { it.playBucket.getOrNull(it.currentIndex)?.imagePath } ?: "null"
                    if (isSameFile != deviceItem.url) {
                        deleteVideo(activity, deviceItem)
                    } else {
                        activity.showToast(
                            activity.getString(R.string.please_stop_playing_to_update)
                        )
                    }
                }
            }
        }
    }


    /**
     * Logs when an animation starts and ends, and ignores repeats.
     */
    inner class MyAnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(arg0: Animation?) {
            Analytics.dblog("Animation: Started  ")
        }

        override fun onAnimationRepeat(arg0: Animation?) {}
        override fun onAnimationEnd(arg0: Animation?) {
            Analytics.dblog("Animation: Ended ")
        }
    }
}

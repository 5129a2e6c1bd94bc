/*
 * Handles an incoming intent for the main fragment in one of three modes, picked by the
 * constructor's number. Mode 0 takes a Boolean and, when it is true, starts the intent for a
 * result. Mode 1 takes the MainActivity, closes an open video player, forces portrait, then
 * launches a coroutine that runs a fresh handler in mode 2. Mode 2 turns the intent's content or
 * file URI into SongRecord entries. If any were built, it closes an open audio player and posts
 * the list to a DispatchRunnable 500 ms later.
 */
package app.main.callbacks

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.activity.ExceptionLogger
import app.dispatch.DispatchRunnable
import android.text.format.Formatter
import analytics.Analytics
import app.model2.SongRecord
import app.player.AudioPlayerFragment2
import app.player.VideoPlayerFragment
import app.ui.formatDuration
import app.ui.logCrashlyticsSection
import app.ui.updateBottomNavigation
import com.hm.admanagerx.printIt
import java.io.File
import java.io.FileInputStream
import java.util.ArrayList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class MainIntentHandler(fragment: MainFragment,intent: Intent,thx:Int) : (Any?) -> Unit {
    private val mode: Int = thx
    private val fragment: MainFragment = fragment
    private val intent: Intent = intent
    override fun invoke(lte: Any?) {
        // Any mode other than 0 and 1 falls through to the else branch, which is the URI-reading
        // path.
        when(mode){
            0 ->{ val downloadSaving= lte as Boolean
                if (downloadSaving) {
                    // Request code 25 identifies this launch when its result comes back to the
                    // fragment's onActivityResult.
                    fragment.startActivityForResult(intent, 25)
                }

            }
            1 -> { val mainActivity = lte as MainActivity
                // ExceptionLogger is built with CoroutineExceptionHandler.Key and added to the
                // launch context below, so it takes the handler slot for failures that escape the
                // mode 2 run.
                val tx = ExceptionLogger(CoroutineExceptionHandler.Key, 1)
                val fragmentManager = mainActivity.supportFragmentManager
                val videoPlayerFragment = fragmentManager.findFragmentByTag("videoPlayer") as? VideoPlayerFragment

                // The pop is tried only while the fragment is resumed, its state is not saved and
                // its activity is neither finishing nor destroyed, because FragmentManager throws
                // IllegalStateException on a pop after state has been saved; any other exception
                // is logged under the fragment's tag.
                if (videoPlayerFragment != null && !fragment.isStateSaved && fragment.activity != null && !fragment.activity!!.isFinishing && fragment.activity != null && !fragment.activity!!.isDestroyed && fragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    try {
                        if (fragment.context != null) {
                            fragment.context?.let { it.logCrashlyticsSection("checkIntent videoPlayer MainFragment") }
                        }
                        mainActivity.supportFragmentManager.popBackStack()
                    } catch (e: Exception) {
                        if (fragment.context != null) { fragment.context?.let { it.logCrashlyticsSection("checkIntent videoPlayer MainFragment Catch") }  }
                        Log.getStackTraceString(e).printIt(fragment.logTag)
                    }
                }
                // Landscape is switched to portrait; any other orientation is left as it is.
                if (fragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mainActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                // Reads the intent's video in the fragment's lifecycle scope, so it is cancelled
                // when that lifecycle is destroyed.
                fragment.lifecycleScope.launch(Dispatchers.Main + tx) { MainIntentHandler(fragment, intent, 2).invoke(mainActivity) }

            }
            else ->{   val mainActivity = lte as MainActivity
                fragment.viewModel
                // This line sits outside the try below, so an intent without data throws here, and
                // when run from the launch above the exception goes to the context's handler
                // instead of the local catch.
                val uri: Uri = intent.data!!
                val path = uri.path
                // Holds one SongRecord per readable video; it stays empty when the scheme is
                // neither content nor file, when the file does not exist, or when reading throws
                // before a row is added.
                val list = ArrayList<SongRecord>()
                try {
                      Analytics.debug()

                        if (uri.toString().startsWith("content")) {
                                 try {
                                    // Grants read and write access on the URI to the activities
                                    // that resolve the intent, skipping every package except this
                                    // app's own; a SecurityException here is only recorded, and
                                    // the query still runs.
                                    val resInfoList = mainActivity.packageManager.queryIntentActivities(
                                        intent, PackageManager.MATCH_DEFAULT_ONLY
                                    )
                                    for (resolveInfo in resInfoList) {
                                        if (resolveInfo.activityInfo.packageName != mainActivity.packageName) continue
                                        mainActivity.grantUriPermission(
                                            resolveInfo.activityInfo.packageName, uri,
                                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                        )
                                    }
                                } catch (se: SecurityException) {
                                    Analytics.debug()

                                }

                            val projection = arrayOf(
                                MediaStore.Video.Media.DATA,
                                MediaStore.Video.Media._ID,
                                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                                MediaStore.Video.Media.DATE_ADDED,
                                MediaStore.Video.Media.DURATION,
                                MediaStore.Video.Media.WIDTH,
                                MediaStore.Video.Media.HEIGHT
                            )
                            // query can return null; both column indices are then null and the
                            // loop never runs, leaving the list empty.
                            val cursor = mainActivity.contentResolver.query(uri, projection, null, null, null)
                            val pathIntent = cursor?.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                            val videoIDIntent = cursor?.getColumnIndexOrThrow(MediaStore.Video.Media._ID)

                            // These are declared outside the loop, so each row overwrites the
                            // previous row's values.
                            var realPath:String ? = null
                            // Keeps the last known duration when a file reports none
                            var durationSt:String = "00:00"
                            var fileName:String ?= null
                            var size:String ?= null
                            var resolution:String ?= null
                            var width:Int ?= null
                            var height:Int ?= null
                            while (cursor != null && cursor.moveToNext()) {
                                realPath = pathIntent?.let { cursor.getString(it) }
                                val id = videoIDIntent?.let { cursor.getString(it) }
                                // A null path from the row makes the File constructor throw
                                // NullPointerException, which ends the loop through the outer
                                // catch.
                                val file = File(realPath)
                                if (file.exists()) {
                                    val mmr = MediaMetadataRetriever()
                                    Log.e("video", "path ${file.absoluteFile}")
                                    mmr.setDataSource( FileInputStream(file.absoluteFile).fd)
                                    // resolution receives the date metadata and size the duration
                                    // in milliseconds, both as strings that may be null; they go
                                    // into the record under those names.
                                    resolution = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE)
                                    size = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                    width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
                                    height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
                                    if (size != null) durationSt = mainActivity.formatDuration(size)
                                    // Example: for /storage/emulated/0/Movies/clip.mp4 the last
                                    // slash comes right before clip.mp4, so fileName is clip.mp4;
                                    // for a path with no slash, lastIndexOf gives -1, plus one is
                                    // 0, and the whole path is kept.
                                    fileName = realPath!!.substring(realPath.lastIndexOf("/") + 1)
                                    val fileNameArray = ArrayList<String?>()
                                    fileNameArray.add(fileName)
                                    // A null or non-numeric id throws and ends the loop. Rows
                                    // added before it stay in the list.
                                    // Fields in MediaLoader's order: id, name, path, time, size, folder, search key, added, duration.
                                    val videoModelEle= SongRecord(id!!.toLong(), fileNameArray[0] ?: "", realPath, durationSt, Formatter.formatFileSize(mainActivity, file.length()), resolution ?: "0", fileNameArray[0] ?: "", null, size?.toLongOrNull() ?: 0L, 0)
                                    list.add(videoModelEle)
                                }
                            }
                            cursor?.close()
                        }
                        else if (uri.toString().startsWith(
                                "file") ) {
                            // For file URIs the URI's path is used directly, with no media store
                            // lookup, so the record's id is 0.
                            val file =
                                if (path != null) File(path) else null
                            if (file != null && file.exists()) {
                                val mmr = MediaMetadataRetriever()
                                Log.e("video", "path ${file.absoluteFile}")
                                mmr.setDataSource( FileInputStream(file.absoluteFile).fd)
                                val resolution = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE)
                                val size = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                // Integer.valueOf throws NumberFormatException when the width or
                                // height metadata is missing, and size!! below throws when the
                                // duration is missing; in either case the outer catch leaves the
                                // list empty.
                                val width = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
                                val height = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))

                                val durationSt = mainActivity.formatDuration(size!!)
                                val dateE = Formatter.formatFileSize(mainActivity, file.length())


                                // Example: a duration string of 65000 gives 65000L in the numeric
                                // duration field, and a non-numeric string gives 0L.
                                val videoModelEle=  SongRecord(0L, file.name ?: "", file.absolutePath ?: "", durationSt, dateE, resolution ?: "0", file.name ?: "", null, size.toLongOrNull() ?: 0L, 0)
                                list.add(videoModelEle)
                            }
                        }
                } catch (ex: java.lang.Exception) {
                    // Any reading failure is logged and swallowed; records added before the
                    // failure are still dispatched below.
                    Log.e("exIntentVideo", "check ", ex)
                }

                if (!list.isEmpty()) {
                    mainActivity.updateBottomNavigation(1,fragment.binding!!.songList.root,fragment.binding!!.svpMain,fragment.tabIndex)
                    try {
                        val fragmentManager = mainActivity.supportFragmentManager
                        // This is the same guarded pop as for the video player, here for an open
                        // audio player, and it runs only when at least one record was built.
                        val audioPlayerFragment = fragmentManager.findFragmentByTag("audioPlayer") as? AudioPlayerFragment2

                        if (audioPlayerFragment != null && !fragment.isStateSaved && fragment.activity != null && !fragment.activity!!.isDestroyed && fragment.activity != null && !fragment.activity!!.isFinishing && fragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
                            if (fragment.context != null) { fragment.context?.let { it.logCrashlyticsSection("checkIntent " + "MainFragment") } }
                            mainActivity.supportFragmentManager.popBackStack()
                        }
                    } catch (e: Exception) {
                        if (fragment.context != null) { fragment.context?.let { it.logCrashlyticsSection("checkIntent MainFragment Catch") }  }
                        Log.getStackTraceString(e).printIt(fragment.logTag)
                    }

                    // popBackStack only queues the pop; the list is handed to DispatchRunnable
                    // with code 8 on the main looper 500 ms later.
                    Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(8,fragment,list), 500)

                }}
        }
    }
}

/*
 * Queries the device MediaStore and turns its rows into app-level lists for audio playback, an
 * audio intent playlist or video browsing. MediaLoader picks one of three private loaders from the
 * kind given at construction, and load() returns that loader's result as Any. Each loader runs one
 * ContentResolver query, walks the cursor and skips rows whose file is missing, empty or too
 * short. It builds one record per row and appends it to lists, and some of those lists group
 * records by a key with a find-or-add step. Any exception is logged and ends the scan, and the
 * lists built up to that point are still returned.
 */
package app.model

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import app.model2.ArtistGroup
import app.model2.FolderGroup
import app.model2.MediaFolder
import app.model2.MediaGroup
import app.model2.MediaItem2
import app.model2.PlayBucket
import app.model2.SongRecord
import app.ui.formatDuration
import java.io.File

/**
 * Holds no state besides its constructor values, and each load() call runs a fresh query and
 * builds new lists.
 */
class MediaLoader(
    private val context: Context,
    private val kind: Int
) {
    /**
     * The return type depends on kind: 0 gives a Quintuple of audio lists, 1 gives an
     * ArrayList<PlayBucket>, and any other value gives a Pair of video records and folder groups,
     * so callers must cast to match the kind they passed.
     */
    // The columns that the intent audio list reads.
    private val audioProjection = arrayOf(
        MediaStore.Audio.Media.DATA,
        MediaStore.Audio.Media.ARTIST,
        MediaStore.Audio.Media.TITLE,
        MediaStore.Audio.Media.ALBUM,
        MediaStore.Audio.Media.DURATION,
        MediaStore.Audio.Media.ALBUM_ID
    )

    /**
     * Nothing here switches dispatcher, so each query and all file checks run on whatever
     * dispatcher the calling coroutine uses.
     */
    suspend fun load(): Any = when (kind) {
        0 -> loadAudioFiles()
        1 -> loadIntentAudioFiles()
        else -> loadVideoFiles()
    }

    /**
     * Rows come sorted by title, and each kept row becomes one MediaItem2 that is added to both
     * flat lists and to one entry in each of the three grouped lists.
     */
    private fun loadAudioFiles(): Quintuple<
            ArrayList<MediaItem2>,
            ArrayList<MediaItem2>,
            ArrayList<MediaFolder>,
            ArrayList<MediaGroup>,
            ArrayList<ArtistGroup>
            > {
        // All five lists are filled in place, so if an exception stops the scan, the rows added
        // before it are still in the returned Quintuple.
        val allAudio = ArrayList<MediaItem2>()
        val allSongs = ArrayList<MediaItem2>()
        val folderGroups = ArrayList<MediaFolder>()
        val albumGroups = ArrayList<MediaGroup>()
        val artistGroups = ArrayList<ArtistGroup>()

        val albumArtUri = Uri.parse("content://media/external/audio/albumart")

        try {
            // From Android Q on, only the primary external volume is queried. Older versions use
            // the single external content URI.
            val audioCollection: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            }
            val projection = arrayOf(
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE
            )
            val sortOrder =MediaStore.Audio.AudioColumns.TITLE + " ASC"

            val cursor: Cursor? = context.contentResolver.query(audioCollection, projection, null, null, sortOrder)

            cursor?.use {
                val pathCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                val artistCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)
                val titleCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)
                val albumCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)
                val albumIdCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)
                val dateCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED)
                val durationCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
                val sizeCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)
                val underscoreNumberPattern = Regex("\\d.*")

                while (it.moveToNext()) {
                    // A row with no path, no title or a missing or zero-length file is dropped, so
                    // the lists hold only files that can be opened at scan time.
                    val path = it.getString(pathCol) ?: continue
                    val file = File(path)
                    if (!file.exists() || file.length() == 0L) continue

                    val rawTitle = it.getString(titleCol) ?: continue
                    // Missing artist or album becomes "Unknown", so all such rows share one group
                    // key.
                    val artist = it.getString(artistCol) ?: "Unknown"
                    val album = it.getString(albumCol) ?: "Unknown"
                    val durationStr = it.getString(durationCol) ?: "0"
                    // Duration is in milliseconds, and anything under 10000 is skipped. A null or
                    // non-numeric value becomes 0 and is skipped too, so "9500" is dropped and
                    // "10000" is kept.
                    if ((durationStr.toFloatOrNull() ?: 0f) < 10000f) continue

                    val size = it.getString(sizeCol) ?: "0"
                    val added = it.getString(dateCol) ?: "0"
                    val albumId = it.getLong(albumIdCol)
                    val duration = context.formatDuration(durationStr)
                    val artUri = ContentUris.withAppendedId(albumArtUri, albumId)

                    underscoreNumberPattern.matches(rawTitle)
                    // Takes the text after the last slash. With no slash, lastIndexOf gives -1 and
                    // the whole path is used.
                    val fileName = path.substring(path.lastIndexOf("/") + 1)

                    val mediaItem = MediaItem2(rawTitle, fileName, size, album, artist, path, duration, added, artUri)

                    // The same MediaItem2 object goes into both lists, so a change made to an item
                    // through one list shows in the other.
                    allAudio += mediaItem
                    allSongs += mediaItem

                    // Album
                    val albumGroup = MediaFolder(album, "", arrayListOf(), artUri)
                    // The new group is matched against existing ones with ==, so how rows merge
                    // depends on MediaFolder's equality. When nothing matches, the group is added
                    // with this item as its first song.
                    folderGroups.find { it == albumGroup }?.songs?.add(mediaItem)
                        ?: run { albumGroup.songs.add(mediaItem); folderGroups.add(albumGroup) }
                    //artist
                    val artistMediaGroup = MediaGroup(album, artist, arrayListOf(), artUri)
                    // Builds groups from album and artist together. The same album name under two
                    // artists can give two entries, depending on MediaGroup's equality.
                    albumGroups.find { it == artistMediaGroup }?.songs?.add(mediaItem)
                        ?: run { artistMediaGroup.songs.add(mediaItem); albumGroups.add(artistMediaGroup) }

                    // Artist (by folder)
                    val folder = path.substringBeforeLast("/", path).removeSuffix("/")
                    val artistGroup = ArtistGroup(folder, arrayListOf())
                    artistGroups.find { it == artistGroup }?.albums?.add(mediaItem)
                        ?: run { artistGroup.albums.add(mediaItem); artistGroups.add(artistGroup) }
                }
            }
        } catch (e: Exception) {
            // Catches every Exception, including a missing column from getColumnIndexOrThrow, so a
            // failed query gives empty or partial lists instead of a crash.
            Log.e("OptimizedDeviceMedia", "Error loading audio files: ${e.message} true", e)
        }

        return Quintuple(allAudio, allSongs, folderGroups, albumGroups, artistGroups)
    }

    /**
     * Builds a flat, title-sorted PlayBucket list with no grouping, using the narrower projection
     * declared above.
     */
    private fun loadIntentAudioFiles(): ArrayList<PlayBucket> {
        val allSongs = ArrayList<PlayBucket>()
        val albumArtUri = Uri.parse("content://media/external/audio/albumart")
        try {
            val audioCollection: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            }

            val sortOrder = MediaStore.Audio.AudioColumns.TITLE + " ASC"
            val cursor: Cursor? = context.contentResolver.query(audioCollection, audioProjection, null, null, sortOrder)

            cursor?.use {
                val pathCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                val artistCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)
                val titleCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)
                val albumCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)
                val durationCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
                val albumIdCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)

                while (it.moveToNext()) {
                    val path = it.getString(pathCol) ?: continue
                    val file = File(path)
                    // Uses the same existence, size and title filters as the main audio loader.
                    // Artist is not read here.
                    if (!file.exists() || file.length() == 0L) continue

                    val rawTitle = it.getString(titleCol) ?: continue
                    val album = it.getString(albumCol) ?: "Unknown"
                    val durationStr = it.getString(durationCol) ?: "0"
                    val albumId = it.getLong(albumIdCol)
                    val durationF = durationStr.toFloatOrNull() ?: 0f
                    if (durationF < 10000f || path.endsWith(".opus")) continue // skip < 10 sec or .opus

                    // Build artUri: albumArtUri + "/" + albumId
                    val artUri = ContentUris.withAppendedId(albumArtUri, albumId)
                    // PlayBucket takes the art location as a String, so the Uri is converted once
                    // per row.
                    val artUrl = artUri.toString()
                    // The file path goes into imagePath, and the playback-state fields start as
                    // null with favrtSong false.
                    val playBucketItem = PlayBucket(
                        title = rawTitle,
                        songFrom = album,
                        imagePath = path,
                        favrtSong = false,
                        songType = "audio",
                        albumArtUrl = artUrl,
                        isPlaying = null,
                        resumeSong = null,
                        maxProgressSong = null
                    )

                    allSongs += playBucketItem
                }
            }

        } catch (e: Exception) {
            Log.e("OptimizedDeviceMedia", "Failed to load intent audio files: ${e.localizedMessage}", e)
        }

        // On failure this is whatever was collected before the exception, which may be empty.
        return allSongs  // ArrayList<PlayBucket>
    }


    /**
     * Returns every kept video as a SongRecord, newest first, plus groups of file paths keyed by
     * folder display name.
     */
    private fun loadVideoFiles(): Pair<ArrayList<SongRecord>, ArrayList<FolderGroup>> {
        val videoList = ArrayList<SongRecord>()
        val folderGroups = ArrayList<FolderGroup>()

        try {
            val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }

            val projection = arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.SIZE
            )

            // Orders by DATE_ADDED descending, so the newest videos come first in videoList and
            // decide the order in which folder groups are first created.
            val sortOrder = "${MediaStore.Video.VideoColumns.DATE_ADDED} DESC"

            context.contentResolver.query(uri, projection, null, null, sortOrder)?.use { cursor ->
                val idCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                val pathCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                val folderCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)
                val dateCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)
                val durationCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
                val widthCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)
                val heightCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)
                val sizeCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
                val underscoreNumberPattern = Regex("\\d.*")


                while (cursor.moveToNext()) {
                    val path = cursor.getString(pathCol) ?: continue
                    val file = File(path)
                    if (!file.exists() || file.length() == 0L) continue

                    val id = cursor.getLong(idCol)
                    val durationStr = cursor.getString(durationCol) ?: "0"
                    val durationF = durationStr.toFloatOrNull() ?: 0f
                    // Threshold here is 1000 ms, much lower than the 10000 ms used for audio.
                    if (durationF < 1000f) continue // skip videos shorter than 1 sec

                    val duration = context.formatDuration(durationStr)
                    // BUCKET_DISPLAY_NAME is only the folder's name, not its full path, so two
                    // directories with the same name give the same folderName. A null name becomes
                    // "Root".
                    val folderName = cursor.getString(folderCol) ?: "Root"
                    val fullFileName = path.substringAfterLast("/")
                    // A file name that begins with a digit or an underscore gets a "zz" prefix, so
                    // 2023clip.mp4 becomes zz2023clip.mp4. The unprefixed fullFileName is still
                    // passed as the search key.
                    val title =
                        if (underscoreNumberPattern.matches(fullFileName) || fullFileName.startsWith("_")) {
                            "zz$fullFileName"
                        } else fullFileName
                    val size = cursor.getString(sizeCol)

                    val width = cursor.getInt(widthCol)
                    val height = cursor.getInt(heightCol)

                    val added = cursor.getString(dateCol)
                    // time holds the formatted text, while duration keeps the raw milliseconds as
                    // a Long.
                    // Fields in order: id, name, path, time, size, folder, search key, added, duration.
                    val songRecord = SongRecord(
                        id, title, path, duration, size, folderName, fullFileName, added,
                        durationF.toLong(), 0
                    )

                    videoList += songRecord

                    // Add to folder group
                    val folderGroup = FolderGroup(folderName, arrayListOf())
                    // Group entries store file paths, not SongRecords, and a new group is created
                    // with this path as its first entry when no existing group is equal to it.
                    folderGroups.find { it == folderGroup }?.files?.add(path)
                        ?: run { folderGroup.files.add(path); folderGroups.add(folderGroup) }
                }
            }
        } catch (e: Exception) {
            // Logs with the same tag as the audio loaders, so all three loaders' failures can be
            // filtered together.
            Log.e("OptimizedDeviceMedia", "Failed to load video files: ${e.localizedMessage}", e)
        }

        // Both lists are returned together even when the query returned null or failed, in which
        // case they may be empty.
        return Pair(videoList, folderGroups)
    }


}

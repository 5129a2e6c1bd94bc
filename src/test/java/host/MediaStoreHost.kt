package host

import android.app.PendingIntent
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.content.Intent
import android.provider.MediaStore
import com.drew.imaging.mp4.Mp4MetadataReader
import com.drew.metadata.mp4.Mp4Directory
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.FileNotFoundException
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The phone's media store for the app under Robolectric: a provider on the "media" authority that keeps
 * audio and video rows in SQLite, and a scanner that reads each file's tags (jaudiotagger) and each video's
 * length (its MP4 header, metadata-extractor) into it, as the phone's media scanner would. Each scanned file
 * is also given to Robolectric's MediaPlayer with its duration.
 */
class MediaStoreHost : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, media_type INTEGER, _data TEXT, _display_name TEXT," +
                " title TEXT, artist TEXT, artist_id INTEGER, album TEXT, album_id INTEGER, album_artist TEXT, duration INTEGER," +
                " _size INTEGER, mime_type TEXT, date_added INTEGER, date_modified INTEGER, bucket_id INTEGER," +
                " bucket_display_name TEXT, relative_path TEXT, width INTEGER, height INTEGER, year INTEGER, track INTEGER," +
                " is_music INTEGER)"
        )
        return true
    }

    private fun mediaType(uri: Uri) = when {
        uri.pathSegments.contains("video") -> VIDEO
        else -> AUDIO
    }

    private fun where(uri: Uri, selection: String?): String {
        val id = uri.lastPathSegment?.toLongOrNull()
        val base = "media_type = ${mediaType(uri)}" + (if (id != null) " AND _id = $id" else "")
        return if (selection.isNullOrBlank()) base else "$base AND ($selection)"
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?,
                       sortOrder: String?): Cursor =
        db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values).apply { put("media_type", mediaType(uri)) }
        return ContentUris.withAppendedId(uri, db.insert("files", null, row))
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        db.delete("files", where(uri, selection), selectionArgs)

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        db.update("files", values, where(uri, selection), selectionArgs)

    override fun getType(uri: Uri): String? = null

    /** A row's file, read only, as the phone's provider opens it for a player given the content uri. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? =
        query(uri, arrayOf("_data"), null, null, null).use { if (it.moveToFirst()) File(it.getString(0)) else null }
            ?.let { ParcelFileDescriptor.open(it, ParcelFileDescriptor.MODE_READ_ONLY) } ?: throw FileNotFoundException(uri.toString())

    /**
     * MediaStore.createDeleteRequest: the phone answers with the intent of its own confirmation screen;
     * the rows wait there until the user answers ([approveDeleteRequest]).
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != "create_delete_request") return null
        val clip = extras?.getParcelable<ClipData>("clip_data") ?: return null
        pendingDelete = (0 until clip.itemCount).map { clip.getItemAt(it).uri }
        val confirm = Intent("android.provider.action.DELETE_REQUEST").setPackage("com.android.providers.media")
        return Bundle().apply {
            putParcelable("result", PendingIntent.getActivity(context, 0, confirm, PendingIntent.FLAG_IMMUTABLE))
        }
    }

    companion object {
        /** The rows of the last delete request, waiting for the user's answer. */
        var pendingDelete: List<Uri> = emptyList()

        /** The user allows the last delete request: the phone removes the rows and their files. */
        fun approveDeleteRequest() {
            val resolver = org.robolectric.RuntimeEnvironment.getApplication().contentResolver
            for (uri in pendingDelete) {
                resolver.query(uri, arrayOf("_data"), null, null, null)?.use { if (it.moveToFirst()) File(it.getString(0)).delete() }
                resolver.delete(uri, null, null)
            }
            pendingDelete = emptyList()
        }

        const val AUDIO = 2
        const val VIDEO = 3
        private val VIDEO_EXTENSIONS = setOf("mp4", "mkv", "webm", "3gp", "avi", "mov")

        /** Registers the media store and scans every file under [folder] into it; returns the rows' uris. */
        fun scan(folder: File?): List<Uri> {
            Robolectric.setupContentProvider(MediaStoreHost::class.java, MediaStore.AUTHORITY)
            Logger.getLogger("org.jaudiotagger").level = Level.OFF
            val files = folder?.walkTopDown()?.filter { it.isFile }?.sortedBy { it.path }?.toList().orEmpty()
            return files.map { add(it) }
        }

        /** A video's length as the phone's scanner reads it: the MP4 movie header's duration over its time scale. */
        private fun videoMillis(file: File): Long = runCatching {
            val header = Mp4MetadataReader.readMetadata(file).getFirstDirectoryOfType(Mp4Directory::class.java)
            header.getLong(Mp4Directory.TAG_DURATION) * 1000 / header.getLong(Mp4Directory.TAG_TIME_SCALE)
        }.getOrDefault(0L)

        /** Adds one file as the scanner would: its tags, size, folder and duration. */
        fun add(file: File): Uri {
            val resolver = org.robolectric.RuntimeEnvironment.getApplication().contentResolver
            val video = file.extension.lowercase() in VIDEO_EXTENSIONS
            val tags = runCatching { AudioFileIO.read(file) }.getOrNull()
            val tag = tags?.tag
            fun field(key: FieldKey) = runCatching { tag?.getFirst(key) }.getOrNull()?.takeIf { it.isNotBlank() }
            val durationMs = if (video) videoMillis(file) else (tags?.audioHeader?.preciseTrackLength?.times(1000))?.toLong() ?: 0L
            val album = field(FieldKey.ALBUM) ?: file.parentFile?.name ?: "<unknown>"
            val artist = field(FieldKey.ARTIST) ?: "<unknown>"
            val values = ContentValues().apply {
                put("_data", file.absolutePath)
                put("_display_name", file.name)
                put("title", field(FieldKey.TITLE) ?: file.nameWithoutExtension)
                put("artist", artist)
                put("artist_id", artist.hashCode().toLong() and 0xffffff)
                put("album", album)
                put("album_id", album.hashCode().toLong() and 0xffffff)
                put("duration", durationMs)
                put("_size", file.length())
                put("mime_type", (if (video) "video/" else "audio/") + file.extension.lowercase())
                put("date_added", file.lastModified() / 1000)
                put("date_modified", file.lastModified() / 1000)
                put("bucket_id", file.parent.hashCode().toLong())
                put("bucket_display_name", file.parentFile?.name)
                put("relative_path", file.parentFile?.name + "/")
                put("is_music", if (video) 0 else 1)
            }
            val collection = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            val uri = resolver.insert(collection, values)!!
            val info = ShadowMediaPlayer.MediaInfo(durationMs.toInt().coerceAtLeast(1), 0)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), info)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(org.robolectric.RuntimeEnvironment.getApplication(), uri), info)
            return uri
        }
    }
}

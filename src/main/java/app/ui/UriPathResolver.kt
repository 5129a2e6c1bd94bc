/*
 * Turns a content or file Uri into a filesystem path string. It either asks the provider for a
 * stored path or copies the content into app storage and returns the copy's path. getFilePath
 * chooses a strategy from the Uri authority and scheme. It calls getDataColumn for providers
 * queried by id or selection, and copyToCache or copyToAppFiles for authorities whose content is
 * copied. The helpers report failure differently: copyToAppFiles returns an empty string,
 * getDataColumn returns null, and copyToCache returns its target path even when copying failed.
 */
package app.ui

import ads2.BaseHelpers
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.Log
import java.io.File
import java.io.FileOutputStream

object UriPathResolver {
    /**
     * Copies the Uri content into filesDir, or into a subfolder named by subDirectory, using the
     * provider's display name, and returns the absolute path. It returns an empty string when the
     * query gives no cursor, no row or no name column, or when any step throws.
     */
    @JvmStatic
    fun copyToAppFiles(context: Context, uri: Uri, subDirectory: String): String {
        try {
            val cursor = context.contentResolver.query(
                uri,
                arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE),
                null,
                null,
                null
            ) ?: return ""

            // use closes the cursor on every return inside the block, including the early
            // empty-string ones.
            cursor.use {
                if (!it.moveToFirst()) return ""

                val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (nameIndex < 0) return ""

                // Only the last name part is used, so the copy stays inside the target folder
                val fileName = File(it.getString(nameIndex)).name

                // An empty subDirectory writes straight into filesDir. Otherwise mkdir creates one
                // folder level, so for a name like a/b with a missing, the output stream throws
                // and the catch returns an empty string.
                val targetDir = when (subDirectory) {
                    "" -> context.filesDir
                    else -> File(context.filesDir, subDirectory).apply {
                        if (!exists()) mkdir()
                    }
                }

                // FileOutputStream truncates an existing file of the same name, so a second copy
                // overwrites the first.
                val file = File(targetDir, fileName)

                // If openInputStream returns null, nothing is written, but the path is still
                // returned.
                context.contentResolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(file).use { output ->
                        BaseHelpers.copyStream(input, output)
                    }
                }
                Log.e("CHECK_AUDIO", "Absolute Path: " + file.absolutePath)
                return file.absolutePath
            }
        } catch (e: Exception) {
            Log.e("CHECK_AUDIO", "Error copying file: " + e.message)
            Log.e("COPY_FILE_ERROR", "Error copying file: ${e.message}", e)
            return ""
        }
    }

    /**
     * Reads the data column of the first matching row for the given selection. A null uri, a null
     * cursor or an empty result all give null, and use closes the cursor in every case.
     */
    @JvmStatic
    fun getDataColumn(
        context: Context,
        uri: Uri?,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        if (uri == null) return null
        context.contentResolver.query(
            uri, arrayOf(MediaStore.Files.FileColumns.DATA),
            selection, selectionArgs, null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA))
            }
        }
        return null
    }

    /**
     * Copies the Uri content into cacheDir under its display name and returns that path. Copy
     * errors are only logged, so the same path comes back whether or not the file was fully
     * written.
     */
    @JvmStatic
    fun copyToCache(context: Context, uri: Uri): String {
        val returnCursor = context.contentResolver.query(uri, null, null, null, null)!!
        val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        val sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE)

        // Only the first row is read. Its display name becomes the cache file name.
        returnCursor.moveToFirst()

        // Only the last name part is used, so the copy stays inside the cache folder
        val name = File(returnCursor.getString(nameIndex)).name
        val size = returnCursor.getLong(sizeIndex).toString()

        val file = File(context.cacheDir, name)
        try {
            val inputStream = context.contentResolver.openInputStream(uri)
            val outputStream = FileOutputStream(file)
            var read: Int
            // The buffer is available() capped at 1 MiB, or 1 MiB when available() is 0. For
            // example, 300000 available gives a 300000-byte buffer, and 5000000 gives 1048576.
            val maxBufferSize = 1 * 1024 * 1024
            val bytesAvailable: Int = inputStream!!.available()

            val bufferSize = if (bytesAvailable > 0) kotlin.math.min(bytesAvailable, maxBufferSize) else maxBufferSize
            val buffers = ByteArray(bufferSize)

            // read returns -1 at end of stream. Each pass writes only the count just read, so a
            // short final read, such as 700 bytes into a 1048576-byte buffer, writes no stale
            // bytes.
            while (inputStream.read(buffers).also { read = it } != -1) {
                outputStream.write(buffers, 0, read)
            }
            Log.e("File Size", "Size " + file.length())
            inputStream.close()
            outputStream.close()

            Log.e("File Path", "Path " + file.path)
            Log.e("File Size", "Size " + file.length())
        } catch (e: Exception) {
            Log.e("Exception", e.message ?: e.toString())
        }

        return file.path
    }

    /**
     * Resolves uri by trying, in order: external-storage documents, downloads documents, media
     * documents, two document-storage authorities, one media authority, then any other content
     * Uri, then file Uris. Each matching branch returns its own result.
     */
    @JvmStatic
    fun getFilePath(context: Context, uri: Uri?): String? {
        var selection: String?
        var result: String? = null
        var selectionArgs: Array<String>?

        uri?.let {

            // Document ids here have the form type:path. For example, primary:Music/a.mp3 becomes
            // /Music/a.mp3 under getExternalStorageDirectory, which is returned only if that file
            // exists.
            if ("com.android.externalstorage.documents" == it.authority) {
                val docId = DocumentsContract.getDocumentId(it)
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]
                val relativePath = "/" + split[1]
                if ("primary".equals(type, ignoreCase = true)) {
                    val fullPath = Environment.getExternalStorageDirectory().toString() + relativePath
                    if (File(fullPath).exists()) return fullPath
                }
                // For other volume types, or when the primary file is missing, the relative path
                // is appended to SECONDARY_STORAGE and then to EXTERNAL_STORAGE. The last
                // candidate is returned without regard to whether it exists.
                val secondaryStorage = System.getenv("SECONDARY_STORAGE") + relativePath
                if (File(secondaryStorage).exists()) return secondaryStorage
                val externalStorage = System.getenv("EXTERNAL_STORAGE") + relativePath
                File(externalStorage).exists()
                return externalStorage
            }
            // DownloadsProvider
            if ("com.android.providers.downloads.documents" == it.authority) {
                var cursor: Cursor? = null
                try {
                    cursor = context.contentResolver.query(
                        it,
                        arrayOf(MediaStore.MediaColumns.DISPLAY_NAME),
                        null,
                        null,
                        null
                    )
                    // The display name is joined onto the Download folder of external storage.
                    // That string is never empty, so any first row is returned without checking
                    // that the file exists.
                    if (null != cursor && cursor.columnCount > 0 && cursor.moveToFirst()) {
                        val fileName = cursor.getString(0)
                        val path = Environment.getExternalStorageDirectory()
                            .toString() + "/Download/" + fileName
                        if (!TextUtils.isEmpty(path)) return path
                    }
                } finally {
                    cursor?.close()
                }
                // Reached only when the name query found no row. A raw: id carries a full path, so
                // raw:/storage/x.pdf returns /storage/x.pdf.
                var id = DocumentsContract.getDocumentId(it)
                if (!TextUtils.isEmpty(id)) {
                    if (id.startsWith("raw:")) {
                        return id.replaceFirst("raw:".toRegex(), "")
                    }
                    val contentUriPrefixesToTry = arrayOf(
                        "content://downloads/public_downloads",
                        "content://downloads/my_downloads"
                    )
                    // A numeric id such as 37 is appended to the public_downloads Uri and that
                    // row's data column is returned. A non-numeric id throws
                    // NumberFormatException, and the Uri path is returned instead with a leading
                    // /document/raw: or raw: removed.
                    try {
                        for (contentUriPrefix in contentUriPrefixesToTry) {
                            val contentUri = ContentUris.withAppendedId(
                                Uri.parse(contentUriPrefix),
                                id.toLong()
                            )
                            return getDataColumn(context, contentUri, null, null)
                        }
                    } catch (e: NumberFormatException) {
                        return it.path?.replaceFirst(
                            "^/document/raw:".toRegex(),
                            ""
                        )?.replaceFirst("^raw:".toRegex(), "")
                    }
                }
            }
            // MediaProvider
            if ("com.android.providers.media.documents" == it.authority) {
                // Ids look like image:42. The type picks the image, video or audio collection,
                // using the primary external volume from Android Q on, and 42 becomes the _id
                // selection argument. Any other type gives a null Uri, so getDataColumn returns
                // null.
                val id = DocumentsContract.getDocumentId(it)
                val split = id.split(":".toRegex()).toTypedArray()
                val type = split[0]

                val contentUri = when (type) {
                    "image" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.getContentUri(
                        MediaStore.VOLUME_EXTERNAL_PRIMARY
                    ) else MediaStore.Images.Media.EXTERNAL_CONTENT_URI

                    "video" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Video.Media.getContentUri(
                        MediaStore.VOLUME_EXTERNAL_PRIMARY
                    ) else MediaStore.Video.Media.EXTERNAL_CONTENT_URI

                    "audio" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Audio.Media.getContentUri(
                        MediaStore.VOLUME_EXTERNAL_PRIMARY
                    ) else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> null
                }

                selection = "_id=?"
                selectionArgs = arrayOf(split[1])
                return getDataColumn(context, contentUri, selection, selectionArgs)
            }
            // GoogleDocsProvider
            if ("com.google.android.apps.docs.storage" == it.authority
                || "com.google.android.apps.docs.storage.legacy" == it.authority
            ) return copyToCache(context, it)
            // WHATSAPP
            if ("com.whatsapp.provider.media" == it.authority) {
                Log.e("CHECK_AUDIO", "getFilePathForWhatsApp - " + it.path)
                return copyToAppFiles(context, it, "whatsapp")
            }
            // For other content Uris, the photos authority returns its last path segment
            // unchanged. From Android Q on, the content is copied into filesDir/userfiles. Older
            // versions read the data column directly, which gives null when there is no row.
            if ("content".equals(it.scheme, ignoreCase = true)) {
                return if ("com.google.android.apps.photos.content" == it.authority) it.lastPathSegment
                else if ("com.google.android.apps.docs.storage" == it.authority
                    || "com.google.android.apps.docs.storage.legacy" == it.authority
                ) copyToCache(context, it)
                else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Log.e("CHECK_AUDIO", "Android 10 or Higher Uri - $it")
                        copyToAppFiles(context, it, "userfiles")
                    } else {
                        Log.e("CHECK_AUDIO", "Android 9 or Lower Uri - $it")
                        getDataColumn(context, it, null, null)
                    }
                }
            } else if ("file".equals(it.scheme, ignoreCase = true)) {
                // A file Uri already carries the path, so it is returned as is.
                return it.path
            }
        }
        // Reached when uri is null or no branch returned a value. result is never assigned, so
        // this is always null.
        return result
    }
}

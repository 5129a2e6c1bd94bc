/*
 * Turns a Uri picked for a file into a name and path handed to a ResultCallback2. resolveRealPath
 * first reads the MediaStore DATA column of the Uri directly. When that gives nothing,
 * handleViaRealPath falls back to getPathFromUri, which maps document, content and file Uris to a
 * path, mostly by querying DATA through getDataColumn. When no path results, getFileInfoJson
 * copies the content into the app's filesDir and returns its name and path as JSON, which
 * handleViewInputStream unpacks for the callback. Errors are logged and swallowed at each level,
 * so a failed lookup ends as an empty or null result rather than a thrown exception.
 */
package app.ui

import android.app.Activity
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
import android.webkit.MimeTypeMap
import callbacks.ResultCallback2

import java.io.File
import java.io.FileOutputStream
import org.json.JSONObject

/**
 * The direct DATA query runs first, and its empty-string result is what tells handleViaRealPath to
 * try the per-authority mapping and then the copy.
 */
suspend fun resolveRealPath(activity: Activity, uri: Uri?, element: ResultCallback2) {
    Log.e("MergeLogs","MergeLogs: findRealPath uri: $uri")
    val realPath = getFileRealPathFromURI(activity, uri)
    handleViaRealPath(activity, realPath,uri, element)
}

/**
 * Returns the DATA value of the first row, or "" when the uri is null, the query gives no cursor,
 * there is no DATA column, the value is null or anything throws. An empty cursor makes getString
 * throw, which also lands in the catch and yields "". Callers treat "" as not found.
 */
private fun getFileRealPathFromURI(context: Context, uri: Uri?): String {
    var path = ""
    try {
        Log.e("MergeLogs", "getFileRealPathFromURI - uri: $uri")
        val projection = arrayOf(MediaStore.Files.FileColumns.DATA)
        if (uri == null) return path
        val cursor: Cursor? = context.contentResolver.query(uri, projection, null, null, null)
        // use closes the cursor when the block ends, also when the cursor is null or the body
        // throws.
        cursor.use {
            Log.e("MergeLogs", "getFileRealPathFromURI - cursor: $cursor")
            if (cursor != null) {
                cursor.moveToFirst()
                val columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                Log.e("MergeLogs", "getFileRealPathFromURI - columnIndex: $columnIndex")
                if (columnIndex >= 0) {
                    val data: String? = cursor.getString(columnIndex)
                    if (data != null) {
                        path = data
                        Log.e("MergeLogs", "getFileRealPathFromURI - path: $path")
                    } else {
                        Log.e("MergeLogs", "getFileRealPathFromURI - path is null")
                    }
                }
            }
        }
    } catch (e: Exception) {
        Log.e("MergeLogs", "getFileRealPathFromURI - Exception: " + e.message)
        e.printStackTrace()
        path = ""
    }
    return path
}

/**
 * Runs a one-column DATA query with the given selection and returns the first row's value. It
 * returns null when there is no row or column, when the provider fails, or when uri is null,
 * because the !! throws into the outer catch. The finally block closes the cursor even on the
 * early return.
 */
fun getDataColumn(
    context: Context,
    uri: Uri?,
    selection: String?,
    selectionArgs: Array<String>?
): String? {
    try {
        Log.e("MergeLogs", "getDataColumn - uri: $uri")
        var cursor: Cursor? = null
        val column = MediaStore.Files.FileColumns.DATA
        val projection = arrayOf(column)
        try {
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(column)
                if (columnIndex >= 0) {
                    return cursor.getString(columnIndex)
                }
            }
        } finally {
            cursor?.close()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

fun getPathFromUri(activity: Activity,uri: Uri): String? {
    try {
        Log.e("MergeLogs", "getPathFromUri: scheme: ${uri.scheme}")
        Log.e("MergeLogs", "getPathFromUri: pathSegments: ${uri.pathSegments.size}")
        Log.e("MergeLogs", "getPathFromUri: authority: ${uri.authority}")
        // Document Uris are routed by authority. An unknown authority, or a branch that finds
        // nothing, reaches the final return null.
        if (DocumentsContract.isDocumentUri(activity, uri)) {
            Log.e("MergeLogs", "getPathFromUri: authority: ${uri.authority}")
            if ("com.android.externalstorage.documents" == uri.authority) {
                val docId = DocumentsContract.getDocumentId(uri)
                Log.e("MergeLogs", "getPathFromUri: isExternalStorageDocument: $docId")
                // Example: docId "primary:Music/a.mp3" splits into "primary" and "Music/a.mp3",
                // giving the external storage root plus "/Music/a.mp3". Any other volume name
                // falls through to null.
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                val id = DocumentsContract.getDocumentId(uri)
                Log.e("MergeLogs", "getPathFromUri: isDownloadsDocument: $id")
                if (id != null && !TextUtils.isEmpty(id)) {
                    // A "raw:" id already carries the path:
                    // "raw:/storage/emulated/0/Download/a.pdf" yields
                    // "/storage/emulated/0/Download/a.pdf".
                    if (id.startsWith("raw:")) {
                        return id.substring(4)
                    }
                    // For an id such as "msf:123", the text after the first colon is parsed as the
                    // row id, so row 123 of the public downloads Uri is queried.
                    if (id.startsWith("msf:")) {
                        val split = id.substring(id.indexOf(":") + 1)
                        return getDataColumn(
                            activity,
                            ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"),
                                java.lang.Long.valueOf(split)
                            ),
                            null, null
                        )
                    }
                    // A plain numeric id such as "42" is appended to the public downloads Uri. An
                    // id that does not parse as a Long returns null.
                    try {
                        val contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            java.lang.Long.valueOf(id)
                        )
                        return getDataColumn(activity, contentUri, null, null)
                    } catch (ignored: NumberFormatException) {
                        return null
                    }
                }
            } else if ("com.android.providers.media.documents" == uri.authority) {
                val docId = DocumentsContract.getDocumentId(uri)
                Log.e("MergeLogs", "getPathFromUri: isMediaDocument: $docId")
                // Example: "image:57" selects the image collection and queries it with _id=57. A
                // type outside the four cases leaves contentUri null, so getDataColumn returns
                // null. A docId without a colon makes split[1] throw, and the outer catch returns
                // null.
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                when (type) {
                    "image" -> contentUri =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.getContentUri(
                            MediaStore.VOLUME_EXTERNAL_PRIMARY
                        ) else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> contentUri =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Video.Media.getContentUri(
                            MediaStore.VOLUME_EXTERNAL_PRIMARY
                        ) else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> contentUri =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Audio.Media.getContentUri(
                            MediaStore.VOLUME_EXTERNAL_PRIMARY
                        ) else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    "document" -> contentUri = MediaStore.Files.getContentUri("external")
                }
                return getDataColumn(activity, contentUri, "_id=?", arrayOf(split[1]))
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // For this authority the last path segment itself is returned as the path, with no
            // query.
            return if ("com.google.android.apps.photos.content" == uri.authority) {
                Log.e(
                    "MergeLogs",
                    "getPathFromUri: isGooglePhotosUri: pathSegments: ${uri.pathSegments.size}"
                )
                Log.e(
                    "MergeLogs",
                    "getPathFromUri: isGooglePhotosUri: lastPathSegment: ${uri.lastPathSegment}"
                )
                for (segment in uri.pathSegments) {
                    Log.e("MergeLogs", "getPathFromUri: isGooglePhotosUri: segments: $segment")
                }
                uri.lastPathSegment
            } else {
                // Any other content Uri gets a plain DATA lookup with no selection.
                getDataColumn(activity, uri, null, null)
            }
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
    } catch (e: Exception) {
        Log.e("MergeLogs", "getPathFromUri: Exception: ${e.message}")
        e.printStackTrace()
    }
    return null
}

/**
 * Copies the Uri's content into filesDir under its display name and returns JSON with Name and
 * Path. On any failure, including a null cursor hitting the !!, the JSON stays empty, and
 * handleViewInputStream turns that into empty callback values.
 */
fun getFileInfoJson(activity: Activity, uri: Uri): JSONObject {
    val obj = JSONObject()
    try {
        val returnCursor = activity.contentResolver.query(uri, null, null, null, null)
        Log.e("MergeLogs", "getFilePathDetailsFromInputStream: returnCursor: $returnCursor")
        val nameIndex =
            returnCursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        Log.e("MergeLogs", "getFilePathDetailsFromInputStream: nameIndex: $nameIndex")
        val mimeType: String? = activity.contentResolver.getType(uri)
        val mime = MimeTypeMap.getSingleton()
        val type = mime.getExtensionFromMimeType(mimeType)
        Log.e("MergeLogs", "getFilePathDetailsFromInputStream: type: $type")
        returnCursor.moveToFirst()

        // A null display name makes the !! throw, so the outer catch returns the empty JSON.
        var name = returnCursor.getString(nameIndex)!!

        // Example: display name "clip." with MIME type video/mp4 becomes "clip.mp4". Names that do
        // not end in a dot are kept as they are.
        if (name.endsWith(".")) {
            name = "$name$type"
        }
        // Only the last path element of the provider's display name is used, so the copy stays in filesDir
        val file = File(activity.filesDir, File(name).name)
        Log.e("MergeLogs", "getFilePathDetailsFromInputStream -> uri: $uri")
        Log.e("MergeLogs", "getFilePathDetailsFromInputStream -> name: $name")
        Log.e("MergeLogs", "getFilePathDetailsFromInputStream -> file: ${file.absolutePath}")
        // An existing file with this name counts as already copied: the content is not read again,
        // and the existing name and path are returned.
        if (!file.exists()) {
            try {
                val inputStream = uri.let {
                    activity.contentResolver.openInputStream(
                        it
                    )
                }

                Log.e("MergeLogs", "getFilePathDetailsFromInputStream -> available: ${inputStream?.available()}")
                Log.e("MergeLogs", "getFilePathDetailsFromInputStream -> markSupported: ${inputStream?.markSupported()}")

                val outputStream = FileOutputStream(file)
                // The buffer is sized from available() and capped at 1 MiB: 300,000 bytes
                // available gives a 300,000-byte buffer, and 5 MB gives 1,048,576. Smaller
                // reports, including 0, use DEFAULT_BUFFER_SIZE.
                val bufferSize = minOf(maxOf(inputStream!!.available(), DEFAULT_BUFFER_SIZE), 1024 * 1024)
                Log.e("MergeLogs", "getFilePathDetailsFromInputStream -> bufferSize: $bufferSize")
                if (bufferSize > 0) {
                    val buffers = ByteArray(bufferSize)
                    var read = 0

                    // read returns -1 at end of stream. Each chunk is written with the count
                    // actually read, so a short final read writes only its own bytes.
                    while (inputStream.read(buffers).also { read = it } != -1) {
                        Log.e("MergeLogs", "getFilePathDetailsFromInputStream -> outputStream: $outputStream")
                        outputStream.write(buffers, 0, read)
                    }
                }
                Log.e("MergeLogs", "getFilePathDetailsFromInputStream -> inputStream: $inputStream")
                inputStream.close()

                outputStream.close()
            } catch (ex: Exception) {
                Log.e("MergeLogs", "getFilePathDetailsFromInputStream -> ex: ${ex.message}")
                ex.printStackTrace()
                // The partial copy is removed so that the exists() check on a later call cannot
                // reuse a truncated file. Rethrowing sends control to the outer catch, which
                // leaves the JSON empty.
                file.delete()
                throw ex
            }
        }
        Log.e("MergeLogs", "getFilePathDetailsFromInputStream -> filename: ${file.name}")
        obj.put("Name", file.name)
        obj.put("Path", file.absolutePath)
        returnCursor.close()
    } catch (e: java.lang.Exception) {
        Log.e("MergeLogs", "getFilePathDetailsFromInputStream -> exception: ${e.message}")
        e.printStackTrace()
    }
    Log.e("MergeLogs", "getFilePathDetailsFromInputStream -> resultObj: $obj")
    return obj
}

/**
 * Passes Name and Path from the JSON to the callback. When either key is missing, the callback
 * gets four empty strings instead.
 */
fun handleViewInputStream(resultObj: JSONObject, callback: ResultCallback2) {
    try {
        if (resultObj.has("Name") && resultObj.has("Path")) {
            val fileName: String = resultObj.getString("Name")
            val filePath: String = resultObj.getString("Path")
            val file = File(filePath)
            val fileSize = "fileSize"
            val fileDate = "fileDate"
            Log.e("MergeLogs", "handleViewInputStream - filePath: $filePath")
            Log.e("MergeLogs", "handleViewInputStream - fileName: $fileName")
            callback.invoke(fileName, filePath, fileSize, fileDate)
        } else {
            Log.e("MergeLogs", "handleViewInputStream - filePath: not found")
            Log.e("MergeLogs", "handleViewInputStream - fileName: not found")
            Log.e("MergeLogs", "handleViewInputStream - fileSize: not found")
            Log.e("MergeLogs", "handleViewInputStream - fileDate: not found")
            callback.invoke( "", "", "", "")
        }
    } catch (e: Exception) {
        Log.e("MergeLogs", "handleViewInputStream - ex: ${e.message}")
        e.printStackTrace()
    }
}

/**
 * Picks one of three sources in order: a non-blank realPath is used as it is, then getPathFromUri,
 * and if that also gives null, a copy made by getFileInfoJson.
 */
private suspend fun handleViaRealPath(activity: Activity, realPath: String, intentUri: Uri?, callback: ResultCallback2) {
    try {
        var fileUri = realPath
        if (fileUri.isBlank()) {
            var path: String? = null
            if (intentUri != null) {
                Log.e("MergeLogs", "handlerViaRealPath: uri: $intentUri")
                path = getPathFromUri(activity, intentUri)
            }
            // A null path, including the case of a null intentUri, becomes the text "null" here,
            // and the check below compares against that text to choose the copy branch.
            fileUri = path.toString()
        }

        Log.e("MergeLogs", "handlerViaRealPath -> fileUri: $fileUri")
        if (fileUri != "null") {
            val document = File(fileUri)
            // The name is the last path element: "/storage/emulated/0/Music/a.mp3" gives "a.mp3".
            val filename = document.name
            val size = "fileSize"
            val date = "fileDate"
            Log.e("MergeLogs", "handlerViaRealPath - filename: $filename")
            Log.e("MergeLogs", "handlerViaRealPath - fileUri: $fileUri")
            callback.invoke(filename, fileUri, size, date)
        } else {
            try {
                Log.e("MergeLogs", "handlerViaRealPath -> intentUri: $intentUri")
                // With a null intentUri neither helper runs, so the callback is not invoked at
                // all.
                val result = intentUri?.let { getFileInfoJson(activity, it) }
                Log.e("MergeLogs", "handlerViaRealPath -> result: $result")
                if (result != null) {
                    Log.e("MergeLogs", "handlerViaRealPath -> result: $result")
                    handleViewInputStream(result, callback)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    } catch (e: Exception) {
        Log.e("MergeLogs", "handlerViaRealPath: Exception: ${e.message}")
        e.printStackTrace()
    }
}

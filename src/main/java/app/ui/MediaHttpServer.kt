/*
 * Serves album art and video files from the device's media store over HTTP on port 7070, but only
 * to urls that carry the token. A path containing "coverart" streams the album art for the "id"
 * query parameter. A path containing "song" looks up that video's file path in MediaStore and
 * sends the file either whole or as one byte range. Any other path gets 404.
 */
package app.ui

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.UUID

class MediaHttpServer(private val context: Context) : NanoHTTPD(7070) {
    init {
        // DefaultAsyncRunner starts a separate thread for each incoming request.
        val runner = DefaultAsyncRunner()
        setAsyncRunner(runner)
    }

    override fun serve(session: IHTTPSession): Response {
        Log.e(TAG, "serve: ${session.uri}")
        // Only the urls the app hands the cast device carry the token; other hosts on the network get nothing.
        if (session.parameters?.get("token")?.get(0) != token) return newFixedLengthResponse(Response.Status.FORBIDDEN, MIME_PLAINTEXT, "Forbidden")
        val fileUri = session.uri
        val albumIdPattern = "coverart"
        val songIdPattern = "song"

        // This check runs before the song check, so a path containing both words is served as
        // cover art. Both kinds read the id from the query string, not from the path.
        if (fileUri != null && fileUri.contains(albumIdPattern)) {
            val albumId = getMediaIdFromParams(session, albumIdPattern)
            return if (albumId != null) {
                val albumUri = ContentUris.withAppendedId(
                    Uri.parse("content://media/external/audio/albumart"),
                    albumId
                )
                try {
                    val inputStream = context.contentResolver.openInputStream(albumUri)
                    // The art is sent chunked because its length is not known before it is read.
                    newChunkedResponse(
                        Response.Status.OK,
                        "image/jpg",
                        inputStream
                    )
                } catch (e: FileNotFoundException) {
                    // Missing art for a valid id is answered with 500, not 404.
                    errorResponse()
                }
            } else {
                errorResponse()
            }
        }

        if (fileUri != null && fileUri.contains(songIdPattern)) {
            val songId = getMediaIdFromParams(session, songIdPattern)
            if (songId != null) {
                Log.e(TAG, "serve:-song " + session.parameters)
                // The id is resolved against the video collection, which is on the primary
                // external volume from Android 10.
                val songUri =
                    ContentUris.withAppendedId(
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                            MediaStore.Video.Media.getContentUri(
                                MediaStore.VOLUME_EXTERNAL_PRIMARY
                            )
                        } else {
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        }, songId.toLong()
                    )
                Log.e(TAG, "serve: songUri $songUri")
                val projection = arrayOf(MediaStore.Video.Media.DATA)
                val cursor = context.contentResolver.query(songUri, projection, null, null, null)
                // A null cursor or no matching row leaves the path empty.
                val path = cursor?.use {
                    if (it.moveToFirst()) {
                        it.getString(it.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                    } else {
                        ""
                    }
                } ?: ""
                val file = File(path)
                // The mime type is fixed whatever the file actually is.
                val mime = "video/mp4"
                try {
                    val headers = session.headers
                    var start: Long = 0
                    var end: Long = -1
                    var rangeHeader = headers["range"]

                    // Only "bytes=start-end" with a non-empty start is parsed. For "bytes=100-",
                    // start becomes 100, then the empty end throws and is swallowed, leaving end
                    // at -1. For "bytes=-500", the dash is at index 0, so start stays 0.
                    if (rangeHeader != null && rangeHeader.startsWith("bytes=")) {
                        rangeHeader = rangeHeader.substring("bytes=".length)
                        val minus = rangeHeader.indexOf('-')
                        try {
                            if (minus > 0) {
                                start = rangeHeader.substring(0, minus).toLong()
                                end = rangeHeader.substring(minus + 1).toLong()
                            }
                        } catch (ignored: NumberFormatException) {
                        }
                    }


                    val fileLen = file.length()

                    // Without a Range header the whole file goes out as 200. Any Range header,
                    // even one not starting with "bytes=", takes the partial branch, starting at 0
                    // if nothing was parsed.
                    if (rangeHeader == null || start < 0) {
                        val fis = FileInputStream(file)
                        return newFixedLengthResponse(Response.Status.OK, mime, fis, file.length()).apply {
                            addHeader("Accept-Ranges", "bytes")
                            addHeader("Content-Length", "" + fileLen)
                        }
                    } else {
                        // A start at or past the end of the file gets 416, with a Content-Range
                        // that states the real length.
                        if (start >= fileLen) {
                            return newFixedLengthResponse(
                                Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT,
                                ""
                            )
                                .apply {
                                    addHeader("Content-Range", "bytes 0-0/$fileLen")
                                }
                        } else {
                            if (end < 0) {
                                end = fileLen - 1
                            }
                            // Example: with fileLen 1000 and bytes=200-499, newLen is 300 and
                            // Content-Range is "bytes 200-499/1000". An end before start clamps
                            // the length to 0.
                            var newLen = end - start + 1
                            if (newLen < 0) {
                                newLen = 0
                            }
                            val dataLen = newLen
                            // dataLen is both the stream's size argument and the declared response
                            // length. skip(start) is called before NanoHTTPD reads the stream.
                            val fis = SizedFileInputStream(file, dataLen).apply {
                                skip(start)
                            }

                            return newFixedLengthResponse(
                                Response.Status.PARTIAL_CONTENT, mime, fis, dataLen
                            ).apply {
                                addHeader("Content-Length", "" + dataLen)
                                addHeader("Content-Range", "bytes $start-$end/$fileLen")
                            }
                        }
                    }
                } catch (ioe: IOException) {
                    // A file that cannot be opened or read is answered with 403.
                    return newFixedLengthResponse(
                        Response.Status.FORBIDDEN, MIME_PLAINTEXT,
                        "FORBIDDEN: Reading file failed."
                    )
                }
            } else return errorResponse()
        }
        // Reached only when the path contains neither "coverart" nor "song".
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found")
    }

    private fun errorResponse() = newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "Error Occurred")

    /**
     * Takes the first "id" value. A missing id gives null, which both callers answer with 500.
     */
    private fun getMediaIdFromParams(session: IHTTPSession, key: String): Long? =
        session.parameters?.get("id")?.get(0)?.toLong()

    companion object Utils {
        private const val TAG = "TAG"
        // The secret each served url carries, new at each start of the app
        val token: String = UUID.randomUUID().toString()
    }

}

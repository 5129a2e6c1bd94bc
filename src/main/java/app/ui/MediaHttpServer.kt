package app.ui

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

class MediaHttpServer(private val context: Context) : ah.m_2() {
    init {
        val runner = ah.d()
        runner.c = oa.b.m()
        c = runner
    }

    override fun e(session: ah.f): ah.k_2 {
        Log.e(TAG, "serve: ${session.f}")
        val fileUri = session.f
        val albumIdPattern = "coverart"
        val songIdPattern = "song"

        if (fileUri != null && fileUri.contains(albumIdPattern)) {
            val albumId = getMediaIdFromParams(session, albumIdPattern)
            return if (albumId != null) {
                val albumUri = ContentUris.withAppendedId(
                    Uri.parse("content://media/external/audio/albumart"),
                    albumId
                )
                try {
                    val inputStream = context.contentResolver.openInputStream(albumUri)
                    ah.k_2(
                        ah.j_2.OK,
                        "image/jpg",
                        inputStream,
                        -1
                    )
                } catch (e: FileNotFoundException) {
                    errorResponse()
                }
            } else {
                errorResponse()
            }
        }

        if (fileUri != null && fileUri.contains(songIdPattern)) {
            val songId = getMediaIdFromParams(session, songIdPattern)
            if (songId != null) {
                Log.e(TAG, "serve:-song " + session.h)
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
                val path = cursor?.use {
                    if (it.moveToFirst()) {
                        it.getString(it.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                    } else {
                        ""
                    }
                } ?: ""
                val file = File(path)
                val mime = "videos/mp4"
                try {
                    val headers = session.i
                    var start: Long = 0
                    var end: Long = -1
                    var rangeHeader = headers["range"]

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

                    if (rangeHeader == null || start < 0) {
                        val fis = FileInputStream(file)
                        return ah.k_2(ah.j_2.OK, mime, fis, file.length()).apply {
                            f.put("Accept-Ranges", "bytes")
                            f.put("Content-Length", "" + fileLen)
                        }
                    } else {
                        if (start >= fileLen) {
                            return ah.m_2.c(
                                ah.j_2.RANGE_NOT_SATISFIABLE,
                                ""
                            )
                                .apply {
                                    f.put("Content-Range", "bytes 0-0/$fileLen")
                                }
                        } else {
                            if (end < 0) {
                                end = fileLen - 1
                            }
                            var newLen = end - start + 1
                            if (newLen < 0) {
                                newLen = 0
                            }
                            val dataLen = newLen
                            val fis = SizedFileInputStream(file, dataLen).apply {
                                skip(start)
                            }

                            return ah.k_2(
                                ah.j_2.PARTIAL_CONTENT, mime, fis, -1
                            ).apply {
                                f.put("Content-Length", "" + dataLen)
                                f.put("Content-Range", "bytes $start-$end/$fileLen")
                            }
                        }
                    }
                } catch (ioe: IOException) {
                    return ah.m_2.c(
                        ah.j_2.FORBIDDEN,
                        "FORBIDDEN: Reading file failed."
                    )
                }
            } else return errorResponse()
        }
        return ah.m_2.c(ah.j_2.NOT_FOUND, "Not Found")
    }

    private fun errorResponse() = ah.m_2.c(ah.j_2.INTERNAL_ERROR, "Error Occurred")

    private fun getMediaIdFromParams(session: ah.f, key: String): Long? =
        session.h?.get("id")?.get(0)?.toLong()

    companion object Utils {
        private const val TAG = "TAG"
    }

}

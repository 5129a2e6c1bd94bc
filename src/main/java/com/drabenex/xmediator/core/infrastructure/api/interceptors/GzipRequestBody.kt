/*
 * Wraps a request body so that writing it streams the bytes through gzip, while the content type
 * stays that of the wrapped body.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

internal class GzipRequestBody(private val body: RequestBody) : RequestBody() {
    override fun contentType(): MediaType? = body.contentType()

    /**
     * -1 marks the length as unknown, which makes OkHttp send the body with chunked transfer
     * encoding.
     */
    override fun contentLength(): Long = -1L // We don't know in advance

    override fun writeTo(sink: BufferedSink) {
        val gzipSink = GzipSink(sink).buffer()

        body.writeTo(gzipSink)
        // Closing writes the gzip trailer; without it the compressed data would be incomplete.
        gzipSink.close()
    }
}

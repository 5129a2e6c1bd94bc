package app.backend

import ads.SdkInitListener
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.Display
import android.widget.RadioGroup
import androidx.activity.result.ActivityResultCallback
import androidx.media3.exoplayer.source.h_2
import callbacks.ResultHandler
import codecs.CodecInfo
import codecs.CodecUtil
import codecs.ScoreProvider
import com.adapty.Adapty
import com.adapty.models.AdaptyProfile
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.encoders.EncodingException
import com.inmobi.media.B1
import com.yandex.div.core.view2.divs.widgets.DivPagerView
import com.yandex.div.internal.widget.indicator.PagerIndicatorView
import common.ValueHolder
import debug.Logger
import de.hdodenhof.circleimageview.CircleImageView
import logs.TransportLog
import mapping.RowMapper
import media.TrackFormat
import metrics.DropReason
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.SplashFragment
import network.HttpResponse
import okhttp3.w0_2
import persistence.SqliteEventStore
import profile.AvatarFragment
import requests.BatchedLogRequest
import requests.LogResponse
import runtime.TransportContext
import scheduling.UploadScheduler
import synchronization.CriticalSection
import transport.HttpRequest
import util.MediaLog
import video.FrameReleaseHelper
import yads.ao0
import yads.bd2
import yads.bm3
import yads.ch3
import yads.cw0
import yads.dg1
import yads.i83
import yads.ig0
import yads.jl1
import yads.km_2
import yads.kn1
import yads.kz
import yads.nf2
import yads.ng1
import yads.nx0
import yads.pq2
import yads.q20
import yads.qp
import yads.ta0
import yads.tx0
import yads.ut1
import yads.uu0
import yads.uw2
import yads.v31
import yads.wl1
import yads.wt2
import yads.xl1
import yads.xn0
import yads.xy0
import yads.zk2
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Shared callback implementation: [kind] selects which behaviour applies to the captured [target].
 */
class TaskHandler(@JvmField val target: Any?, @JvmField val kind: Int) :
    DivPagerView.OnItemsUpdatedCallback, ActivityResultCallback<Uri?>, ScoreProvider<CodecInfo>,
    OnSuccessListener<Any?>, ResultCallback<AdaptyResult<AdaptyProfile>>, CriticalSection<Any?>,
    ng1, bd2, wt2, zk2, bm3, pq2, ta0, qp, xy0, v31, kz, wl1 {

    override fun a(item: Any?): Int {
        return xl1.a(target as nx0, item as jl1)
    }

    override fun apply(item: Any?): Any? {
        return (target as tx0).a(item as i83)
    }

    /**
     * Network failures are reported as 500 and write or encode failures as 400, so the caller
     * always receives a response instead of an exception.
     */
    @Throws(IOException::class)
    fun sendRequest(request: HttpRequest): HttpResponse {
        val backend = target as CctTransportBackend
        val url = request.url as URL
        val tag = TransportLog.tag("CctTransportBackend")
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 s, while the read timeout comes from the backend.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        // Closing the GZIP stream before the connection stream writes the gzip trailer ahead of
        // the request end.
        try {
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    backend.dataEncoder.encode(
                        request.payload as BatchedLogRequest,
                        BufferedWriter(OutputStreamWriter(stream))
                    )
                }
            }
        } catch (e: ConnectException) {
            // The two catches above IOException must stay first, since both exception types are
            // IOException subclasses.
            TransportLog.logError(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            TransportLog.logError(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return HttpResponse(500, null, 0L)
        } catch (e: EncodingException) {
            TransportLog.logError(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            TransportLog.logError(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return HttpResponse(400, null, 0L)
        }
        val responseCode = connection.responseCode
        val statusTag = TransportLog.tag("CctTransportBackend")
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        TransportLog.logValue(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
        TransportLog.logValue(
            connection.getHeaderField("Content-Encoding"),
            "CctTransportBackend",
            "Content-Encoding: %s"
        )
        // Only 301, 302 and 307 count as redirects; every other code is handled inside this block.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                // A non-200 response body is never read, and its wait time is 0.
                return HttpResponse(responseCode, null, 0L)
            }
            return connection.inputStream.use { inputStream ->
                val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    // The server's nextRequestWaitMillis tells the caller how long to wait before
                    // the next request.
                    val waitMillis = LogResponse.parse(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                    HttpResponse(responseCode, null, waitMillis)
                }
            }
        }
        val location = connection.getHeaderField("Location")
        return HttpResponse(responseCode, URL(location), 0L)
    }

    fun onDisplayChanged(display: Display?) {
        val helper = target as FrameReleaseHelper
        if (display != null) {
            // At 60 Hz this is 1e9 / 60 = 16,666,666 ns, and the offset below is 80% of that:
            // 13,333,332 ns.
            helper.vsyncDurationNs = (1E09 / display.refreshRate).toLong()
            helper.vsyncOffsetNs = helper.vsyncDurationNs * 80L / 100L
            return
        }
        MediaLog.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
        // With no display, both fields get the same fixed negative value instead of a computed
        // period.
        helper.vsyncDurationNs = -9223372036854775807L
        helper.vsyncOffsetNs = -9223372036854775807L
    }

    override fun d() {
        PagerIndicatorView.a(target as PagerIndicatorView)
    }

    override fun e() {
        uw2.a(target as km_2)
    }

    /**
     * The kind picks the branch, and each branch casts target to its own type, so a mismatched
     * kind fails with ClassCastException.
     */
    override fun execute(): Any? {
        val kind = this.kind
        val target = this.target
        when (kind) {
            9 -> {
                val store = (target as UploadScheduler).store as SqliteEventStore
                val database = store.database
                // Clearing the dropped counts and stamping the upload time share one transaction,
                // so both commit or neither does.
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.time
                    ).execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            10 -> {
                val store = target as SqliteEventStore
                val builder = ValueHolder(16, false)
                builder.first = null
                builder.second = ArrayList<Any?>()
                builder.third = null
                builder.fourth = ""
                val map = HashMap<Any?, Any?>()
                val database = store.database
                database.beginTransaction()
                // The dropped-event rows are read inside a transaction; the mapper receives the
                // map and the holder prepared above.
                val metrics = try {
                    val result = SqliteEventStore.withCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        h_2(store, map, builder, 26)
                    )
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                return metrics
            }
            11 -> {
                val store = target as SqliteEventStore
                // With now = 1,000,000 ms and cleanUpAgeMs = 600,000, events stamped before
                // 400,000 are expired.
                val cutoff = store.clock.time - store.config.cleanUpAgeMs
                val database = store.database
                database.beginTransaction()
                val deleted = try {
                    val args = arrayOf(cutoff.toString())
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    // Expired events are counted per transport as MESSAGE_TOO_OLD drops before
                    // deletion, using the same cutoff inside one transaction so the counts match
                    // the deleted rows.
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordDroppedEvent(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    val result = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                // This is the number of deleted event rows.
                return deleted
            }
            else -> {
                val holder = target as ValueHolder
                val database = (holder.second as SqliteEventStore).database
                database.beginTransaction()
                val contexts = try {
                    val result = SqliteEventStore.withCursor(
                        database.rawQuery(
                            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            arrayOf<String>()
                        ),
                        RowMapper(17)
                    ) as List<*>
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                // Contexts are handed on only after the transaction has ended.
                for (context in contexts) {
                    (holder.third as w0_2).o(context as TransportContext, 1, false)
                }
                return null
            }
        }
    }

    /**
     * A codec scores 1 only when its MIME type matches the format's sample type or its alternative
     * and it supports the format; every other codec scores 0.
     */
    override fun getScore(info: CodecInfo): Int {
        val format = target as TrackFormat
        val mimeType = info.mimeType
        if (mimeType != format.sampleMimeType && mimeType != CodecUtil.alternativeMimeType(format)) {
            return 0
        }
        if (info.isFormatSupported(format, false)) {
            return 1
        }
        return 0
    }

    override fun invoke(item: Any?) {
        when (kind) {
            14 -> ao0.a(target as kn1, item as nf2)
            26 -> (target as xn0).a(item as nf2)
            27 -> xn0.a(target as ut1, item as nf2)
            28 -> xn0.a(target as ig0, item as nf2)
            else -> xn0.a(target as q20, item as nf2)
        }
    }

    override fun onActivityResult(result: Uri?) {
        val fragment = target as AvatarFragment
        val uri = result
        // A null URI leaves the fragment unchanged.
        if (uri != null) {
            fragment.imageUri = uri.toString()
            uri.toString()
            Logger.debug(arrayOf<Any?>())
            val binding = fragment.binding
            // Without a binding nothing is shown, but the custom image is still recorded below.
            if (binding != null) {
                val avatar = binding.avatarView as CircleImageView
                (binding.avatarGroup as RadioGroup).clearCheck()
                avatar.setImageURI(uri)
                avatar.borderWidth = com.bumptech.glide.d.y(2)
                // The border is applied only to a custom image.
                avatar.borderColor = fragment.resources.getColor(2131099829)
            }
            fragment.customImageSelected = true
        }
    }

    override fun onResult(result: AdaptyResult<AdaptyProfile>) {
        val fragment = target as SplashFragment
        if (result is AdaptyResult.Success) {
            val value = result.value
            // Purchase status comes from any active subscription, an active "premium" access
            // level, or any non-subscription purchase.
            for (subscription in value.subscriptions.values) {
                Log.e("isPurchase", ">2" + subscription.isActive)
                if (subscription.isActive) {
                    // This method never resets isPurchased to false, so an earlier true stays in
                    // force.
                    fragment.isPurchased = true
                }
            }
            if (value.accessLevels["premium"] != null) {
                val premium = value.accessLevels["premium"]!!
                if (premium.isActive) {
                    Log.e("ispurchase", ">3" + value.accessLevels["premium"]!!.isActive)
                    fragment.isPurchased = true
                }
            }
            if (value.nonSubscriptions.size > 0) {
                fragment.isPurchased = true
            }
            if (fragment.isPurchased) {
                Log.e("isSubActive", ">true")
                // The premium flag is written to preferences, the fragment and the shared view
                // model, keeping all three in agreement.
                fragment.sharedViewModel().preferences.store.putBoolean("is_premium", true)
                fragment.isPremium = true
                fragment.sharedViewModel().isPremium = true
                return
            }
            fragment.sharedViewModel().preferences.store.putBoolean("is_premium", false)
            fragment.isPremium = false
            fragment.sharedViewModel().isPremium = false
            Log.e("isSubActive", ">false")
            // Paywalls are fetched only for users without a purchase.
            Adapty.getPaywall("default", callback = androidx.constraintlayout.core.state.a_2("default", 1))
            Adapty.getPaywall(
                "special_offer",
                callback = androidx.constraintlayout.core.state.a_2("special_offer", 1)
            )
            return
        }
        if (result is AdaptyResult.Error) {
            // On error the stored premium state is left untouched.
            Log.e("isPurchase", "Error" + result.error)
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            4 -> B1.a(target as SdkInitListener, result)
            // Kinds 5, 6 and every unlisted kind all pass the result to the same handler.
            5 -> (target as ResultHandler).invoke(result)
            6 -> (target as ResultHandler).invoke(result)
            else -> (target as ResultHandler).invoke(result)
        }
    }

    override fun a(value: Long): Long {
        return (target as cw0).a(value)
    }

    override fun a_6(): String {
        return dg1.b(target as dg1)
    }

    override fun a() {
        ch3.a(target as ch3)
    }

    override fun a(drawable: Drawable) {
        uu0.a(target as uu0, drawable)
    }
}

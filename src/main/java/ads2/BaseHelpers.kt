/*
 * Holds an abstract base class and a companion object of stateless helpers. The base class keeps
 * an integer type, declares a large set of abstract hooks for subclasses, and implements three
 * things itself: decodeMetadata, which checks its input before handing it to decodeMetadataBuffer,
 * and hashCode and toString, which change for type 26. The companion functions mostly stand alone.
 * A few call each other: eventsFromJsonArray uses eventFromJson, which uses optStringOrNull and
 * optJsonObjectOrNull; readBytes uses copyStream; toIntSet uses toIntArray; durationBetween uses
 * signedInfinity; readTo uses pumpBuffer; parseDashedUuid uses requireHyphenAt. The companion has
 * no fields, so no state passes between calls.
 */
package ads2

import adapters.AdapterInfo
import ads.AdType
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import buffers.BufferChecks
import buffers.SegmentBuffer
import callbacks.ContextCallback
import checks.Requirements
import com.android.volley.toolbox.ByteArrayPool
import com.android.volley.toolbox.PoolingByteArrayOutputStream
import com.datadog.android.core.internal.persistence.file.batch.l_2
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.tasks.Task
import core.ConsentInfo
import decoder.RenderState
import events.Event
import events.IngestionMetadata
import events.Plan
import futures.AppOpenPresenter
import futures.ListenerNode
import futures.WaiterNode
import interactions.InteractionPredicate
import io.ktor.http.g0_2
import io.ktor.http.j0_2
import io.ktor.http.l0_2
import io.ktor.http.q0_2
import io.ktor.http.r0_2
import io.ktor.utils.io.t_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.nio.ByteBuffer
import java.util.TreeSet
import java.util.concurrent.CancellationException
import json.toMap
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.min
import kotlin.text.e_2
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toTimeUnit
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import motion.MotionTarget
import network.ArtworkFragment
import network.ConsentBundle
import network.NetworkLog
import network.Request
import org.json.JSONArray
import org.json.JSONObject
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import params.ParameterValues
import predicates.DefaultInteractionPredicate
import receivers.EmptyReceiver
import receivers.ReceiverSubscription
import subscriptions.Subscription
import subtitles.CueBuilder
import suppliers.CachingSupplier
import suppliers.NonSerializableCachingSupplier
import suppliers.ValueSupplier
import tasks.DirectExecutor
import tcstring.BitReader
import tcstring.VendorField

/**
 * Base class whose only state is type, which is fixed at construction. type is read only by
 * hashCode and toString here. Apart from decodeMetadata, hashCode and toString, every member is
 * abstract and left to subclasses.
 */
abstract class BaseHelpers(
    val type: Int,
) {
    abstract fun getMinWidth(): Int

    abstract fun getMaxWidth(): Int

    abstract fun getMinCount(): Int

    abstract fun getMaxCount(): Int

    abstract fun measureViewSpan(view: View): Int

    abstract fun getLayoutOffset(coordinatorLayout: CoordinatorLayout): Int

    abstract fun writeBatch(
        context: Context,
        name: String,
        adType: AdType,
        batch: l_2,
        adapterInfo: AdapterInfo
    )

    abstract fun handleBatch(
        context: Context,
        adType: AdType,
        batch: l_2,
        adapterInfo: AdapterInfo
    )

    abstract fun getFlags(): Int

    abstract fun isAllowed(value: Float): Boolean

    abstract fun isViewDraggable(view: View): Boolean

    abstract fun isTouchAllowed(
        x: Float,
        y: Float,
    ): Boolean

    abstract fun notifyChanged(
        waiter: WaiterNode?,
        next: WaiterNode?
    )

    abstract fun dispatchOnThread(
        waiter: WaiterNode?,
        thread: Thread?
    )

    abstract fun shouldAnimate(
        bar: View,
        offsetPercentage: Float
    ): Boolean

    abstract fun getMarginSize(params: ViewGroup.MarginLayoutParams): Int

    abstract fun getRatio(width: Int): Float

    abstract fun isValidTransition(
        observer: AppOpenPresenter,
        currentState: ListenerNode?,
        newState: ListenerNode?
    ): Boolean

    abstract fun checkPair(
        observer: AppOpenPresenter,
        currentView: Any?,
        newView: Any?
    ): Boolean

    abstract fun checkRange(
        observer: AppOpenPresenter,
        startValue: WaiterNode?,
        endValue: WaiterNode?
    ): Boolean

    abstract fun setMargins(
        view: ViewGroup.MarginLayoutParams,
        start: Int,
        end: Int
    )

    /**
     * Front door for metadata decoding. It checks the buffer layout, returns null early when the
     * flag is set, and otherwise hands the same RenderState and buffer to decodeMetadataBuffer.
     */
    open fun decodeMetadata(input: RenderState): Metadata? {
        // The !! throws a NullPointerException when the RenderState has no data, so callers must
        // fill data before calling.
        val buffer = input.data!!
        // The condition passed to the check requires a buffer with position 0 that is array-backed
        // with a zero array offset. Given that, a decoder can index buffer.array() directly from
        // 0.
        Requirements.checkArgument(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        // When the Int.MIN_VALUE flag bit is set, nothing is decoded and null is returned before
        // decodeMetadataBuffer is reached.
        if (input.hasFlag(Int.MIN_VALUE)) {
            return null
        }
        return decodeMetadataBuffer(input, buffer)
    }

    abstract fun decodeMetadataBuffer(
        s: RenderState,
        byteBuffer: ByteBuffer
    ): Metadata?

    abstract fun getSnapshot(observer: AppOpenPresenter): ListenerNode?

    abstract fun getCurrentState(observer: AppOpenPresenter): WaiterNode?

    abstract fun applyMotion(
        target: MotionTarget,
        first: Float,
        second: Float
    )

    /**
     * For type 26 the hash comes from the class simple name, so all instances of one subclass with
     * type 26 share a hash. Any other type keeps the identity-based hash from Any.
     */
    override fun hashCode(): Int =
        when (this.type) {
            26 -> this.toString().hashCode()
            else -> super.hashCode()
        }

    /**
     * For type 26 the text is the class simple name alone; otherwise it is the default
     * class-name-plus-hash form. The !! fails for anonymous classes, whose simpleName is null in
     * Kotlin reflection.
     */
    override fun toString(): String =
        when (this.type) {
            26 -> this::class.simpleName!!

            else -> super.toString()
        }

    companion object {
        /**
         * Builds a 304 response for a conditional request. Headers from the new response always
         * win, and cached headers are added only when their name is not already present, compared
         * without regard to case.
         */
        fun createNotModifiedResponse(
            request: Request,
            expirationTime: Long,
            headers: List<ConsentBundle>,
        ): ArtworkFragment {
            var combinedHeaders: ArrayList<ConsentBundle>
            // With no cache entry there is nothing to merge, so the 304 carries null data and only
            // the headers passed in.
            val cachedResponse = request.getCacheEntry()
                ?: return ArtworkFragment(
                    304,
                    null,
                    true,
                    expirationTime,
                    headers,
                )
            // Case-insensitive set of the new header names. For example, a new "ETag" blocks a
            // cached "etag", while a cached "Content-Type" is still added.
            val headerSet = TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
            if (headers.isNotEmpty()) {
                for (header in headers) {
                    headerSet.add(header.name)
                }
            }
            // Starts from a copy of the new headers so that appending cached headers does not
            // change the caller's list.
            combinedHeaders = ArrayList<ConsentBundle>(headers)
            // The cached header list is preferred when it exists; the map form is used only when
            // the list is null.
            val modifiedHeaders = cachedResponse.allResponseHeaders
            if (modifiedHeaders != null) {
                if (modifiedHeaders.isNotEmpty()) {
                    for (header in cachedResponse.allResponseHeaders) {
                        if (!headerSet.contains(header.name)) {
                            combinedHeaders.add(header)
                        }
                    }
                }
            } else if (cachedResponse.responseHeaders.isNotEmpty()) {
                // Fallback path: the map entries are turned into ConsentBundle pairs and filtered
                // by name in the same way as the list path.
                for ((name, value) in cachedResponse.responseHeaders) {
                    if (!headerSet.contains(name)) {
                        combinedHeaders.add(ConsentBundle(name, value))
                    }
                }
            }
            // The body comes from the cache entry, because a 304 carries no body of its own.
            return ArtworkFragment(
                304,
                cachedResponse.data,
                true,
                expirationTime,
                combinedHeaders,
            )
        }

        /**
         * Returns an empty string, not null, when the key is absent, so callers cannot tell
         * "missing" from an empty error text.
         */
        fun getErrorField(errorJson: JSONObject): String =
            if (errorJson.has("error")) {
                errorJson.getString("error")
            } else {
                ""
            }

        /**
         * Despite the name, the result is true when at least one of the four consent values is
         * present, meaning one of the three is non-null or the TC string is non-empty.
         */
        fun isEmptyResult(data: ConsentInfo): Boolean =
            data.IABTCF_PurposeConsents != null ||
                data.IABTCF_VendorConsents != null ||
                data.com_google_ads_consent != null ||
                data.IABTCF_TCString.isNotEmpty()

        /**
         * Zero and positive differences both map to positive infinity; only a negative difference
         * gives negative infinity.
         */
        fun signedInfinity(diff: Long): Duration =
            when {
                diff < 0 -> -Duration.INFINITE
                else -> Duration.INFINITE
            }

        /**
         * Reads the whole stream into a pooled output stream, 1024 bytes at a time, using a
         * scratch buffer borrowed from the same pool.
         */
        fun readFullyPooled(
            stream: InputStream,
            initialSize: Int,
            pool: ByteArrayPool,
        ): ByteArray {
            val outputStream: PoolingByteArrayOutputStream
            outputStream = PoolingByteArrayOutputStream(pool, initialSize)
            var tmpBuffer: ByteArray? = null
            try {
                // The scratch buffer is taken inside the try, so the finally block returns it to
                // the pool even if a read throws.
                tmpBuffer = pool.getBuf(1024)
                while (true) {
                    val read: Int
                    read = stream.read(tmpBuffer)
                    if (read == -1) {
                        // The byte array is produced before the finally block runs, so closing
                        // outputStream afterwards does not affect the returned copy.
                        return outputStream.toByteArray()
                    }
                    outputStream.write(tmpBuffer, 0, read)
                }
            } finally {
                // A failure to close the input stream is logged and swallowed, so it never hides
                // the result or the original exception.
                try {
                    stream.close()
                } catch (e: IOException) {
                    NetworkLog.log("Error occurred when closing InputStream")
                }
                pool.returnBuf(tmpBuffer)
                outputStream.close()
            }
        }

        /**
         * Bitmap.Config.HARDWARE exists only from API 26, and the && short-circuits so the
         * constant is not touched on older versions.
         */
        fun isHardwareConfig(config: Bitmap.Config): Boolean =
            Build.VERSION.SDK_INT >= 26 && config === Bitmap.Config.HARDWARE

        /**
         * Wraps a supplier in a caching wrapper at most once. A supplier that is already one of
         * the two caching types is returned unchanged.
         */
        fun wrapSerializable(supplier: ValueSupplier): ValueSupplier {
            if (supplier is NonSerializableCachingSupplier) {
                return supplier
            }
            if (supplier is CachingSupplier) {
                return supplier
            }
            // The wrapper type follows the supplier: Serializable suppliers get CachingSupplier,
            // and all others get NonSerializableCachingSupplier.
            return if (supplier is Serializable) {
                CachingSupplier(supplier)
            } else {
                NonSerializableCachingSupplier(supplier)
            }
        }

        /**
         * has() is checked first because getString throws when the key is absent; absence gives
         * null.
         */
        fun optStringOrNull(
            key: String,
            jsonObject: JSONObject,
        ): String? =
            if (jsonObject.has(key)) {
                jsonObject.getString(key)
            } else {
                null
            }

        /**
         * A null Boolean is written as JsonNull, so the key is always present in the built object.
         */
        fun putBoolean(
            builder: JsonObjectBuilder,
            key: String,
            value: Boolean?,
        ) {
            builder.put(
                key,
                if (value == null) {
                    JsonNull
                } else {
                    JsonPrimitive(value)
                },
            )
        }

        /**
         * JsonPrimitive accepts a nullable Number and gives JsonNull for null, so, as in
         * putBoolean, the key is written even when value is null.
         */
        fun putNumber(
            builder: JsonObjectBuilder,
            key: String,
            value: Number?,
        ) {
            builder.put(key, JsonPrimitive(value))
        }

        fun putString(
            builder: JsonObjectBuilder,
            key: String,
            value: String?,
        ) {
            builder.put(key, JsonPrimitive(value))
        }

        /**
         * Builds a nested object with builderAction and stores it under key in the outer builder.
         */
        fun putObject(
            builder: JsonObjectBuilder,
            key: String,
            builderAction: (JsonObjectBuilder) -> Unit,
        ) {
            builder.put(key, buildJsonObject(builderAction))
        }

        /**
         * Reads the stream to its end into memory.
         */
        fun readBytes(inputStream: InputStream): ByteArray {
            // The initial capacity is the larger of 8192 and the stream's available() estimate, to
            // cut down on regrowth for large streams.
            val outputStream: ByteArrayOutputStream =
                ByteArrayOutputStream(Math.max(8192, inputStream.available()))
            copyStream(inputStream, outputStream)
            return outputStream.toByteArray()
        }

        fun getLogger2(name: String): Logger = LoggerFactory.getLogger(name)

        /**
         * Clears all size information from a cue, so whatever renders it falls back to its default
         * text size.
         */
        fun removeSizeSpans(builder: CueBuilder) {
            // -3.4028235E38f is the negative of Float.MAX_VALUE and is set here as the "unset"
            // size, together with Int.MIN_VALUE for the size type.
            builder.textSize = -3.4028235E38f
            builder.textSizeType = Int.MIN_VALUE
            val charSequence: CharSequence = builder.text
            // Text that is not Spanned carries no spans, so only the size fields are reset.
            if (charSequence is Spanned) {
                // Read-only Spanned text is copied into a SpannableString first, because spans can
                // only be removed from a Spannable.
                if (charSequence !is Spannable) {
                    builder.text = SpannableString.valueOf(charSequence)
                }
                val text = (builder.text as Spannable)
                // Only absolute and relative size spans are removed; style, color and other spans
                // stay in place.
                for (span in text.getSpans(0, text.length, Any::class.java)) {
                    if (span is AbsoluteSizeSpan || span is RelativeSizeSpan) {
                        text.removeSpan(span)
                    }
                }
            }
        }

        fun parseUrl(urlString: String): q0_2 = l0_2.b(j0_2(), urlString).b()

        /**
         * Checks only the predicate's type; target is not read. Any predicate that is not a
         * DefaultInteractionPredicate throws ClassCastException.
         */
        fun checkTarget(
            interactionPredicate: InteractionPredicate,
            target: Any,
        ) {
            // Fails with a ClassCastException for any other predicate type
            interactionPredicate as DefaultInteractionPredicate
        }

        /**
         * Strings longer than 64 characters become their first 64 characters plus "...", so the
         * result is at most 67 characters long.
         */
        fun truncate(string: String): String {
            if (string.length <= 64) {
                return string
            }
            val limited = string.substring(0, 64)
            return limited + "..."
        }

        /**
         * Resolves a dimension by type: 0 scales value by screenPxSize, 1 scales it by parentSize,
         * and 2 uses value as is. For example, type 0 with value 0.5 and screenPxSize 1080 gives
         * 540.
         */
        fun computeDimension(
            type: Int,
            value: Float,
            parentSize: Int,
            screenPxSize: Int,
        ): Float {
            // The unset marker (negative Float.MAX_VALUE) passes through untouched, so it is never
            // multiplied into a real size.
            if (value == -3.4028235E38f) {
                return -3.4028235E38f
            }
            // Any type other than 0, 1 or 2 also returns the unset marker.
            return when (type) {
                0 -> value * screenPxSize
                1 -> value * parentSize
                2 -> value
                else -> -3.4028235E38f
            }
        }

        /**
         * Skips null so that no key is written at all, instead of a JSON null.
         */
        fun putIfNotNull(
            jsonObject: JSONObject,
            key: String,
            obj: Any?,
        ) {
            if (obj == null) {
                return
            }
            jsonObject.put(key, obj)
        }

        /**
         * Returns the entry name of the specified resource ID, or the ID as a
         * hexadecimal string
         * if it is not found.
         */
        fun getResourceNameOrHex(
            resId: Int,
            context: Context?,
        ): String =
            try {
                // A null context leaves resources null and so falls back to the hex form. The hex
                // form uses Integer.toString with radix 16, so 255 gives "0xff" and a negative id
                // such as -1 gives "0x-1".
                val resources = context?.resources
                val resourceEntryName = resources?.getResourceEntryName(resId)
                resourceEntryName ?: ("0x" + Integer.toString(resId, 16))
            } catch (e: Resources.NotFoundException) {
                "0x" + Integer.toString(resId, 16)
            }

        /**
         * Suspends until a Play Services Task finishes, then returns its result, rethrows its
         * exception, or cancels the caller.
         */
        suspend fun <T> awaitTask(task: Task<T>): T {
            // Fast path: a task that is already complete is answered straight away, without
            // registering a listener or suspending.
            if (task.isComplete) {
                val e = task.exception
                if (e != null) {
                    throw e
                } else if (task.isCanceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                } else {
                    @Suppress("UNCHECKED_CAST")
                    return task.result as T
                }
            }

            // The listener runs on DirectExecutor, meaning on whatever thread completes the task,
            // and it resumes the continuation from there.
            return suspendCancellableCoroutine { cont ->
                task.addOnCompleteListener(DirectExecutor) {
                    val exception = it.exception
                    if (exception != null) {
                        cont.resumeWithException(exception)
                    } else if (it.isCanceled) {
                        // A cancelled task cancels the continuation, so the caller gets a
                        // CancellationException.
                        cont.cancel()
                    } else {
                        cont.resume(it.result)
                    }
                }
            }
        }

        /**
         * Returns the duration from y to x in unit, and stays correct when x - y overflows a Long.
         */
        fun durationBetween(
            x: Long,
            y: Long,
            unit: DurationUnit,
        ): Duration {
            val diff = x - y
            // The xor test is true exactly when the subtraction overflowed: x and y have opposite
            // signs and diff has taken y's sign. For example, x = Long.MAX_VALUE and y = -1 wraps
            // diff to Long.MIN_VALUE.
            return when {
                (diff xor x) and (diff xor y).inv() < 0L -> {
                    val convertedTimeUnit = DurationUnit.MILLISECONDS
                    // For units finer than milliseconds, both values are split into whole
                    // milliseconds plus a leftover. scale is the number of units per millisecond,
                    // for example 1,000,000 for nanoseconds. The two parts are subtracted
                    // separately and added as Durations. For coarser units, the wrapped diff has
                    // the wrong sign, so negating signedInfinity gives the correct infinite
                    // direction.
                    if (unit < convertedTimeUnit) {
                        val scale = unit.toTimeUnit().convert(1L, convertedTimeUnit.toTimeUnit())
                        val off1: Long = x / scale
                        val off2 = y / scale
                        val low1 = x % scale
                        val low2 = y % scale
                        (off1 - off2).toDuration(convertedTimeUnit) + (low1 - low2).toDuration(unit)
                    } else {
                        -signedInfinity(diff)
                    }
                }

                else -> {
                    // Without overflow, diff is exact and converted directly.
                    diff.toDuration(unit)
                }
            }
        }

        /**
         * Suspends a producer until its channel closes, then runs block. block runs in finally, so
         * it also runs when the waiting coroutine is cancelled.
         */
        suspend fun awaitCloseBlock(
            channel: ProducerScope<*>,
            block: () -> Unit,
        ) {
            // The producer's Job and the ProducerScope are the same object, so identity comparison
            // ensures this is called from inside that producer's own coroutine.
            check(coroutineContext[Job] === channel) { "awaitClose() can only be invoked from the producer context" }
            try {
                // The continuation is resumed only by the invokeOnClose handler.
                suspendCancellableCoroutine<Unit> { cont ->
                    channel.invokeOnClose { cont.resume(Unit) }
                }
            } finally {
                block()
            }
        }

        /**
         * Copies every listed property from url into the receiver, in place.
         */
        fun j0_2.copyUrl(url: j0_2) {
            this.d_3 = url.d_3
            this.e(url.a_5)
            this.f(url.c_3)
            this.d(url.h)
            this.e = url.e
            this.f = url.f
            // i is set to a newly constructed g0_2 filled from url.i by ParameterValues.appendAll,
            // rather than to url.i itself, so the two receivers do not hold the same i object.
            this.i = g0_2(6).also { ParameterValues.appendAll(it, url.i) }
            // j is built from the receiver's new i, so it must be assigned after i.
            this.j = r0_2(this.i)
            this.g_2 = url.g_2
            this.b_3 = url.b_3
        }

        /**
         * Returns how many bits the vendor section occupies, counted from vendorStartIndex. It
         * starts with the entry-count field's length and adds each entry's length.
         */
        fun getVendorSectionLength(
            reader: BitReader,
            vendorStartIndex: Int,
        ): Int {
            val numVendors: Int = reader.readNumber(vendorStartIndex)
            // The first entry starts right after the count field, whose width comes from
            // VendorField.NUM_ENTRIES.
            var fieldStartIndex: Int = vendorStartIndex + VendorField.NUM_ENTRIES.length(reader)
            for (i in 0 until numVendors) {
                // Each entry adds the widths of its start id and range flag. When the bit read at
                // fieldStartIndex is set, it also adds the width of an end id.
                val encodingType: Int = VendorField.IS_A_RANGE.length(reader)
                fieldStartIndex += VendorField.START_OR_ONLY_VENDOR_ID.length(reader) + encodingType +
                    (if (reader.readBit(fieldStartIndex)) VendorField.END_VENDOR_ID.length(reader) else 0)
            }
            return fieldStartIndex - vendorStartIndex
        }

        /**
         * canonicalName is null for local and anonymous classes, so the simple name is used for
         * them.
         */
        fun getViewName(view: View): String = view::class.java.canonicalName ?: view::class.java.simpleName

        /**
         * Builds an Event from its JSON form. Only event_type is required (getString throws if it
         * is missing); every other field becomes null when its key is absent.
         */
        fun eventFromJson(jsonObject: JSONObject): Event {
            val event = Event()

            event.eventType = jsonObject.getString("event_type")
            event.userId = optStringOrNull("user_id", jsonObject)
            event.deviceId = optStringOrNull("device_id", jsonObject)
            event.timestamp = if (jsonObject.has("time")) jsonObject.getLong("time") else null
            // Nested objects are converted to mutable maps, so callers can change the properties
            // after parsing.
            event.eventProperties = optJsonObjectOrNull("event_properties", jsonObject)?.toMap()?.toMutableMap()
            event.userProperties = optJsonObjectOrNull("user_properties", jsonObject)?.toMap()?.toMutableMap()
            event.groups = optJsonObjectOrNull("groups", jsonObject)?.toMap()?.toMutableMap()
            event.groupProperties = optJsonObjectOrNull("group_properties", jsonObject)?.toMap()?.toMutableMap()
            event.appVersion = optStringOrNull("app_version", jsonObject)
            event.platform = optStringOrNull("platform", jsonObject)
            event.osName = optStringOrNull("os_name", jsonObject)
            event.osVersion = optStringOrNull("os_version", jsonObject)
            event.deviceBrand = optStringOrNull("device_brand", jsonObject)
            event.deviceManufacturer = optStringOrNull("device_manufacturer", jsonObject)
            event.deviceModel = optStringOrNull("device_model", jsonObject)
            event.carrier = optStringOrNull("carrier", jsonObject)
            event.country = optStringOrNull("country", jsonObject)
            event.region = optStringOrNull("region", jsonObject)
            event.city = optStringOrNull("city", jsonObject)
            event.dma = optStringOrNull("dma", jsonObject)
            event.language = optStringOrNull("language", jsonObject)
            event.price = if (jsonObject.has("price")) jsonObject.getDouble("price") else null
            event.quantity = if (jsonObject.has("quantity")) jsonObject.getInt("quantity") else null
            event.revenue = if (jsonObject.has("revenue")) jsonObject.getDouble("revenue") else null
            event.productId = optStringOrNull("productId", jsonObject)
            event.revenueType = optStringOrNull("revenueType", jsonObject)
            event.locationLat = if (jsonObject.has("location_lat")) jsonObject.getDouble("location_lat") else null
            event.locationLng = if (jsonObject.has("location_lng")) jsonObject.getDouble("location_lng") else null
            event.ip = optStringOrNull("ip", jsonObject)
            event.idfa = optStringOrNull("idfa", jsonObject)
            event.idfv = optStringOrNull("idfv", jsonObject)
            event.adid = optStringOrNull("adid", jsonObject)
            event.androidId = optStringOrNull("android_id", jsonObject)
            // optString returns the given null fallback when the key is absent, which gives the
            // same absence result as optStringOrNull.
            event.appSetId = jsonObject.optString("android_app_set_id", null)
            event.eventId = if (jsonObject.has("event_id")) jsonObject.getLong("event_id") else null
            event.sessionId = if (jsonObject.has("session_id")) jsonObject.getLong("session_id") else null
            event.insertId = optStringOrNull("insert_id", jsonObject)
            event.library = if (jsonObject.has("library")) jsonObject.getString("library") else null
            event.partnerId = optStringOrNull("partner_id", jsonObject)

            // Nested plan and ingestion data are parsed only when their keys exist; otherwise they
            // stay null.
            event.plan = if (jsonObject.has("plan")) Plan.fromJSONObject(jsonObject.getJSONObject("plan")) else null
            event.ingestionMetadata = if (jsonObject.has("ingestion_metadata")) IngestionMetadata.fromJSONObject(jsonObject.getJSONObject("ingestion_metadata")) else null

            return event
        }

        /**
         * Like optStringOrNull, but for nested objects; getJSONObject still throws if the key
         * holds something other than an object.
         */
        fun optJsonObjectOrNull(
            property: String,
            jsonObject: JSONObject,
        ): JSONObject? =
            if (jsonObject.has(property)) {
                jsonObject.getJSONObject(property)
            } else {
                null
            }

        /**
         * Parses every element in order, and each element must be an object. One malformed element
         * makes getJSONObject or eventFromJson throw, and no partial list is returned.
         */
        fun eventsFromJsonArray(eventPropertiesJson: JSONArray): ArrayList<Event> {
            val events = ArrayList<Event>()
            for (eventJsonIndex in 0 until eventPropertiesJson.length()) {
                val eventJson = eventPropertiesJson.getJSONObject(eventJsonIndex)
                events.add(eventFromJson(eventJson))
            }
            return events
        }

        fun toIntArray(jsonArray: JSONArray): IntArray {
            val result = IntArray(jsonArray.length())
            for (i in result.indices) {
                // optInt gives 0 for entries that are not numbers, so the array always has one
                // slot per element with no exceptions.
                result[i] = jsonArray.optInt(i)
            }
            return result
        }

        /**
         * Every element must be a JSONObject, or getJSONObject throws.
         */
        fun toJsonObjectList(arr: JSONArray): ArrayList<JSONObject> {
            val res = ArrayList<JSONObject>()
            for (i in 0 until arr.length()) {
                res.add(arr.getJSONObject(i))
            }
            return res
        }

        /**
         * An index past the end throws StringIndexOutOfBoundsException from the String access
         * before the hyphen check runs.
         */
        fun requireHyphenAt(
            index: Int,
            uuidString: String,
        ) {
            if (uuidString[index] != '-') {
                throw IllegalArgumentException(
                    "Expected '-' (hyphen) at index $index, but was '${uuidString[index]}'",
                )
            }
        }

        /**
         * For example, uint = -1 (all bits set) gives 2^30 * 2 = 2^31 for the sign bit, plus
         * 0x7fffffff, which equals 4294967295.
         */
        fun unsignedIntToDouble(uint: Int): Double {
            // Move sign bit to an upper Int with `uint ushr 31 shl 30`, then convert the
            // upper
            // Int straight to Double with `.toDouble()`, preserving upcast: upper <<= 1
            // Mask out the sign bit on the lower Int, upcast, append it to the upper
            // `uint and 0x7fffffff`

            return (uint ushr 31 shl 30).toDouble() * 2 + (uint and 0x7fffffff)
        }

        /**
         * Collects the ints from the arrays under every key into one set, so duplicates across
         * keys collapse. Every value must be a JSONArray, or getJSONArray throws.
         */
        fun toIntSet(obj: JSONObject): Set<Int> {
            val result = ArrayList<Int>()
            for (it in obj.keys()) {
                val arr = obj.getJSONArray(it)
                for (idx in toIntArray(arr)) {
                    result.add(idx)
                }
            }
            return result.toSet()
        }

        /**
         * For example, -1L gives (2^53 - 1) * 2048 + 2047. Both parts are exact, and only the
         * final sum rounds, to 2^64.
         */
        fun unsignedLongToDouble(ulong: Long): Double {
            // Convert the upper 53 bits and the lower 11 bits separately so that each
            // part fits a Double exactly
            return (ulong ushr 11).toDouble() * 2048 + (ulong and 0x7ff)
        }

        /** Copies bytes from stream to out, and returns the number of bytes written. */
        fun copyStream(
            stream: InputStream,
            out: OutputStream,
        ): Long {
            // The buffer is DEFAULT_BUFFER_SIZE bytes (8192). Neither stream is closed here, so
            // the caller keeps ownership of both.
            val bytes = ByteArray(DEFAULT_BUFFER_SIZE)
            var read = 0L
            var bytesRead = stream.read(bytes)
            while (true) {
                if (bytesRead < 0) break
                out.write(bytes, 0, bytesRead)
                read += bytesRead
                bytesRead = stream.read(bytes)
            }
            return read
        }

        /**
         * Formats ulong as an unsigned number in the given base. Non-negative values use the
         * normal signed formatting.
         */
        fun unsignedLongToString(
            base: Int,
            ulong: Long,
        ): String {
            // Worked case: base 10 and ulong = -1 (2^64 - 1). The estimate is 922337203685477580
            // shl 1 = 1844674407370955160, and the remainder comes out as 15. That is at least 10,
            // so the remainder becomes 5 and the quotient 1844674407370955161, giving
            // "18446744073709551615".
            if (ulong >= 0) return ulong.toString(base)
            val longBase = base.toLong() // upcasting `base: Int` to Long for use as Long operands
            // ulong is negative, as comparison of signed Long 0L to unsigned ulong
            // (ulong >= 0L) ensures

            // halve ulong so that it fits a signed Long, divide by base and double
            // the result to estimate the quotient
            var quotient = (ulong ushr 1) / longBase shl 1
            // find remainder by subtracting quotient multiplied with base to ulong
            var remainder = ulong - quotient * longBase

            // the estimated quotient may be one short: correct it
            if (remainder >= longBase) {
                // After this correction the remainder is below base, so it is exactly one digit
                // and can simply be appended to the quotient's digits.
                remainder -= longBase
                quotient += 1
            }

            val quotientString = quotient.toString(base)
            val remainderString = remainder.toString(base)
            return quotientString + remainderString
        }

        /**
         * Copies from the channel to out until channel.h() returns true, and returns the byte
         * count. limit must not be negative.
         */
        suspend fun readTo(
            channel: t_2,
            out: OutputStream,
            limit: Long,
        ): Long {
            if (limit < 0) {
                throw IllegalArgumentException("Limit shouldn't be negative: $limit")
            }

            var totalBytesRead = 0L
            while (!channel.h()) {
                // Request data from the source to fill the buffer if there is not enough data just yet.
                if (channel.e().exhausted()) {
                    channel.g(1)
                }

                // The size is added before pumping because pumpBuffer consumes the buffer, leaving
                // it empty afterwards.
                totalBytesRead += channel.e().size
                val buffer = channel.e()
                pumpBuffer(buffer, out = out, toCopy = buffer.size)
            }

            // returns total bytes read from the source
            return totalBytesRead
        }

        /**
         * Writes toCopy bytes from the head segments of buffer to out and consumes them from the
         * buffer. It returns the count left uncopied, which is 0 when the loop finishes.
         */
        private fun pumpBuffer(
            buffer: SegmentBuffer,
            out:
                OutputStream,
            toCopy:
                Long,
        ): Long {
            var toCopy1 = toCopy
            // BufferChecks.checkByteCount receives the buffer size and the requested count before
            // anything is written.
            BufferChecks.checkByteCount(buffer.size, toCopy1)
            while (toCopy1 > 0L) {
                if (buffer.exhausted()) throw IllegalArgumentException("Buffer is empty")

                // The head segment's backing array is written directly from pos, without an
                // intermediate copy.
                val segment = buffer.head!!
                val data = segment.data
                val offset = segment.pos
                // At most the rest of the current segment is written per pass, so a request that
                // spans segments moves through them one per pass.
                val toCopyInt = min(toCopy1, (segment.limit - segment.pos).toLong()).toInt()
                out.write(
                    data,
                    offset,
                    toCopyInt,
                ) // writes the segment into user provided OutputStream
                toCopy1 -= toCopyInt.toLong()

                // Skipping only after a successful write keeps the buffer and out in step: bytes
                // leave the buffer only once they have been written.
                if (toCopyInt != 0) {
                    if (toCopyInt < 0) {
                        throw IllegalStateException("Returned negative read bytes count")
                    }
                    if (toCopyInt > segment.readableSize()) {
                        throw IllegalStateException("Returned too many bytes")
                    }
                    // consume segment that's already written into the OutputStream
                    buffer.skip(toCopyInt.toLong())
                }
            }

            return toCopy1
        }

        /**
         * The hex digits at 0..16 become the most significant long of the Uuid, and those at
         * 16..32 become the least significant long.
         */
        @OptIn(ExperimentalUuidApi::class)
        fun parseUuid(hexString: String): Uuid {
            val longMsb = e_2.b(0, 16, hexString)
            val longLsb = e_2.b(16, 32, hexString)
            return Uuid.fromLongs(longMsb, longLsb)
        }

        @OptIn(ExperimentalUuidApi::class)
        fun parseDashedUuid(hexDashString: String): Uuid {
            // Expects the 8-4-4-4-12 dashed layout with hyphens at 8, 13, 18 and 23. The groups at
            // 0..8, 9..13 and 14..18 are shifted by 32, 16 and 0 bits to fill the most significant
            // long.
            val longMsb =
                e_2.b(0, 8, hexDashString).also { requireHyphenAt(8, hexDashString) } shl 32 or
                    (e_2.b(9, 13, hexDashString).also { requireHyphenAt(13, hexDashString) } shl 16) or
                    e_2.b(14, 18, hexDashString).also { requireHyphenAt(18, hexDashString) }

            // The group at 19..23 fills the top 16 bits of the least significant long, and the
            // 12-character group at 24..36 fills its low 48 bits.
            val longLsb =
                (e_2.b(19, 23, hexDashString).also { requireHyphenAt(23, hexDashString) } shl 48) or
                    e_2.b(24, 36, hexDashString)
            return Uuid.fromLongs(longMsb, longLsb)
        }

        // always start rendering payload from the most significant byte
        // payload is composed of bytes - pairs of 2 hexidecimal characters
        fun writeLongAsHex(
            x: Long,
            byteIndex: Int,
            firstByteIndex: Int,
            lastByteIndex: Int,
            dst: ByteArray,
        ) {
            // firstByteIndex (inclusive) and lastByteIndex (exclusive) count bytes from the most
            // significant end. For example, 2 and 4 give the range 4 until 6, so the loop visits
            // shifts 40 and then 32, which are bytes 2 and 3.
            val range = (Long.SIZE_BYTES - lastByteIndex) until (Long.SIZE_BYTES - firstByteIndex)
            val firstRelevantByte = range.first
            val lastRelevantByte = range.last
            // always start rendering payload from the most significant byte
            var byteIdx = byteIndex
            // payload is composed of bytes - pairs of 2 hexidecimal characters
            for (byteSeq in lastRelevantByte downTo firstRelevantByte) {
                // Selects one byte of x as an index from 0 to 255 into e_2.a.
                val i = x.shr(8 * byteSeq).and(0xFF).toInt()
                val shortVal = e_2.a[i]

                // Each byte produces two entries in dst, high then low, so dst receives 2 *
                // (lastByteIndex - firstByteIndex) bytes starting at byteIndex.
                dst[byteIdx++] = shortVal.shr(8).toByte()
                dst[byteIdx++] = shortVal.toByte()
            }
        }

        /**
         * Runs onResponse through the subscription's executor in the receiver's coroutine context.
         */
        fun subscribeWithCallback(
            subscription: Subscription,
            onResponse:
                Function2<*, *, *>,
        ) {
            // Any subscription that is not a ReceiverSubscription throws ClassCastException.
            val receiverSubscription = subscription as ReceiverSubscription
            val receiverIdAnnotation = receiverSubscription.source.receiver
            // An EmptyReceiver has no context to run in, so nothing is scheduled.
            if (receiverIdAnnotation is EmptyReceiver) return

            // The same context is passed both to the executor and to the ContextCallback.
            val coroutineContext = receiverIdAnnotation.getContext()
            receiverSubscription.executor.execute(
                coroutineContext,
                ContextCallback(onResponse, coroutineContext),
            )
        }

        /**
         * Returns the bitmap's memory size in bytes. A recycled bitmap throws, and the message
         * includes its size and config.
         */
        fun getBitmapSize(bitmap: Bitmap): Int {
            if (bitmap.isRecycled) {
                throw IllegalStateException(
                    "Cannot obtain size for recycled bitmap: " +
                        bitmap +
                        " [" +
                        bitmap.width +
                        " x " +
                        bitmap.height +
                        "] + " +
                        bitmap.config,
                )
            }
            try {
                return bitmap.allocationByteCount
            } catch (e: Exception) {
                // If allocationByteCount throws, the size is estimated as width * height * bytes
                // per pixel. For example, a 100 x 50 RGB_565 bitmap gives 10000.
                val width = bitmap.width
                val height = bitmap.height
                val config = bitmap.config

                // ALPHA_8 uses 1 byte, RGB_565 and ARGB_4444 use 2, RGBA_F16 uses 8 (API 26 and
                // later only), and every other config is counted as 4.
                val bitmapConfigValue: Int
                when (config) {
                    Bitmap.Config.ALPHA_8 -> {
                        bitmapConfigValue = 1
                    }

                    Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> {
                        bitmapConfigValue = 2
                    }

                    else -> {
                        bitmapConfigValue =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == Bitmap.Config.RGBA_F16) {
                                8
                            } else {
                                4
                            }
                    }
                }
                return width * height * bitmapConfigValue
            }
        }

        /**
         * Reads 8 bytes starting at pos as a big-endian Long. pos + 7 must be within the array.
         */
        fun readLongBigEndian(
            bytes: ByteArray,
            pos: Int,
        ): Long {
            var ans = 0L
            // Masking with 0xFF removes sign extension before the shift, so each byte lands as 0
            // to 255 in its own 8-bit slot. Infix calls evaluate left to right, so the mask
            // applies before the shift.
            ans = ans or (bytes[pos + 0].toLong() and 0xFF shl 56)
            ans = ans or (bytes[pos + 1].toLong() and 0xFF shl 48)
            ans = ans or (bytes[pos + 2].toLong() and 0xFF shl 40)
            ans = ans or (bytes[pos + 3].toLong() and 0xFF shl 32)
            ans = ans or (bytes[pos + 4].toLong() and 0xFF shl 24)
            ans = ans or (bytes[pos + 5].toLong() and 0xFF shl 16)
            ans = ans or (bytes[pos + 6].toLong() and 0xFF shl 8)
            ans = ans or (bytes[pos + 7].toLong() and 0xFF shl 0)
            return ans
        }
    }
}

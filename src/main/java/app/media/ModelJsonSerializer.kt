/*
 * Bundles many small interface implementations, and the serializer is the part with real logic.
 * Code 3 turns a NetworkInfo into a JSON string, and every other code turns a UserInfo into one.
 * Both build a Gson JsonObject field by field and leave out any optional field that is null.
 * Alongside it are a DNS resolver over InetAddress, wall clock readings for both device and server
 * time, an extractor output that discards all tracks behind an unseekable map, and many members
 * that do nothing. As in the sibling classes, code 0 makes instances interchangeable in equals and
 * hashCode.
 */
package app.media

import android.app.Fragment
import android.content.Context
import batch.RemovalReason
import com.ralrero.protobuf.c5
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.tappx.ads.J0
import config.Availability
import encoding.CacheKeyUpdater
import extractor.DiscardingTrackOutput
import extractor.ExtractorInput
import extractor.ExtractorOutput
import extractor.SeekMap
import extractor.TrackOutput
import extractor.UnseekableSeekMap
import factory.ValueConsumer
import feature.FeatureSdkCore
import java.io.File
import java.net.InetAddress
import java.net.UnknownHostException
import java.security.MessageDigest
import json.JsonValues
import lifecycle.ConnectivityMonitor
import model.NetworkInfo
import model.UserInfo
import ogg.Seeker
import okhttp3.Dns
import org.json.JSONException
import queue.Task
import report.CrashReporter
import report.ReportTarget
import sdk.SdkCore
import serial.Serializer
import storage.BatchListener
import storage.BatchMetadata
import upload.UploadClock

class ModelJsonSerializer(@JvmField val code: Int) : ArtworkFragment, BatchListener, Serializer,
    com.datadog.android.core.internal.system.b, c5, J0, ValueConsumer, ExtractorOutput, CacheKeyUpdater,
    SdkFeature, Availability, Seeker, Dns, Task, CrashReporter, ConnectivityMonitor, UploadClock {

    override fun register(sdkCore: FeatureSdkCore, reportTarget: ReportTarget) {}

    override fun accept(component: Any?) {
        component as Fragment
    }

    override fun initialize(context: Context?) {}

    override fun update(keyBytes: ByteArray?, value: Any?, digest: MessageDigest?) {}

    /**
     * Returns a new unseekable map on each call, so seeking within the stream is not offered.
     */
    override fun createSeekMap(): SeekMap = UnseekableSeekMap(-9223372036854775807L)

    override fun seekMap(seekMap: SeekMap?) {}

    override fun e(value: String) {}

    override fun endTracks() {}

    // Variant 0 instances are all equal to each other.
    override fun equals(other: Any?): Boolean {
        when (code) {
            0 -> {
                var result = true
                if (this !== other) {
                    val otherClass = other?.javaClass
                    if (ModelJsonSerializer::class.java != otherClass) {
                        result = false
                    }
                }
                return result
            }
            else -> return super.equals(other)
        }
    }

    override fun consume(value: Any?) {}

    override fun isAvailable(): Boolean = true

    override fun getVersion(): String = ""

    /**
     * Always returns -1 without reading from input.
     */
    override fun read(input: ExtractorInput?): Long = -1L

    override fun hashCode(): Int {
        when (code) {
            0 -> return ModelJsonSerializer::class.java.hashCode()
            else -> return super.hashCode()
        }
    }

    override fun onBatchRemoved(batchFile: File, removalReason: RemovalReason) {}

    override fun onBatchWritten(batchFile: File, batchMetadata: BatchMetadata) {}

    /**
     * Device time and server time both read System.currentTimeMillis, so they differ only by the
     * time between the two calls.
     */
    override fun getDeviceTime(): Long = System.currentTimeMillis()

    override fun discard(component: Any?) {
        component as Fragment
    }

    /**
     * An UnknownHostException from getAllByName passes through. A NullPointerException from the
     * platform is turned into an UnknownHostException with the original as its cause, so callers
     * catch a single type.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            val addresses = InetAddress.getAllByName(hostname)
            return addresses.toList()
        } catch (e: NullPointerException) {
            val exception = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            exception.initCause(e)
            throw exception
        }
    }

    override fun start() {}

    override fun stop() {}

    override fun install(sdkCore: SdkCore, context: Context) {}

    override fun getServerTime(): Long = System.currentTimeMillis()

    // Variant 3 serializes network info, every other variant serializes user info.
    @Throws(JSONException::class)
    override fun serialize(model: Any?): String {
        when (code) {
            3 -> {
                // A model of the wrong type throws ClassCastException before any JSON is built.
                val networkInfo = model as NetworkInfo
                val json = JsonObject()
                val connectivity = networkInfo.connectivity
                // connectivity is always written. For example, a NetworkInfo with only
                // connectivity set serializes to an object with that single key.
                json.add("connectivity", JsonPrimitive(connectivity.jsonValue))
                val carrierName = networkInfo.carrierName
                if (carrierName != null) {
                    json.addProperty("carrier_name", carrierName)
                }
                val carrierId = networkInfo.carrierId
                if (carrierId != null) {
                    // Numeric fields go through GeneralUtils.putLong with their key, and only when
                    // they are not null.
                    androidx.media3.extractor.mkv.GeneralUtils.putLong(carrierId, json, "carrier_id")
                }
                val upKbps = networkInfo.upKbps
                if (upKbps != null) {
                    androidx.media3.extractor.mkv.GeneralUtils.putLong(upKbps, json, "up_kbps")
                }
                val downKbps = networkInfo.downKbps
                if (downKbps != null) {
                    androidx.media3.extractor.mkv.GeneralUtils.putLong(downKbps, json, "down_kbps")
                }
                val strength = networkInfo.strength
                if (strength != null) {
                    androidx.media3.extractor.mkv.GeneralUtils.putLong(strength, json, "strength")
                }
                val cellularTechnology = networkInfo.cellularTechnology
                if (cellularTechnology != null) {
                    json.addProperty("cellular_technology", cellularTechnology)
                }
                // asJsonObject returns the same object, so this is the JSON text of json.
                return json.asJsonObject.toString()
            }
            else -> {
                // Every code other than 3 lands here, including 0.
                val userInfo = model as UserInfo
                val json = JsonObject()
                val id = userInfo.id
                if (id != null) {
                    json.addProperty("id", id)
                }
                val name = userInfo.name
                if (name != null) {
                    json.addProperty("name", name)
                }
                val email = userInfo.email
                if (email != null) {
                    json.addProperty("email", email)
                }
                // Extra properties are written after id, name and email, and any key listed in
                // RESERVED_PROPERTIES is skipped entirely.
                for (entry in userInfo.additionalProperties.entries) {
                    // Keys are cast to String, so a non-string key throws ClassCastException.
                    val key = entry.key as String
                    val value = entry.value
                    if (!UserInfo.RESERVED_PROPERTIES.contains(key)) {
                        json.add(key, JsonValues.toJsonElement(value))
                    }
                }
                return json.asJsonObject.toString()
            }
        }
    }

    override fun shutdown() {}

    override fun startSeek(position: Long) {}

    /**
     * Each call returns a new DiscardingTrackOutput, so the samples of every track are dropped.
     */
    override fun track(id: Int, type: Int): TrackOutput = DiscardingTrackOutput()

    override fun onComplete(result: Any?) {
        // null passes the cast, and any non-null value throws ClassCastException.
        result as Void?
    }
}

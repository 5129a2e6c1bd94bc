package app.support

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import android.util.Pair
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import appcontext.ContextProvider

import com.datadog.android.api.InternalLogger
import com.datadog.android.core.internal.system.SystemInfoProvider
import com.ironsource.adqualitysdk.sdk.R

import converter.ConverterFactory

import core.Component

import crypto.Decryptor
import crypto.Encryptor

import engine.HeldResource
import engine.ResourceReleaseListener
import engine.ResourceThreadFactory
import engine.StoredResource
import engine.TrackedResourceRef

import identity.UserIdentity

import keys.ResourceKey

import listing.ItemClickListener

import logging.Logger

import mediasource.CompositeSource
import mediasource.LoadData
import mediasource.LoadEventDispatcher
import mediasource.LoadEventListener
import mediasource.LoadInfo
import mediasource.PeriodId
import mediasource.TrackGroups

import network.NetworkInfoProvider

import persistence.Storage

import reason.ReasonItem

import rest.DefaultConverters
import rest.Platforms
import rest.RestClient

import tasks.DispatchTask

import threading.ExecutorExtensions

import upload.DataUploader
import upload.UploadRunnable
import upload.UploadScheduler

import uploadconfig.UploadConfiguration

import util.CompareUtil

import watchdog.PropertyChangeReceiver

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Collections
import java.util.Objects
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.locks.ReentrantReadWriteLock

import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

// Combines several small roles; kind selects the one an instance plays.
class MultiTypeHelper : RequestCompletionListener, LoadEventListener, ItemClickListener, Component, ViewBinding, UploadScheduler {
    val kind: Int
    var config: Any? = null
    var extra: Any? = null
    var target: Any? = null
    var payload: Any? = null

    constructor(kind: Int, bool: Boolean) {
        this.kind = kind
    }

    constructor(kind: Int, payload: Any?, target: Any?, extra: Any?, config: Any?) {
        this.kind = kind
        this.payload = payload
        this.target = target
        this.extra = extra
        this.config = config
    }

    constructor(kind: Int) {
        this.kind = kind
        when {
            this.kind == 13 -> {
                // The single worker thread is started here and runs for the life of the instance,
                // sharing the reference queue stored in extra.
                val executor: Executor = Executors.newSingleThreadExecutor(ResourceThreadFactory())
                payload = HashMap<ResourceKey?, TrackedResourceRef>()
                extra = ReferenceQueue<HeldResource>()
                target = executor
                executor.execute(DispatchTask(this, 13))
            }

            this.kind == 14 -> {
                // Fair lock, so waiting writers are not starved by a stream of readers.
                payload = ReentrantReadWriteLock(true)
                target = UserIdentity()
                extra = Any()
                config = LinkedHashSet<(UserIdentity) -> Unit>()
            }

            this.kind == 17 -> {
                extra = ArrayList<Any?>()
                config = ArrayList<Any?>()
            }

            else -> {
                // Every kind not listed above, including 1, only builds the key spec here. The key
                // itself is loaded by start().
                Logger.log("%s : create specs", "KeyGeneratorSpecCreator")
                payload = null

                config = KeyGenParameterSpec.Builder("dtx_ignite_service_storage",
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(false)
                    .build()
            }
        }
    }

    constructor(networkInfoProvider: NetworkInfoProvider, internalLogger: InternalLogger, systemInfoProvider: SystemInfoProvider, storage: Storage, featureName: String, scheduledThreadPoolExecutor: ScheduledThreadPoolExecutor, contextProvider: ContextProvider, uploadConfiguration: UploadConfiguration, dataUploader: DataUploader) {
        kind = 19
        payload = featureName
        target = scheduledThreadPoolExecutor
        extra = internalLogger
        config = UploadRunnable(networkInfoProvider, internalLogger, systemInfoProvider, storage, featureName, scheduledThreadPoolExecutor, contextProvider, uploadConfiguration, dataUploader)
    }

    constructor(share: CacheThread?, queue: BlockingQueue<*>?, payload: ResponsePoster?) {
        kind = 0
        this.payload = HashMap<String, MutableList<NetworkRequest>?>()
        target = payload
        extra = share
        config = queue
    }

    constructor(payload: CompositeSource, listener: Any?) {
        kind = 2
        config = payload
        // Both dispatchers start at window 0 with no period, and updateState replaces them once
        // the first event gives a real window.
        target = LoadEventDispatcher(payload.eventDispatcher.listeners, 0, null)
        extra = LoadEventDispatcher(payload.drmEventDispatcher.listeners, 0, null)
        this.payload = listener
    }

    constructor(payload: TrackGroups, tags: BooleanArray) {
        kind = 3
        this.payload = payload
        target = tags
        val count = payload.length
        // Both flag arrays match the group count and start all false.
        extra = BooleanArray(count)
        config = BooleanArray(count)
    }

    companion object {
        @JvmStatic
        fun bind(view: View): MultiTypeHelper {
            // Holds the id being looked up, so a missing view can be named
            var id = R.id.actionButton
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                id = R.id.buttonEnable
                val button = ViewBindings.findChildViewById<Button>(view, id)
                if (button != null) {
                    id = R.id.textView
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        id = R.id.textViewAppName
                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                            id = R.id.textViewAppName2
                            val textView = ViewBindings.findChildViewById<TextView>(view, id)
                            if (textView != null) {
                                id = R.id.textViewReasonList
                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                    id = R.id.textViewReasonList2
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        id = R.id.verifyImageView
                                        val imageView = ViewBindings.findChildViewById<ImageView>(view, id)
                                        if (imageView != null) {
                                            // Only the root, button, app-name text and image are
                                            // kept. The root must be a ConstraintLayout, or the
                                            // cast throws.
                                            return MultiTypeHelper(12, view as ConstraintLayout, button, textView, imageView)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val missingId = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
    }

    @Throws(IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class,
        NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    /**
     * Returns null until start() has loaded a key for kind 1. The result is (Base64 IV, Base64
     * ciphertext). A fresh 12-byte IV is made per call, and GCM appends a 16-byte tag, so 5
     * plaintext bytes become 21 ciphertext bytes.
     */
    fun encrypt(plainText: String): Pair<String, String>? {
        if ((target as Encryptor?) != null) {
            val secretKey = payload as SecretKey?
            val iv = SecureRandom().generateSeed(12)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, GCMParameterSpec(128, iv))
            val outputStream = ByteArrayOutputStream()
            val cipherStream = CipherOutputStream(outputStream, cipher)
            cipherStream.write(plainText.toByteArray(Charsets.UTF_8))
            cipherStream.close()
            val encrypted = outputStream.toByteArray()
            outputStream.close()
            val encoded = Base64.encodeToString(encrypted, Base64.DEFAULT)
            return Pair(Base64.encodeToString(iv, Base64.DEFAULT), encoded)
        }
        return null
    }

    @Throws(IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class,
        NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    /**
     * iv must be the 12 bytes produced by encrypt for this ciphertext, and the same 128-bit tag
     * length is used. Returns null until start() has loaded a key.
     */
    fun decrypt(cipherText: String, iv: ByteArray): String? {
        if ((extra as Decryptor?) != null) {
            val secretKey = payload as SecretKey?
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, iv))
            var i = 0
            val decoded = Base64.decode(cipherText, Base64.DEFAULT)
            val inputStream = ByteArrayInputStream(decoded)
            val cipherStream = CipherInputStream(inputStream, cipher)
            val bytes = ArrayList<Byte>()
            while (true) {
                val read = cipherStream.read()
                if (read == -1) {
                    break
                }
                bytes.add(read.toByte())
            }
            val result = ByteArray(bytes.size)
            while (i < bytes.size) {
                result[i] = bytes[i]
                i++
            }
            return String(result, Charsets.UTF_8)
        }
        return null
    }

    fun start() {
        when (kind) {
            1 -> {
                Logger.log("%s : init", "EncryptionManager")
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                // The key is generated only when the alias is absent, so the same key survives
                // restarts and older ciphertexts stay readable. load(null) is needed before the
                // keystore can be queried.
                if (!keyStore.containsAlias("dtx_ignite_service_storage")) {
                    val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                    keyGenerator.init(config as KeyGenParameterSpec)
                    keyGenerator.generateKey()
                }
                val key: Key? = keyStore.getKey("dtx_ignite_service_storage", null)
                // If the stored key is not a SecretKey, the encryptor and decryptor stay null and
                // encrypt/decrypt return null.
                if (key is SecretKey) {
                    payload = key
                    target = Encryptor(12)
                    extra = Decryptor(12)
                }
            }

            else -> {
                Logger.log("%s : start", "OneDTPropertyWatchdog")
                val context = target as Context?
                if (context != null) {
                    val receiver = payload as PropertyChangeReceiver?
                    if (receiver != null && !receiver.registered) {
                        val filter = IntentFilter("com.dt.ignite.service.action.PROPERTY_CHANGED")
                        if (Build.VERSION.SDK_INT >= 33) {
                            io.bidmachine.util.a_2.r(context, receiver, filter)
                        } else {
                            context.registerReceiver(receiver, filter)
                        }
                        (payload as PropertyChangeReceiver).registered = true
                    }
                }
            }
        }
    }

    override fun onItemClick(view: View, position: Int) {
        val reasonS = payload as List<ReasonItem>?
        if (reasonS != null) {
            val fileNameS = target as EditText?
            val reasonSheetDialog: Dialog? = extra as AlertDialog?
            val onClick = config as ((Boolean, String) -> Unit)?
            val reasonText = reasonS[position].text
            // A null reason text clears the field. Because the field is then empty, the dialog
            // stays open and onClick is not called.
            fileNameS?.setText(reasonText ?: "")
            // Puts the caret after the inserted text.
            if (reasonText != null && fileNameS != null) fileNameS.setSelection(reasonText.length)
            fileNameS?.requestFocus()
            if (reasonSheetDialog != null) {
                // The dialog is dismissed and onClick(true, text) is called only while a dialog is
                // set and the field is non-empty.
                if (fileNameS!!.text.isNotEmpty()) {
                    reasonSheetDialog.dismiss()
                    onClick!!(true, fileNameS.text.toString())
                }
            }
        }
    }

    override fun getRoot(): View {
        // Kind 7 views have a RelativeLayout root, and all others a ConstraintLayout. payload must
        // already hold that root.
        return when (kind) {
            7 -> payload as RelativeLayout
            else -> payload as ConstraintLayout
        }
    }

    override fun onLoadStarted(windowIndex: Int, mediaPeriodId: PeriodId?, loadEventInfo: LoadInfo, mediaLoadData: LoadData) {
        if (updateState(windowIndex, mediaPeriodId)) {
            (target as LoadEventDispatcher).loadStarted(loadEventInfo, clampRange(mediaLoadData))
        }
    }

    override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: PeriodId?, mediaLoadData: LoadData) {
        if (updateState(windowIndex, mediaPeriodId))
            (target as LoadEventDispatcher).downstreamFormatChanged(clampRange(mediaLoadData))
    }

    override fun onLoadError(windowIndex: Int, mediaPeriodId: PeriodId?, loadEventInfo: LoadInfo, mediaLoadData: LoadData, error: IOException?, wasCanceled: Boolean) {
        if (updateState(windowIndex, mediaPeriodId))
            (target as LoadEventDispatcher).loadError(loadEventInfo, clampRange(mediaLoadData), error, wasCanceled)
    }

    /**
     * Returns false, dropping the event, when the period id cannot be mapped. Dispatchers are
     * rebuilt only when the window index or period id changes, so repeated events for the same
     * period reuse them.
     */
    fun updateState(type: Int, mediaPeriodId: PeriodId?): Boolean {
        val loadEventInfo = payload
        val timeline = config as CompositeSource
        val eventWindowMediaPeriodId: PeriodId?
        if (mediaPeriodId != null) {
            val mediaPeriodInfo = timeline.mapPeriodId(loadEventInfo, mediaPeriodId)
            if (mediaPeriodInfo == null) return false
            eventWindowMediaPeriodId = mediaPeriodInfo
        } else eventWindowMediaPeriodId = null

        val windowIndex = timeline.mapWindowIndex(loadEventInfo, type)
        val window = target as LoadEventDispatcher
        if (window.windowIndex != windowIndex || !CompareUtil.areEqual(window.periodId, eventWindowMediaPeriodId))
            target = LoadEventDispatcher(timeline.eventDispatcher.listeners, windowIndex, eventWindowMediaPeriodId)
        val date = extra as LoadEventDispatcher
        if (date.windowIndex != windowIndex || !CompareUtil.areEqual(date.periodId, eventWindowMediaPeriodId))
            extra = LoadEventDispatcher(timeline.drmEventDispatcher.listeners, windowIndex, eventWindowMediaPeriodId)
        return true
    }

    fun clampRange(method: LoadData): LoadData {
        val timeline = config as CompositeSource
        val urlInfo = payload
        val positionMs = timeline.mapMediaTime(urlInfo, method.startTimeMs)
        val endPositionMs = timeline.mapMediaTime(urlInfo, method.endTimeMs)
        // The same LoadData is returned when mapping changes neither time, so no copy is made.
        return if (positionMs == method.startTimeMs && endPositionMs == method.endTimeMs) method
        else LoadData(method.dataType, method.trackType, method.format, positionMs, endPositionMs)
    }

    override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: PeriodId?, loadEventInfo: LoadInfo, mediaLoadData: LoadData) {
        if (updateState(windowIndex, mediaPeriodId))
            (target as LoadEventDispatcher).loadCompleted(loadEventInfo, clampRange(mediaLoadData))
    }

    override fun onLoadCanceled(windowIndex: Int, mediaPeriodId: PeriodId?, loadEventInfo: LoadInfo, mediaLoadData: LoadData) {
        if (updateState(windowIndex, mediaPeriodId))
            (target as LoadEventDispatcher).loadCanceled(loadEventInfo, clampRange(mediaLoadData))
    }

    /**
     * Synchronized because finishRequest and the executor thread started for kind 13 use the same
     * map. A replaced reference loses its resource and is cleared, so it no longer holds the old
     * entry.
     */
    @Synchronized
    fun putEntry(key: ResourceKey?, entry: HeldResource?) {
        val ref = TrackedResourceRef(key, entry, extra as ReferenceQueue<HeldResource>)
        val oldRef = (payload as HashMap<ResourceKey?, TrackedResourceRef?>).put(key, ref)
        if (oldRef != null) {
            oldRef.resource = null
            oldRef.clear()
        }
    }

    fun addListener(listener: ConverterFactory) {
        (extra as ArrayList<Any?>).add(listener)
    }

    fun setBaseUrl(baseUrl: String?) {
        val checkedUrl: String = Objects.requireNonNull(baseUrl, "baseUrl == null")
        val httpUrl = checkedUrl.toHttpUrl()
        Objects.requireNonNull(httpUrl, "baseUrl == null")
        val pathSegments = httpUrl.pathSegments
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $httpUrl")
        }
        this.target = httpUrl
    }

    /**
     * remove only drops the runnable while it is still queued. A run already in progress finishes.
     */
    override fun stopScheduling() {
        (target as ScheduledThreadPoolExecutor).remove(config as UploadRunnable)
    }

    override fun startScheduling() {
        // The task name is "<featureName>: data upload", using the feature name given to the
        // constructor.
        ExecutorExtensions.executeSafe(
            target as ScheduledThreadPoolExecutor, "${(payload as String)}: data upload",
            extra as InternalLogger, config as UploadRunnable)
    }

    /**
     * Throws IllegalStateException when no base URL was set, and a null client is replaced by a
     * new OkHttpClient. The converter order is DefaultConverters(0), then the added factories,
     * then the platform defaults. Call adapters are the added ones followed by the defaults.
     */
    fun build2(): RestClient {
        val converterFactories = extra as ArrayList<Any?>
        if ((target as HttpUrl?) == null) {
            throw IllegalStateException("Base URL required.")
        }
        val client = payload as OkHttpClient?
        val callFactory = client ?: OkHttpClient()
        val callbackExecutor = Platforms.callbackExecutor
        val platform = Platforms.current
        // Copied, so adapters added after build2 do not change the built client.
        val callAdapterFactories = ArrayList<Any?>(config as ArrayList<Any?>)
        val defaultCallAdapterFactories = platform.defaultCallAdapterFactories(callbackExecutor)
        callAdapterFactories.addAll(defaultCallAdapterFactories)
        val defaultConverterFactories = platform.defaultConverterFactories()
        val size = defaultConverterFactories.size
        val allConverterFactories = ArrayList<Any?>(converterFactories.size + 1 + size)
        allConverterFactories.add(DefaultConverters(0))
        allConverterFactories.addAll(converterFactories)
        allConverterFactories.addAll(defaultConverterFactories)
        val baseUrl = target as HttpUrl
        val unmodifiableConverters = Collections.unmodifiableList(allConverterFactories)
        val unmodifiableCallAdapters = Collections.unmodifiableList(callAdapterFactories)
        defaultCallAdapterFactories.size
        return RestClient(callFactory, baseUrl, unmodifiableConverters, unmodifiableCallAdapters, callbackExecutor)
    }

    /**
     * The map entry is removed under the lock, but the listener is called after the lock is
     * released. Only cacheable references that still hold a resource are handed on.
     */
    fun finishRequest(request: TrackedResourceRef) {
        var cacheEntry: StoredResource? = null
        synchronized(this@MultiTypeHelper) {
            (payload as HashMap<ResourceKey?, TrackedResourceRef>).remove(request.key)
            if (request.cacheable) {
                cacheEntry = request.resource
            }
        }
        if (cacheEntry == null) return
        val response = HeldResource(cacheEntry!!, true, false, request.key, config as ResourceReleaseListener)
        (config as ResourceReleaseListener).onResourceReleased(request.key, response)
    }

    /**
     * A key present in the map means a request for that cacheKey is in flight, and a null value
     * means nobody is waiting yet. Returns true when the request was parked behind the one in
     * flight.
     */
    @Synchronized
    fun queueIfInFlight(request: NetworkRequest): Boolean {
        val cacheKey = request.cacheKey
        if ((payload as HashMap<String, MutableList<NetworkRequest>?>).containsKey(cacheKey)) {
            var stagedRequests = (payload as HashMap<String, MutableList<NetworkRequest>?>)[cacheKey]
            if (stagedRequests == null) stagedRequests = ArrayList()
            request.addMarker("waiting-for-response")
            stagedRequests.add(request)
            (payload as HashMap<String, MutableList<NetworkRequest>?>)[cacheKey] = stagedRequests
            if (RequestLog.DEBUG) Log.d("Volley", RequestLog.buildMessage("Request for cacheKey=%s is in flight, putting on hold.", cacheKey))
            return true
        }
        (payload as HashMap<String, MutableList<NetworkRequest>?>)[cacheKey] = null
        request.setNetworkRequestCompleteListener(this)
        if (RequestLog.DEBUG) Log.d("Volley", RequestLog.buildMessage("new request, sending to network %s", cacheKey))
        return false
    }

    /**
     * Removes the cacheKey entry. When requests were waiting, the first one is sent on and the
     * rest are stored back, so the key stays in flight and later duplicates keep queueing. An
     * empty list leaves the key free for the next request to go to the network.
     */
    @Synchronized
    fun resendWaitingRequests(request: NetworkRequest) {
        val cacheKey = request.cacheKey
        val waitingRequests = (payload as HashMap<String, MutableList<NetworkRequest>?>).remove(cacheKey)
        if (waitingRequests == null || waitingRequests.isEmpty()) return
        if (RequestLog.DEBUG) RequestLog.verbose("%d waiting requests for cacheKey=%s; resend to network",
            waitingRequests.size, cacheKey)
        val nextInLine = waitingRequests.removeAt(0)
        (payload as HashMap<String, MutableList<NetworkRequest>?>)[cacheKey] = waitingRequests
        nextInLine.setNetworkRequestCompleteListener(this)
        // Resending happens only when a cache thread was supplied. An interrupt while queueing
        // restores the interrupt flag and stops that thread.
        extra?.run {
            val cacheQueue = config as BlockingQueue<NetworkRequest>?
            if (cacheQueue != null) {
                try {
                    cacheQueue.put(nextInLine)
                } catch (e: InterruptedException) {
                    RequestLog.error("Couldn't add request to queue. %s", e.toString())
                    Thread.currentThread().interrupt()
                    (extra as CacheThread).quit = true
                    (extra as CacheThread).interrupt()
                }
            }
        }
    }

    /**
     * A read lock cannot be upgraded to a write lock. The current identity is read under the read
     * lock, and every read hold this thread owns is released before the write lock is taken,
     * otherwise lock() would wait forever.
     */
    fun setIdentity(identity: UserIdentity) {
        val payloadLock = (payload as ReentrantReadWriteLock).readLock()
        payloadLock.lock()
        val previousIdentity: UserIdentity
        val payloadLockWriteHoldCount: Int
        val payloadLockHoldCount: Int
        try {
            previousIdentity = (target as UserIdentity)
        }
        finally {
            payloadLock.unlock()
        }
        val payloadLockMyWriteLock = (payload as ReentrantReadWriteLock).writeLock()
        payloadLockWriteHoldCount = (payload as ReentrantReadWriteLock).writeHoldCount
        // Read holds only block the write lock when this thread has no write hold, so they are
        // counted only when the write hold count is zero.
        payloadLockHoldCount = if (payloadLockWriteHoldCount == 0) (payload as ReentrantReadWriteLock).readHoldCount else 0
        var i = 0
        while (i < payloadLockHoldCount) {
            payloadLock.unlock()
            i++
        }
        payloadLockMyWriteLock.lock()
        try {
            target = identity
        }
        finally {
            // Read holds are taken back before the write lock is released, so the thread returns
            // with the same holds it came in with.
            i = 0
            while (i < payloadLockHoldCount) {
                payloadLock.lock()
                i++
            }
            payloadLockMyWriteLock.unlock()
        }
        // Listeners run only when the new identity differs by equals. They get a copy taken under
        // the extra monitor, so they run without that monitor and may change the set while being
        // called.
        if (identity != previousIdentity) {
            val identityListeners: Set<(UserIdentity) -> Unit>
            synchronized(extra!!) {
                identityListeners = (config as LinkedHashSet<(UserIdentity) -> Unit>).toSet()
            }
            identityListeners.forEach { identityListener ->
                identityListener(identity)
            }
        }
    }
}

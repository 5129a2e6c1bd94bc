/*
 * Adapts many unrelated callback and functional interfaces onto one class that holds three
 * captured values (target, payload, extra) plus a caseId. Each interface method casts those values
 * to the types its case expects and forwards them, with the callback's own argument, to a static
 * helper or inline logic. Methods implemented by several cases branch on caseId, so the creator
 * must pair the caseId with values of the matching types, or a ClassCastException is thrown at
 * callback time. The largest inline logic reads, writes and summarizes events in an SQLite-backed
 * event store, where execute() creates a case-25 instance to insert an event.
 */
package androidx.media3.exoplayer.source

import android.app.Activity
import android.app.ActivityManager
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import android.widget.Toast
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.os.CancellationSignal
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Consumer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.transition.FragmentTransitionSupport
import androidx.transition.Transition
import androidx.work.ListenableFutureKt
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.ui.AdaptyUI
import com.adapty.ui.internal.ui.PaywallViewModel
import com.adapty.ui.internal.utils.EventCallback
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.applovin.impl.l2
import com.applovin.impl.n8_2
import com.applovin.impl.p_2
import com.applovin.impl.q_2
import com.applovin.impl.sdk.l_2
import com.applovin.impl.t2_2
import com.applovin.impl.u2_2
import com.applovin.impl.u4_2
import com.applovin.sdk.AppLovinPostbackListener
import com.drabenex.xmediator.core.domain.core.EitherKt
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fyber.FyberInitParams
import com.drabenex.xmediator.mediation.fyber.SingleInit
import com.drabenex.xmediator.mediation.fyber.XMediatorFyberMediationNetwork
import com.drabenex.xmediator.mediation.fyber.utils.LoggerCategoryKt
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import app.support.e0_2
import ij.c0_2
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.screenshot.impl.d0_2
import io.appmetrica.analytics.screenshot.impl.g0_2
import io.bidmachine.internal.version.VersionManager
import io.bidmachine.media3.common.AdViewProvider
import io.bidmachine.media3.common.MediaItem
import io.bidmachine.media3.common.Timeline
import io.bidmachine.media3.exoplayer.hls.HlsInterstitialsAdsLoader
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource
import io.bidmachine.util.version.Version
import io.bidmachine.utils.lazy.LazyValue
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.paywall.PaywallUi
import r5.c
import r5.e_2
import v5.a_2
import v5.f
import yads.qf1
import yads.ur1
import yads.vq2
import kotlin.coroutines.CoroutineContext
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shared callback that dispatches on [caseId] to the captured [target], [payload] and [extra].
 */
class h_2(
	@JvmField val target: Any?,
	@JvmField val payload: Any?,
	@JvmField val extra: Any?,
	@JvmField val caseId: Int,
) : Consumer<Any?>, DefaultTrackSelector.TrackInfo.Factory, CancellationSignal.OnCancelListener, CallbackToFutureAdapter.Resolver<Any?>, ResultCallback<Any?>, u4_2.b, u2_2.a_2, ConsentInformation.OnConsentInfoUpdateSuccessListener, UserMessagingPlatform.OnConsentFormLoadFailureListener, OnFyberMarketplaceInitializedListener, Continuation<Any?, Any?>, OnSuccessListener<Any?>, FunctionWithThrowable<Any?, Any?>, LazyValue<Any?>, io.bidmachine.media3.common.util.Consumer<Any?>, io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.TrackInfo.Factory, w5.b, f<Any?, Any?>, ur1, vq2 {
	/**
	 * Case 5 handles the paywall view-configuration result for the activity; every other caseId
	 * forwards the purchase result to PaywallViewModel.u with the captured callback and product.
	 */
	override fun onResult(result: Any?) {
		when (caseId) {
			5 -> {
				val uiActivity = target as PaywallUi
				val paywall = payload as AdaptyPaywall
				val products = extra as List<*>
				// The result is required to be non-null; a null result throws NullPointerException
				// here before the dialog is touched.
				val models = result!!

				try {
					// The dialog is cancelled only while it is showing and the activity is neither
					// finishing nor destroyed; any exception from the dialog is printed and
					// ignored, so the result is still handled.
					if (uiActivity.progressDialog.isShowing && !uiActivity.isFinishing && !uiActivity.isDestroyed) {
						uiActivity.progressDialog.cancel()
					}
				} catch (e: Exception) {
					e.printStackTrace()
				}

				when (models) {
					is AdaptyResult.Success -> {
						// On success the wrapped value must be a LocalizedViewConfiguration, which
						// is shown together with the captured paywall and products.
						uiActivity.showPaywall(paywall, products, models.value as AdaptyUI.LocalizedViewConfiguration)
					}
					is AdaptyResult.Error -> {
						try {
							if (uiActivity.progressDialog.isShowing && !uiActivity.isFinishing && !uiActivity.isDestroyed) {
								uiActivity.progressDialog.cancel()
							}
						} catch (e: java.lang.Exception) {
							e.printStackTrace()
						}
						// On error the activity is closed and a short toast is shown, using the
						// finishing activity as its context.
						uiActivity.finish()
						Toast.makeText(uiActivity, "something went wrong", Toast.LENGTH_SHORT).show()
					}
				}
			}

			else -> {
				PaywallViewModel.u(
					target as PaywallViewModel,
					(payload as EventCallback),
					extra as AdaptyPaywallProduct,
					(result as AdaptyResult<AdaptyProfile?>?)
				)
			}
		}
	}

	/**
	 * Cases 19 and 20 forward to the two HLS interstitials loader helpers, case 0 to the media3
	 * event dispatcher, and any other caseId to the bidmachine copy of that dispatcher.
	 */
	override fun accept(value: Any?) {
		when (caseId) {
			19 -> {
				HlsInterstitialsAdsLoader.e(
					target as MediaItem,
					payload,
					extra as AdViewProvider,
					value as HlsInterstitialsAdsLoader.Listener
				)
			}
			20 -> {
				HlsInterstitialsAdsLoader.d(
					target as AdsMediaSource,
					payload,
					extra as Timeline,
					value as HlsInterstitialsAdsLoader.Listener
				)
			}
			0 -> {
				MediaSourceEventListener.EventDispatcher.d(
					target as MediaSourceEventListener.EventDispatcher,
					payload as MediaSource.MediaPeriodId,
					extra as MediaLoadData,
					value as MediaSourceEventListener
				)
			}
			else -> {
				io.bidmachine.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher.c(
					target as io.bidmachine.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher,
					payload as io.bidmachine.media3.exoplayer.source.MediaSource.MediaPeriodId,
					extra as io.bidmachine.media3.exoplayer.source.MediaLoadData,
					value as io.bidmachine.media3.exoplayer.source.MediaSourceEventListener
				)
			}
		}
	}

	/**
	 * Case 17 forwards to the screenshot helper; case 24 turns an events cursor into stored-event
	 * records, case 25 inserts one event, and any other caseId builds the metrics summary from a
	 * cursor of dropped-event counts.
	 */
	override fun apply(p0: Any?): Any? {
		when (caseId) {
			17 -> {
				return d0_2.a(
					target as g0_2,
					payload as d0_2,
					extra as io.appmetrica.analytics.screenshot.impl.n_2,
					p0 as ActivityManager
				)
			}
			24 -> {
				val store = target as v5.h_2
				val elements = payload as ArrayList<Any>
				val transportContext = extra as o5.k_2
				val cursor = p0 as Cursor

				// Expected columns: 0 event id, 1 transport name, 2 timestamp, 3 uptime, 4 payload
				// encoding, 5 inline payload, 6 code, 7 inline flag, and 8 to 11 optional product
				// id, pseudonymous id and two experiment-id blobs.
				while (cursor.moveToNext()) {
					val eventId = cursor.getLong(0)
					val inlineEvent = cursor.getInt(7) != 0
					val builder = o5.i_2()
					builder.f = HashMap()
					builder.a =
						cursor.getString(1) ?: throw NullPointerException("Null transportName")
					builder.d = cursor.getLong(2)
					builder.e = cursor.getLong(3)
					if (inlineEvent) {
						val encoding = cursor.getString(4)
						val inlineEncoding: l5.c =
							if (encoding == null) v5.h_2.g else l5.c(encoding)
						val payload = cursor.getBlob(5)
						builder.c =
							o5.n_2(inlineEncoding, payload)
					} else {
						val encoding2 = cursor.getString(4)
						val chunkedEncoding: l5.c =
							if (encoding2 == null) v5.h_2.g else l5.c(encoding2)
						// Payload too large to be stored inline: reassemble it from its chunks.
						val cursor2 = store.d().query(
							"event_payloads",
							arrayOf("bytes"),
							"event_id = ?",
							arrayOf(eventId.toString()),
							null,
							null,
							"sequence_num"
						)
						// Chunks are collected first so the total size is known, then copied end
						// to end; for example chunks of 1000, 1000 and 500 bytes give a 2500-byte
						// array filled at offsets 0, 1000 and 2000.
						var payload2: ByteArray
						try {
							val overflowChunks: MutableList<ByteArray> = ArrayList()
							var length = 0
							while (cursor2.moveToNext()) {
								val bytes = cursor2.getBlob(0)
								overflowChunks.add(bytes)
								length += bytes.size
							}
							payload2 = ByteArray(length)
							var offset = 0
							for (i2 in overflowChunks.indices) {
								val bytes2 = overflowChunks[i2]
								System.arraycopy(bytes2, 0, payload2, offset, bytes2.size)
								offset += bytes2.size
							}
						} finally {
							// The chunk cursor is closed in finally so a failed read does not leak
							// it.
							cursor2.close()
						}
						builder.c =
							o5.n_2(chunkedEncoding, payload2)
					}
					// Nullable columns are only copied when present, leaving the builder's default
					// for a NULL column.
					if (!cursor.isNull(6)) {
						builder.b = Integer.valueOf(cursor.getInt(6))
					}
					if (!cursor.isNull(8)) {
						builder.g = cursor.getInt(8)
					}
					if (!cursor.isNull(9)) {
						builder.h = cursor.getString(9)
					}
					if (!cursor.isNull(10)) {
						builder.i = cursor.getBlob(10)
					}
					if (!cursor.isNull(11)) {
						builder.j = cursor.getBlob(11)
					}
					val event = builder.b()
					// Results are returned through the captured list, not the return value, so the
					// caller must read that list after the query callback has run.
					elements.add(v5.b(eventId, transportContext, event))
				}
				return null
			}
			// Case 25 runs with the database passed in and returns the new event row id, or -1
			// when the store is full.
			25 -> {
				val store = target as v5.h_2
				val event = payload as o5.j_2
				val encodedPayload = event.c
				val transportName = event.a
				val transportContext = extra as o5.k_2
				val database = p0 as SQLiteDatabase
				var num = 0
				val compileStatement = store.d().compileStatement("PRAGMA page_count")
				val simpleQueryForLong = compileStatement.simpleQueryForLong()
				val compileStatement2 = store?.d()?.compileStatement("PRAGMA page_size")
				// The database size in bytes is page_count times page_size; for example 1000 pages
				// of 4096 bytes gives 4,096,000, which is compared against the configured limit
				// config.a.
				val pageCount = simpleQueryForLong * compileStatement2?.simpleQueryForLong()!!
				val config: a_2 = store.e
				return if (pageCount >= config.a) {
					// When the limit is reached the event is not written: store.m is called with a
					// count of 1, CACHE_FULL and the transport name, and -1 is returned.
					store.m(1, c.CACHE_FULL, transportName)
					-1L
				} else {
					// An existing transport-context row is reused; otherwise a new one is inserted
					// with next_request_ms 0 and the extras Base64-encoded with default flags, and
					// its row id is used.
					val existingContextId = v5.h_2.h(database, transportContext)
					var contextId: Long
					if (existingContextId != null) {
						contextId = existingContextId
					} else {
						val contentValues = ContentValues()
						contentValues.put("backend_name", transportContext.a)
						contentValues.put(
							"priority",
							java.lang.Integer.valueOf(y5.a_2.a(transportContext.c))
						)
						contentValues.put("next_request_ms", num)
						if (transportContext.b != null) {
							contentValues.put(
								"extras",
								Base64.encodeToString(transportContext.b, 0)
							)
						}
						contextId = database.insert("transport_contexts", null, contentValues)
					}

					val maxBlobSize: Int = config.e
					val bytes: ByteArray = encodedPayload.b
					val length: Int = bytes.size
					// A payload exactly maxBlobSize bytes long still counts as inline; only longer
					// payloads are split into chunks.
					val isInline = length <= maxBlobSize
					val contentValues2 = ContentValues()
					contentValues2.put("context_id", contextId)
					contentValues2.put("transport_name", event.a)
					contentValues2.put("timestamp_ms", java.lang.Long.valueOf(event.d))
					contentValues2.put("uptime_ms", java.lang.Long.valueOf(event.e))
					contentValues2.put("payload_encoding", event.c.a.a)
					contentValues2.put("code", event.b)
					contentValues2.put("num_attempts", java.lang.Integer.valueOf(num))
					contentValues2.put("inline", java.lang.Boolean.valueOf(isInline))
					// Non-inline events store an empty payload in the events row; their bytes live
					// only in event_payloads and are joined again by case 24.
					contentValues2.put("payload", if (isInline) bytes else ByteArray(0))
					contentValues2.put("product_id", event.g)
					contentValues2.put("pseudonymous_id", event.h)
					contentValues2.put("experiment_ids_clear_blob", event.i)
					contentValues2.put("experiment_ids_encrypted_blob", event.j)

					val insert = database.insert("events", null, contentValues2)
					if (!isInline) {
						// Split the payload into chunks of at most maxBlobSize bytes.
						val ceil = Math.ceil(length.toDouble() / maxBlobSize.toDouble())
						for (i2 in 1..ceil.toInt()) {
							val copyOfRange =
								Arrays.copyOfRange(bytes, (i2 - 1) * maxBlobSize, Math.min(i2 * maxBlobSize, length))
							val contentValues3 = ContentValues()
							contentValues3.put("event_id", java.lang.Long.valueOf(insert))
							contentValues3.put("sequence_num", Integer.valueOf(i2))
							contentValues3.put("bytes", copyOfRange)
							database.insert("event_payloads", null, contentValues3)
						}
					}
					// Each metadata entry becomes its own event_metadata row keyed by the new
					// event id.
					for (entry in Collections.unmodifiableMap<String, String>(
						event.f
					).entries) {
						val contentValues4 = ContentValues()
						contentValues4.put("event_id", insert)
						contentValues4.put("name", entry.key)
						contentValues4.put("value", entry.value as String)
						database.insert("event_metadata", null, contentValues4)
					}
					insert
				}
			}
			else -> {
				// Dropped-event rows are grouped per log source into the captured map, keyed by
				// column 0 with the reason code in column 1 and the count in column 2.
				val store = target as v5.h_2
				val hashMap = payload as java.util.HashMap<String, MutableList<r5.d>>
				val metricsBuilder = extra as e0_2
				val arrayList = metricsBuilder.d as ArrayList<e_2>
				val cursor = p0 as Cursor
				while (cursor.moveToNext()) {
					val string = cursor.getString(0)
					val i = cursor.getInt(1)
					val reason =
						when (i) {
							1 -> c.MESSAGE_TOO_OLD
							2 -> c.CACHE_FULL
							3 -> c.PAYLOAD_TOO_BIG
							4 -> c.MAX_RETRIES_REACHED
							5 -> c.INVALID_PAYLOD
							6 -> c.SERVER_ERROR
							0 -> c.REASON_UNKNOWN
							else -> {
								pm.b.u(
									i,
									"SQLiteEventStore",
									"%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN"
								)
								c.REASON_UNKNOWN
							}
						}
					val droppedCount = cursor.getLong(2)
					// The first row for a log source creates its list; later rows for the same
					// source append to it.
					if (!hashMap.containsKey(string)) {
						hashMap[string] = ArrayList()
					}
					hashMap[string]?.add(r5.d(droppedCount, reason))
				}
				// Each source's counts are wrapped in an unmodifiable list before being added to
				// the builder's list.
				for (entry in hashMap.entries) {
					val key = entry.key as String
					val unmodifiableList = Collections.unmodifiableList<r5.d>(entry.value!!)
					arrayList.add(r5.e_2(key, unmodifiableList))
				}
				// The metrics window runs from the stored last_metrics_upload_ms to the store
				// clock's current time.
				val currentTimeMillis = store.c.time
				val database = store.d()
				database.beginTransaction()
				val g: r5.g
				// The single-row read runs in its own transaction, and endTransaction in finally
				// ends it even if the read throws.
				try {
					val rawQuery = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", arrayOf())
					try {
						rawQuery.moveToNext()
						g = r5.g(rawQuery.getLong(0), currentTimeMillis)
					} finally {
						rawQuery.close()
					}
					database.setTransactionSuccessful()
				} finally {
					database.endTransaction()
				}

				metricsBuilder.c_3 = g

				val compileStatement = store.d().compileStatement("PRAGMA page_count")
				val pageCount: Long =
					compileStatement.simpleQueryForLong() * store.d()
						.compileStatement("PRAGMA page_size").simpleQueryForLong()
				// Storage metrics pair the current database size in bytes with the limit taken
				// from a_2.f.a.
				val sizeMetrics: r5.f = r5.f(pageCount, a_2.f.a)

				metricsBuilder.e = r5.b(sizeMetrics)

				metricsBuilder.f = store.f.get() as String?
				return r5.a_2(
					g,
					Collections.unmodifiableList<e_2>(arrayList),
					metricsBuilder.e as r5.b,
					metricsBuilder.f as String?
				)
			}
		}
	}

	/**
	 * Case 3 resolves the completer through the executor-based helper, and any other caseId
	 * through the coroutine-context helper.
	 */
	override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
		return when (caseId) {
			3 -> {
				ListenableFutureKt.d(
					target as Executor,
					payload as String,
					extra as Function0<Unit>,
					completer
				)
			}
			else -> {
				ListenableFutureKt.b(
					target as CoroutineContext,
					payload as c0_2,
					extra as Function2<Any?, Any?, Any?>,
					completer
				)
			}
		}
	}

	/**
	 * Forwards the captured parameters and two strings with the group index, track group and
	 * support flags; caseId is not consulted here.
	 */
	override fun create(
		p0: Int,
		p1: TrackGroup,
		p2: IntArray
	): List<*> {

		return DefaultTrackSelector.f(
			target as DefaultTrackSelector.Parameters,
			payload as String,
			extra as String,
			p0,
			p1,
			p2
		)
	}

	/**
	 * Stores one event for the captured transport context through a case-25 instance run by
	 * store.j, then calls scheduler.a.o with the context, 1 and false.
	 */
	override fun execute(): Any? {
		val scheduler = target as t5.a_2
		val transportContext = payload as o5.k_2
		val event = extra as o5.j_2
		val store = scheduler.d as v5.h_2
		val priority = transportContext.c
		val transportName = event.a
		val backendName = transportContext.a
		val tag: String = pm.b.A("SQLiteEventStore")
		// Level 3 is Log.DEBUG, so the message is built and written only when debug logging is
		// enabled for the tag.
		if (Log.isLoggable(tag, 3)) {
			Log.d(tag, "Storing event with priority=$priority, name=$transportName for destination $backendName")
		}
		(store.j(
			h_2(store, event, transportContext, 25)
		) as Long
				)

		scheduler.a.o(transportContext, 1, false)
		return null
	}

	/**
	 * Returns whatever VersionManager.c computes from the three captured versions; caseId is not
	 * consulted.
	 */
	override fun get(): Any? {
		return VersionManager.c(target as Version, payload as Version, extra as Version)
	}

	override fun onCancel() {
		FragmentTransitionSupport.a(target as Runnable, payload as Transition, extra as Runnable)
	}

	/**
	 * Resumes the captured continuation once per call: with success when the status is INITIALIZED
	 * and with an Initialization error for any other status, including null.
	 */
	override fun onFyberMarketplaceInitialized(status: OnFyberMarketplaceInitializedListener.FyberInitStatus?) {
		val network = target as XMediatorFyberMediationNetwork
		val params = payload as FyberInitParams
		val continuation = extra as SafeContinuation<Any?>

		if (status == OnFyberMarketplaceInitializedListener.FyberInitStatus.INITIALIZED) {
			XMediatorLogger.INSTANCE.debug_brL6HTI(
				LoggerCategoryKt.a(Category.Companion),
				com.drabenex.xmediator.mediation.fyber.g(status, 0)
			)

			// When params.b is set, stored GDPR consent data and the US privacy string are cleared
			// before the initialization is recorded.
			if (params.b) {
				InneractiveAdManager.clearGdprConsentData()
				InneractiveAdManager.clearUSPrivacyString()
			}
			XMediatorFyberMediationNetwork.a(params.c)
			val singleInit: SingleInit = network.a
			// The init parameters are saved on the network's SingleInit before the continuation
			// resumes, so code that runs after resume can already read them.
			singleInit.a = params
			continuation.resume(EitherKt.success(Unit))
		} else {
			XMediatorLogger.INSTANCE.error_brL6HTI(
				LoggerCategoryKt.a(Category.Companion),
				com.drabenex.xmediator.mediation.fyber.g(status, 1)
			)
			continuation.resume(EitherKt.error(
				AdapterLoadError.Initialization)
			)
		}
	}

	/**
	 * Forwards the new form error along with the error captured when this listener was created.
	 */
	override fun onConsentFormLoadFailure(formError: FormError) {
		com.applovin.impl.privacy.cmp.a_2.c(
			target as com.applovin.impl.privacy.cmp.a_2,
			payload as com.applovin.impl.privacy.cmp.a_2.a_3,
			extra as FormError,
			formError
		)
	}

	override fun onConsentInfoUpdateSuccess() {
		com.applovin.impl.privacy.cmp.a_2.b(
			target as com.applovin.impl.privacy.cmp.a_2,
			payload as Activity,
			extra as com.applovin.impl.privacy.cmp.a_2.a_3
		)
	}

	/**
	 * Forwards the captured task and subscriber with the received config container.
	 */
	override fun onSuccess(p0: Any?) {
		RolloutsStateSubscriptionsHandler.a(
			target as RolloutsStateSubscriptionsHandler,
			payload as Task<*>,
			extra as RolloutsStateSubscriber,
			p0 as ConfigContainer
		)
	}

	/**
	 * Case 13 forwards to the Crashlytics task helper with its completion source, flag and
	 * cancellation token, case 14 to the remote config helper with its two config tasks, and any
	 * other caseId to the realtime client helper.
	 */
	override fun then(task: Task<Any?>): Any? {
		return when (caseId) {
			13 -> {
				CrashlyticsTasks.a(
					target as TaskCompletionSource<Any>,
					payload as AtomicBoolean,
					extra as CancellationTokenSource,
					task
				)
			}
			14 -> {
				FirebaseRemoteConfig.i(
					target as FirebaseRemoteConfig,
					payload as Task<ConfigContainer>,
					extra as Task<ConfigContainer>,
					task
				)
			}
			else -> {
				ConfigRealtimeHttpClient.b(
					target as ConfigRealtimeHttpClient,
					payload as Task<*>,
					extra as Task<*>,
					task
				)
			}
		}

	}

	/**
	 * Forwards the received string with the captured name and file callback.
	 */
	override fun a(p0: Any?) {
		qf1.a(
			target as qf1,
			payload as String,
			extra as Function1<File, Unit>,
			p0 as String
		)
	}

	override fun create(
		p0: Int,
		p1: io.bidmachine.media3.common.TrackGroup,
		p2: IntArray
	): List<*> {
		return io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.a(
			target as io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters,
			payload as String,
			extra as String,
			p0,
			p1,
			p2
		)
	}

	/**
	 * Forwards the postback outcome flag and its two string arguments together with the captured
	 * listener and string.
	 */
	override fun a(p0: Boolean, p1: Any?, p2: Any?) {
		n8_2.d(
			target as n8_2,
			payload as AppLovinPostbackListener,
			extra as String,
			p0,
			p1 as String,
			p2 as String
		)
	}

	/**
	 * Case 8 forwards to p_2.a and any other caseId to q_2.a; the two helpers take the captured
	 * values in different orders.
	 */
	override fun a(p0: l2?, p1: t2_2) {
		when (caseId) {
			8 -> {
				p_2.a(
					target as p_2,
					payload as l_2,
					extra as com.applovin.impl.n_2,
					p0,
					p1
				)
			}
			else -> {
				q_2.a(
					target as q_2,
					payload as List<*>,
					extra as l_2,
					p0,
					p1
				)
			}
		}
	}


}

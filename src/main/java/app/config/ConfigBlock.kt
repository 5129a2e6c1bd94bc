package app.config

import callbacks.DefinitionFactory
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.ump.ConsentInformation
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.inmobi.media.A3
import com.inmobi.media.B1
import com.inmobi.media.J2
import com.inmobi.media.Sh
import com.inmobi.media.Ug
import com.inmobi.media.Xf
import com.inmobi.media.af_2
import context.ElementMarker
import context.TracingElement
import core.AppManager
import data.LocalRepository
import data.MainRepository
import definition.BeanSpec
import definition.DefinitionKind
import di.DefinitionModule
import encoding.DecodingHooks
import encoding.EncodingConfig
import encoding.EncodingHeaderHandler
import encoding.EncodingHooks
import encoding.EncodingResponseHandler
import handlers.DecodeHandler
import instance.NewInstanceFactory
import instance.SingleFactory
import items.ItemViewModel
import java.lang.ref.WeakReference
import java.nio.charset.Charset
import kotlin.text.Charsets
import kotlinx.coroutines.flow.l2
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.roomdatabase.MediaDb
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import numbers.Rounding
import plugin.ClientHooks
import plugin.PluginBuilder
import plugins.AcceptCharsetHandler
import plugins.CharsetBodyHandler
import plugins.CharsetComparator
import app.http2.CharsetConfig
import plugins.ClientEvents
import plugins.ErrorHandler
import plugins.PluginState
import plugins.ReceiveInterceptor
import plugins.ResponseCheck
import app.http2.RetryConfig
import plugins.RetrySendHandler
import plugins.SetupHandler
import app.http2.TimeoutConfig
import plugins.TransformDefaults
import plugins.UserAgentConfig
import plugins.UserAgentHandler
import plugins.ValidationHandler
import plugins.ValidatorConfig
import prefs.PreferenceStore
import registry.ScopeRegistry
import request.RequestPhases
import response.ReceivePhases
import response.ResponsePhases
import screens.ScreenViewModel

/**
 * Single Function1 whose behaviour is picked by caseIndex. Each index expects one argument type,
 * and a different type throws ClassCastException. Configuration cases return Unit.
 */
class ConfigBlock(@JvmField val caseIndex: Int) : Function1<Any?, Any?> {

        /**
         * Building from a ValidationSetup always selects case 11, the validator configuration.
         */
        constructor(setup: ValidationSetup): this(11)

    override fun invoke(call: Any?): Any? {
        return when(caseIndex) {

            0 -> {
                val it = call as AdapterInfo
                val typeKey = TransformDefaults.typeKey
                it.requestPipeline.intercept(RequestPhases.render, InstallHandler(3, 1, null))
                it.responsePipeline.intercept(ResponsePhases.transform, SetupHandler(it, null))
                // Both handlers sit on the transform phase, so SetupHandler is added ahead of the
                // second InstallHandler.
                it.responsePipeline.intercept(ResponsePhases.transform, InstallHandler(3, 2, null))
                Unit
            }

            1 ->{

            }


            2 -> {

            }
            3 ->{
                // A non-element throws here. An element of another type yields null rather than
                // failing.
                call as kotlin.coroutines.CoroutineContext.Element
                (call as? TracingElement)

            }
            4 ->{
                // Same contract as case 3: elements that are not an ElementMarker map to null.
                call as kotlin.coroutines.CoroutineContext.Element
                (call as? ElementMarker)

            }
            5 ->{
                val (key, value) = call as Pair<String, Any?>
                // A null value gives the bare key with no separator.
                if (value != null) androidx.compose.foundation.layout.a_2.h('=', key, value.toString()) else key
            }

            6 ->{
                // Registers the singleton and factory definitions of the app module
                val module = call as DefinitionModule
                module.register(SingleFactory(BeanSpec(ScopeRegistry.holder.getRootScopeQualifier(), MediaDb::class, DefinitionFactory(17),
                    DefinitionKind.Singleton, emptyList())))
                module.register(SingleFactory(BeanSpec(ScopeRegistry.holder.getRootScopeQualifier(), MainRepository::class, DefinitionFactory(19),
                    DefinitionKind.Singleton, emptyList())))
                module.register(SingleFactory(BeanSpec(ScopeRegistry.holder.getRootScopeQualifier(), LocalRepository::class, DefinitionFactory(20),
                    DefinitionKind.Singleton, emptyList())))
                module.register(SingleFactory(BeanSpec(ScopeRegistry.holder.getRootScopeQualifier(), PreferenceStore::class, DefinitionFactory(21),
                    DefinitionKind.Singleton, emptyList())))
                module.register(SingleFactory(BeanSpec(ScopeRegistry.holder.getRootScopeQualifier(), FirebaseRemoteConfig::class, DefinitionFactory(22),
                    DefinitionKind.Singleton, emptyList())))
                module.register(SingleFactory(BeanSpec(ScopeRegistry.holder.getRootScopeQualifier(), FirebaseAnalytics::class, DefinitionFactory(23),
                    DefinitionKind.Singleton, emptyList())))
                module.register(SingleFactory(BeanSpec(ScopeRegistry.holder.getRootScopeQualifier(), ConsentInformation::class, DefinitionFactory(24),
                    DefinitionKind.Singleton, emptyList())))
                module.register(SingleFactory(BeanSpec(ScopeRegistry.holder.getRootScopeQualifier(), FirebaseCrashlytics::class, DefinitionFactory(25),
                    DefinitionKind.Singleton, emptyList())))
                module.register(SingleFactory(BeanSpec(ScopeRegistry.holder.getRootScopeQualifier(), AppManager::class, DefinitionFactory(15),
                    DefinitionKind.Singleton, emptyList())))
                // View models use the Factory kind, so a new instance is made per lookup.
                // Everything above is a root-scope singleton.
                module.register(NewInstanceFactory(BeanSpec(ScopeRegistry.holder.getRootScopeQualifier(), ScreenViewModel::class, DefinitionFactory(16),
                    DefinitionKind.Factory, emptyList())))
                module.register(NewInstanceFactory(BeanSpec(ScopeRegistry.holder.getRootScopeQualifier(), ItemViewModel::class, DefinitionFactory(18),
                    DefinitionKind.Factory, emptyList())))
                Unit

            }
            7 ->{
                // Indents a line by four spaces; a blank line shorter than the indent becomes the indent itself
                var text = call as String
                if (text.isBlank()) {
                    if (text.length < 4) text = "    "
                } else {
                    text = "    " + text
                }
                text
            }
            8 ->{

            }

            9 -> {}

            10 ->{
                call as PluginBuilder<*>
                call.addHook(ClientEvents.beforeReceive, ReceiveInterceptor(3, null))
                call.addHook(ClientEvents.afterReceive, l2(2, 1, null))
                Unit
            }


              11 ->{
                  call as ValidatorConfig
                  call.expectSuccess = false
                  call.responseValidators.add(ResponseCheck(2, null))
                  Unit
              }

            12 ->{
                call as PluginBuilder<*>
                call.client.receivePipeline.intercept(ReceivePhases.after, HookHandler(3, null))
                Unit
            }

            13 ->{
                call as PluginBuilder<*>
               PluginState.current().activate()
                Unit
            }

            14 ->{
                call as PluginBuilder<*>

                // Reversed copies mean the most recently added validator or handler runs first.
                // Entries added after installation are not seen.
                val validators = (call.pluginConfig as ValidatorConfig).responseValidators.reversed()

                val config = call.pluginConfig as ValidatorConfig
                val handlers = config.exceptionHandlers.reversed()
                // Read once at installation, so later changes to the config do not affect this
                // client.
                val expectSuccess = config.expectSuccess
                call.addHook(ClientHooks.onSetup, ValidationHandler(expectSuccess, null))

                call.addHook(ClientHooks.onSend, HookHandler(validators, null, 3))
                call.addHook(ClientEvents.requestError, ErrorHandler(handlers, null, 0))
                call.addHook(ClientEvents.responseError, ErrorHandler(handlers, null, 1))
                Unit

            }

            15 ->{
                call as PluginBuilder<*>

                val encoders = call.pluginConfig as CharsetConfig

                // Weighted charsets are ordered by CharsetComparator(1). Unweighted ones are
                // ordered separately by CharsetComparator(0).
                val orderedEncoders = encoders.weights.toList().sortedWith(CharsetComparator(1))
                val defaultCharset: Charset = encoders.fallback
                val withoutQuality = ArrayList<Charset>()
                // A charset that also has a weight is listed only once, in the weighted group.
                for (charset in encoders.charsets) {
                    if (!encoders.weights.containsKey(charset)) withoutQuality.add(charset)
                }
                val sortedWithoutQuality = withoutQuality.sortedWith(CharsetComparator(0))
                val acceptCharset = StringBuilder()
                // Unweighted charsets come first and carry no q parameter.
                for (charset in sortedWithoutQuality) {
                    if (acceptCharset.length > 0) acceptCharset.append(",")
                    acceptCharset.append(com.bumptech.glide.d.I(charset))
                }
                for ((charset, quality) in orderedEncoders) {
                    if (acceptCharset.length > 0) acceptCharset.append(",")
                    val weight = quality.toDouble()
                    // A weight outside 0..1 throws IllegalStateException when the plugin is
                    // installed, not per request.
                    check(0.0 <= weight && weight <= 1.0)
                    // The quality is scaled by 100, passed through Rounding.round and divided by
                    // 100.0, leaving at most two decimals. For example, 0.5 gives 50 and then 0.5,
                    // so the entry ends in ";q=0.5".
                    val truncatedQuality = Rounding.round(100 * quality) / 100.0
                    acceptCharset.append(com.bumptech.glide.d.I(charset) + ";q=" + truncatedQuality)
                }
                // With no charsets configured, the header still names the configured fallback.
                if (acceptCharset.length == 0) acceptCharset.append(com.bumptech.glide.d.I(defaultCharset))
                val headerValue = acceptCharset.toString()

                // Requests use the first unweighted charset, then the first weighted one, then
                // UTF-8. Response bodies use the configured fallback instead.
                val fallbackCharset = sortedWithoutQuality.firstOrNull()
                    ?: orderedEncoders.firstOrNull()?.first
                    ?: Charsets.UTF_8

                call.addHook(ClientEvents.requestRender, AcceptCharsetHandler(headerValue, fallbackCharset, null))

                val charsetBuilderFun = CharsetBodyHandler(defaultCharset, null)

               call.addHook(ClientHooks.onResponseBody, charsetBuilderFun)
                Unit
            }


            16 ->{
                call as PluginBuilder<*>
                call.addHook(ClientHooks.onSend, HookHandler(call, null, 4))
                Unit
            }

            17 ->{
                call as PluginBuilder<*>
                call.addHook(ClientEvents.bodyTransform, HookHandler(call, null, 5))
                Unit
            }

            18 ->{

                call as PluginBuilder<*>
                val config = call.pluginConfig as RetryConfig

                // All retry settings are captured here at installation and passed to the send
                // hook.
                val shouldRetry = config.shouldRetry
                val shouldRetryOnException = config.shouldRetryOnException
                val delayMillis = config.delayMillis
                val delay = config.delay
                val maxRetries = config.maxRetries
                val modifyRequest = config.modifyRequest
                call.addHook(ClientHooks.onSend, RetrySendHandler(
                    shouldRetry,
                    shouldRetryOnException,
                    maxRetries,
                    delayMillis,
                    modifyRequest,
                    call,
                    delay,
                    null
                ))
                Unit
            }


            19 ->{
                call as PluginBuilder<*>
                val timeouts = call.pluginConfig as TimeoutConfig
                call.addHook(ClientHooks.onSend, SetupHandler(timeouts.requestTimeoutMillis, timeouts.connectTimeoutMillis, timeouts.socketTimeoutMillis, null))
                Unit
            }

            20 ->{
                call as PluginBuilder<*>
                val config = call.pluginConfig as UserAgentConfig
                val agent = config.agent
                call.addHook(ClientHooks.onRequest, UserAgentHandler(agent, null))
                Unit
            }

            21 ->{
                call as MainActivity
                // Nothing happens when mainFragment is null.
                call.mainFragment?.refresh()
                Unit
            }

            22 ->{
                call as PluginBuilder<*>
                val config = call.pluginConfig as EncodingConfig
                val contentEncoders = config.encoders
                val qualities = config.qualities
                val mode = config.mode
                val headerValue = StringBuilder()
                // One comma-separated token is appended per registered encoder.
                for (encoder in contentEncoders.backing.values) {
                    if (headerValue.length > 0) {
                        headerValue.append(',')
                    }
                    headerValue.append("gzip")
                    val quality = qualities.get("gzip") as Float?
                    if (quality != null) {
                        val weight = quality.toDouble()
                        // An out-of-range quality fails installation with a message naming the
                        // value and encoder.
                        check(0.0 <= weight && weight <= 1.0) { "Invalid quality value: $quality for encoder: $encoder" }
                        headerValue.append(";q=" + kotlin.text.d0_2.K(5, quality.toString()))
                    }
                }
                // The header string is built once and shared by every request.
                call.addHook(ClientHooks.onRequest, EncodingHeaderHandler(mode, headerValue.toString(), null))
                call.addHook(EncodingHooks.afterRender, EncodingResponseHandler(mode, call, contentEncoders, null))
                call.addHook(DecodingHooks.onReceive, DecodeHandler(mode, contentEncoders, null, 2))
                Unit

            }

            23 ->{
                A3.a(call as J2)
            }

            24 ->{
                B1.a(call as AppSetIdInfo)
            }

            25 -> {
                Sh.a(call as J2)
            }

            26 ->{
                Ug.a(call as String)
            }
            27 ->{
                Ug.b(call as String)
            }
            28 ->{
              Xf.a(call as WeakReference<*>)
            }
             else ->{
                 // Any index outside 0..28 lands here and needs a Map.Entry argument.
                 call as Map.Entry<*, *>
                 af_2.a(call)

             }

        }
    }
}

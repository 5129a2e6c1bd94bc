package app.player

import android.os.Build
import app.dispatch.ConstantSupplier
import attributes.CaseInsensitiveKey
import attributes.CaseInsensitiveKeys
import attributes.MapEntry
import classes.KClassLookup
import com.adapty.ui.onboardings.internal.util.UtilKt
import deferred.DeferredDescriptor
import descriptors.DescriptorBuilder
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import text.CharSequenceMapper
import kotlin.reflect.KClass

/**
 * Dispatches on action and casts p1 to the type that action expects. An argument of any other type
 * throws ClassCastException.
 */
class PlayerActionFunction(val action: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (action) {
            0 -> {
                // Needs a MainActivity whose mainFragment holds a floatingService; otherwise the
                // !! throws.
                val service = (p1 as MainActivity).mainFragment?.floatingService!!
                service.repeatMode = 0
                return Unit
            }
            1 -> {
                val target = (p1 as MainActivity).audioPlayerFragment
                if (target != null) {
                    val behavior = target.bottomSheet
                    behavior?.m(4)
                }
                return Unit
            }
            2 -> {
                val activity = p1 as MainActivity
                VideoPlayerFragment.audioManager
                activity.window.addFlags(256)
                activity.window.addFlags(134217728)
                activity.requestWindowFeature(1)
                if (Build.VERSION.SDK_INT >= 28) {
                    android.support.v4.media.session.a_2.x(activity.window.attributes)
                }
                return Unit
            }
            3 -> {
                val activity = p1 as MainActivity
                VideoPlayerFragment.audioManager
                activity.requestedOrientation = 1
                return Unit
            }
            4 -> {
                return CharSequenceMapper.map(p1 as CharSequence)
            }
            5 -> return (p1 as io.ktor.http.x_2).a.length
            6 -> {
                // Actions 6, 7, 17 and the default branch only check the argument type and return
                // Unit.
                p1 as DescriptorBuilder
                return Unit
            }
            7 -> {
                p1 as DescriptorBuilder
                return Unit
            }
            8 -> {
                val mainFragment = (p1 as MainActivity).mainFragment
                // Both the fragment and its service are checked, so this never throws on a missing
                // service, unlike action 0.
                if (mainFragment?.floatingService != null && mainFragment != null) {
                    val navHost = mainFragment.floatingService
                    if (navHost != null) {
                        navHost.skipNext()
                    }
                }
                // Returns Unit even when nothing was skipped.
                return Unit
            }
            9 -> {
                return UtilKt.a(p1 as Map.Entry<*, *>)
            }
            10 -> {
                return KClassLookup.lookup(p1 as KClass<*>)
            }
            // Converts the key from CaseInsensitiveKey to its content and keeps the value
            // unchanged. Action 12 is the reverse direction.
            11 -> return MapEntry(
                ((p1 as Map.Entry<*, *>).key as CaseInsensitiveKey).content,
                (p1 as Map.Entry<*, *>).value
            )
            12 -> {
                return MapEntry(
                    CaseInsensitiveKeys.toKey((p1 as Map.Entry<*, *>).key as String),
                    (p1 as Map.Entry<*, *>).value
                )
            }
            13 -> return (p1 as CaseInsensitiveKey).content
            14 -> return CaseInsensitiveKeys.toKey(p1 as String)
            15 -> {
                val serialized = p1 as DescriptorBuilder
                val createSerializer1 = ConstantSupplier(8)
                // Five elements are added, pairing the names with ConstantSupplier ids 8 through
                // 12 in this order.
                DescriptorBuilder.addElement(serialized, "JsonPrimitive", DeferredDescriptor(createSerializer1))
                val createSerializer2 = ConstantSupplier(9)
                DescriptorBuilder.addElement(serialized, "JsonNull", DeferredDescriptor(createSerializer2))
                val createSerializer3 = ConstantSupplier(10)
                DescriptorBuilder.addElement(serialized, "JsonLiteral", DeferredDescriptor(createSerializer3))
                val createSerializer4 = ConstantSupplier(11)
                DescriptorBuilder.addElement(serialized, "JsonObject", DeferredDescriptor(createSerializer4))
                val createSerializer5 = ConstantSupplier(12)
                DescriptorBuilder.addElement(serialized, "JsonArray", DeferredDescriptor(createSerializer5))
                return Unit
            }
            16 -> {
                val k = (p1 as Map.Entry<*, *>).key as String
                val v = (p1 as Map.Entry<*, *>).value as kotlinx.serialization.json.b
                val sb = StringBuilder()
                kotlinx.serialization.json.internal.m0_2.a(k, sb)
                // The result is the key as written by m0_2.a, then ':', then the value's toString.
                return sb.append(':').append(v).toString()
            }
            17 -> {
                p1 as Long
                FloatingVideoPlayerService.Companion
                return Unit
            }
            else -> {
                p1 as Boolean
                return Unit
            }
        }
    }
}

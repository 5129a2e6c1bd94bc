package app.config

import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.tabs.TabLayout
import com.inmobi.media.Be
import com.inmobi.media.Ca
import com.inmobi.media.Fc
import com.inmobi.media.J2
import com.inmobi.media.Kh
import com.inmobi.media.Sa
import com.inmobi.media.U5
import com.inmobi.media.Ve
import com.inmobi.media.W
import com.inmobi.media.Y5
import com.inmobi.media.Z
import com.inmobi.media.Z5
import com.inmobi.media.a2_2
import com.inmobi.media.e6_2
import com.inmobi.media.ke_2
import com.inmobi.media.nf_2
import com.inmobi.media.pb
import com.inmobi.media.pi_2
import com.inmobi.media.q4_2
import com.inmobi.media.qa_2
import com.inmobi.media.qb_2
import com.inmobi.media.v5_2

import app.registry.lookup.ActiveJob
import app.registry.lookup.CompletableJob
import app.registry.lookup.CoroutineLauncher
import app.registry.lookup.Disposable
import app.registry.lookup.FailureResult
import app.registry.lookup.PlaybackJob

import app.binding.ProfileCardBinding

import app.http2.FragmentCallback
import app.http2.ClickCallback
import app.http2.PluginInstallScope
import app.http2.SingleInit2

import app.ui.ThemeUtils

import equalizer.Equalizer2

import attributes.AttributeStore

import cache.DiskCache

import requests.ProgressEvent

import values.ValuePair

import java.io.IOException

import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection

import kotlinx.serialization.json.internal.y

import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.ContainerFragment

import org.json.JSONObject

/**
 * A [Function1] that runs one of several callbacks on [delegate], chosen by [delegateType].
 */
class LambdaWrapper(
  @JvmField val delegate: Any?,
  @JvmField val delegateType: Int
) : Function1<Any?, Any?> {
  /**
   * Each delegateType expects its own pair of delegate and argument types; a mismatched pair fails
   * with ClassCastException at the cast. Types 4 and 15 upward return the helper's result, and all
   * other branches return Unit.
   */
  override fun invoke(p1: Any?): Any? {
    return when (delegateType) {
      0 -> {
          delegate as FragmentCallback<Any, Any>
          // The configuration for delegate.key must already be registered, or the !! throws.
          // HttpClientConfig.install stores it before it adds this handler. The prepared plugin is
          // installed on the client and then kept in the client's attribute store under the same
          // key.
          p1 as HttpClient
          (p1.attributes.computeIfAbsent(ClickCallback.attributeKey, ValueFactory(0)) as AttributeStore)
              .put(
                  delegate.key,
                  delegate.prepare(p1.config.configurations[delegate.key]!! as Any.() -> Unit)
                      .apply { delegate.install(this, p1) }
              )
          Unit
        }
      1 -> {
          delegate as ClientEngine
          // The engine is closed whatever the cause, so the throwable is ignored.
          p1 as Throwable?
          delegate.close()
          Unit
        }
      2 -> {
          delegate as DiskCache
          // Any IOException, or a null one, only flags the cache. Nothing is rethrown.
          p1 as IOException?
          delegate.hasErrors = true
          Unit
        }
      3 -> {
          delegate as Function2<Any?, Any?, Any?>
          p1 as ValuePair<*, *>
          // The pair is unpacked so that first and second become the two arguments.
          delegate.invoke(p1.first, p1.second)
          Unit
        }
      4 -> TypeReference.a(delegate as TypeReference, p1 as KTypeProjection?)
      5 -> {
          delegate as y
          p1 as kotlinx.serialization.json.b
          // The last entry of delegate.a is used as the name. An empty list throws
          // NoSuchElementException.
          delegate.j(delegate.a.last() as String, p1)
          Unit
        }
      6 -> {
          delegate as Equalizer2
          p1 as Int?
          val activity = delegate.activity
          if (activity != null) {
            // A null theme index throws here. A detached fragment with no activity is skipped
            // silently.
            val drawableId = ThemeUtils.getMainThemeDrawableId(p1!!, activity)
            (delegate.binding?.albumOverlay as RelativeLayout?)?.setBackgroundResource(drawableId)
          }
          Unit
        }
      7 -> {
          delegate as com.moloco.sdk.internal.http.b
          p1 as PluginInstallScope
          delegate.invoke(p1)
          Unit
        }
      8 -> {
          delegate as ActiveJob
          p1 as Throwable?
          delegate.complete()
          Unit
        }
      9 -> {
          delegate as CompletableJob
          p1 as Throwable?

          when (p1) {
            // A null cause means the engine job finished normally, so the request job completes
            // instead of failing.
            null -> {
          SingleInit2.logger.log(
              "Cancelling request because engine Job completed"
          )
          delegate.complete()
        }
            else -> {
                  SingleInit2.logger.log(
                      "Cancelling request because engine Job failed with error: $p1"
                  )
                  CoroutineLauncher.fail(
                      delegate,
                      "Engine failed",
                      p1
                  )
                }
          }
          Unit
        }
      10 -> {
          delegate as Disposable
          p1 as Throwable?
          delegate.dispose()
          Unit
        }
      11 -> {
          delegate as ProgressEvent
          p1 as Throwable?
          val job = delegate.job as CompletableJob
          // A null cause completes the job normally. Any throwable is wrapped as a failure result.
          if (p1 == null) {
            job.complete()
          } else {
            job.completeWith(FailureResult(p1, false))
          }
          Unit
        }
      12 -> {
          delegate as PlaybackJob
          p1 as Throwable?
          delegate.cancel(null)
          Unit
        }
      13 -> {
          delegate as ProfileCardBinding
          p1 as String
          (delegate.timeText as TextView).text = p1
          Unit
        }
      14 -> {
          delegate as ContainerFragment
          p1 as Int?

          delegate.selectedTab = p1!!
          // selectedTab is stored before the colour lookup, and a null index throws at the !!
          // before anything changes.
          val colorId = ThemeUtils.getAccentColorId(p1, delegate.requireActivity())
          val color = ContextCompat.getColor(delegate.requireActivity(), colorId)
          (delegate.binding?.tabs as TabLayout?)?.setSelectedTabIndicatorColor(color)
          Unit
        }
      15 -> Ca.a(delegate as Ca?, p1 as Ve?)
      16 -> Fc.a(delegate as IntArray?, p1 as J2?)
      17 -> Kh.a(delegate as Set<*>?, p1 as q4_2?)
      18 -> Sa.a(delegate as Sa?, p1 as J2?)
      19 -> U5.a(delegate as U5?, p1 as JSONObject?)
      20 -> Y5.a(delegate as Y5?, p1 as String?)
      21 -> Z.a(delegate as Z?, p1 as W?)
      22 -> Z5.a(delegate as Z5?, p1 as JSONObject?)
      23 -> a2_2.a(delegate as a2_2?, p1 as e6_2?)
      24 -> ke_2.a(delegate as Be?, p1 as Short?)
      25 -> nf_2.a(delegate as nf_2?, p1 as Throwable?)
      26 -> pb.a(delegate as qb_2?, p1 as W?)
      27 -> pi_2.a(delegate as pi_2?, p1 as Boolean)
      28 -> qa_2.a(delegate as qa_2?, p1 as e6_2?)
      else -> v5_2.a(delegate as v5_2?, p1 as Throwable?)
    }
  }
}

package med

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.infrastructure.providers.AdapterLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

/** What the adapter tests share: the network made by class name as the core makes it, and a load run to its end. */
object Networks {
    val app: Application get() = RuntimeEnvironment.getApplication()

    fun activity(): WeakReference<Activity> = WeakReference(Robolectric.buildActivity(Activity::class.java).setup().get())

    fun byName(className: String): MediationNetwork =
        (AdapterLoader().loadAdapter(className) as Either.Success).value as MediationNetwork

    /** Runs [block] off the main thread while the main looper keeps running, as on a device. */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun <T> awaitOffMain(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
        return result.getCompleted()
    }

    fun <T> value(either: Either<AdapterLoadError, T>): T = when (either) {
        is Either.Success -> either.value
        is Either.Error -> throw AssertionError("expected a value, got ${either.error}")
    }

    /** Loads [adapter] and returns the error it ended in (null if it loaded). */
    fun loadError(adapter: Any?): AdapterLoadError? {
        var error: AdapterLoadError? = null
        var done = false
        val loadable = adapter as Loadable
        loadable.loadListener = object : LoadableListener {
            @Deprecated("Use onLoaded(info: AdapterLoadInfo) instead.")
            override fun onLoaded(creativeId: String?) { done = true }
            override fun onLoaded(info: AdapterLoadInfo) { done = true }
            override fun onFailedToLoad(adapterLoadError: AdapterLoadError) { error = adapterLoadError; done = true }
        }
        loadable.load()
        shadowOf(Looper.getMainLooper()).idle()
        check(done) { "the load did not end" }
        return error
    }
}

package video

import android.content.Context
import androidx.mediarouter.media.MediaRouteSelector
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The phone's Play services Cast module, which Robolectric does not have (the served framework loads it from
 * Play services): the shared cast context of a phone with no cast device near. Its session manager keeps the
 * players' listeners and has no session, so nothing is cast.
 */
@Implements(value = CastContext::class, isInAndroidSdk = false)
class ShadowCastContext {
    @Implementation
    fun getSessionManager(): SessionManager = sessionManager

    @Implementation
    fun getMergedSelector(): MediaRouteSelector = MediaRouteSelector.EMPTY

    companion object {
        private val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        // Made without the framework's constructor (it loads the module), then given its shadow as Robolectric does.
        private fun <T> allocate(cls: Class<T>): T {
            val made = cls.cast(unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, cls))
            cls.getDeclaredMethod("\$\$robo\$init").apply { isAccessible = true }.invoke(made)
            return made
        }
        private val context: CastContext by lazy { allocate(CastContext::class.java) }
        private val sessionManager: SessionManager by lazy { allocate(SessionManager::class.java) }

        @JvmStatic
        @Implementation
        fun getSharedInstance(context: Context): CastContext = this.context
    }
}

/** The session manager of [ShadowCastContext]: listeners are kept, no session ever starts. */
@Implements(value = SessionManager::class, isInAndroidSdk = false)
class ShadowSessionManager {
    val listeners = ArrayList<Any>()

    @Implementation
    fun addSessionManagerListener(listener: SessionManagerListener<Session>) { listeners += listener }

    @Implementation
    fun <T : Session> addSessionManagerListener(listener: SessionManagerListener<T>, type: Class<T>) { listeners += listener }

    @Implementation
    fun removeSessionManagerListener(listener: SessionManagerListener<Session>) { listeners -= listener }

    @Implementation
    fun <T : Session> removeSessionManagerListener(listener: SessionManagerListener<T>, type: Class<T>) { listeners -= listener }

    @Implementation
    fun endCurrentSession(stopCasting: Boolean) {}

    @Implementation
    fun getCurrentCastSession(): CastSession? = null

    @Implementation
    fun getCurrentSession(): Session? = null
}

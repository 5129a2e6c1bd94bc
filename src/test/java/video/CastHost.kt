package video

import android.content.Context
import androidx.mediarouter.media.MediaRouteSelector
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.PendingResult
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/*
 * Cast on the tests' host. The served framework talks to cast devices through Play services' Cast module, which
 * Robolectric does not have; these shadows stand for that module and for one cast device near the phone.
 */

private val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)

// A framework object made without its constructor (which loads the module), then given its shadow as Robolectric does.
private fun <T> allocate(cls: Class<T>): T {
    val made = cls.cast(unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, cls))
    cls.getDeclaredMethod("\$\$robo\$init").apply { isAccessible = true }.invoke(made)
    return made
}

/** One cast device near the phone: the user picks it, a session starts, and it keeps the queue the app loads on it. */
object CastDevice {
    internal val listeners = ArrayList<SessionManagerListener<Session>>()
    internal var session: CastSession? = null
    internal val client: RemoteMediaClient by lazy { allocate(RemoteMediaClient::class.java) }

    /** The media urls of the loaded queue, and the index it starts at. */
    val queue = ArrayList<String>()
    var startIndex = -1

    /** The user picks the device from the cast button's list: the session starts. */
    fun pick() {
        val started = allocate(CastSession::class.java)
        session = started
        for (listener in listeners.toList()) listener.onSessionStarting(started)
        for (listener in listeners.toList()) listener.onSessionStarted(started, "cast-session-1")
    }

    /** The app comes back to a session the device kept: it resumes. */
    fun resume() {
        val resumed = allocate(CastSession::class.java)
        session = resumed
        for (listener in listeners.toList()) listener.onSessionResumed(resumed, false)
    }

    /** The device reads a media url as a cast receiver does (HTTP GET): the body, or null when nothing serves it. */
    fun read(url: String): ByteArray? = try {
        (URL(url).openConnection() as HttpURLConnection).run {
            connectTimeout = 3000; readTimeout = 3000
            if (responseCode == 200) inputStream.use { it.readBytes() } else null
        }
    } catch (e: IOException) {
        null
    }

    /** Before the next test: no session, no listeners, nothing loaded. */
    fun reset() {
        listeners.clear(); session = null; queue.clear(); startIndex = -1
    }
}

/** Play services on the phone: present (MyPlayer offers Cast only then). */
@Implements(value = GoogleApiAvailability::class, isInAndroidSdk = false)
class ShadowGoogleApiAvailability {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}

/** The shared cast context. */
@Implements(value = CastContext::class, isInAndroidSdk = false)
class ShadowCastContext {
    @Implementation
    fun getSessionManager(): SessionManager = sessionManager

    @Implementation
    fun getMergedSelector(): MediaRouteSelector = MediaRouteSelector.EMPTY

    companion object {
        private val context: CastContext by lazy { allocate(CastContext::class.java) }
        private val sessionManager: SessionManager by lazy { allocate(SessionManager::class.java) }

        @JvmStatic
        @Implementation
        fun getSharedInstance(context: Context): CastContext = this.context
    }
}

/** The session manager: the players' listeners hear of the session [CastDevice.pick] starts. */
@Implements(value = SessionManager::class, isInAndroidSdk = false)
class ShadowSessionManager {
    @Implementation
    fun addSessionManagerListener(listener: SessionManagerListener<Session>) { CastDevice.listeners += listener }

    @Suppress("UNCHECKED_CAST")
    @Implementation
    fun <T : Session> addSessionManagerListener(listener: SessionManagerListener<T>, type: Class<T>) {
        CastDevice.listeners += listener as SessionManagerListener<Session>
    }

    @Implementation
    fun removeSessionManagerListener(listener: SessionManagerListener<Session>) { CastDevice.listeners -= listener }

    @Implementation
    fun <T : Session> removeSessionManagerListener(listener: SessionManagerListener<T>, type: Class<T>) {
        CastDevice.listeners.remove(listener as Any)
    }

    @Implementation
    fun endCurrentSession(stopCasting: Boolean) { CastDevice.session = null }

    @Implementation
    fun getCurrentCastSession(): CastSession? = CastDevice.session

    @Implementation
    fun getCurrentSession(): Session? = CastDevice.session
}

/** The started session with the device. */
@Implements(value = CastSession::class, isInAndroidSdk = false)
class ShadowCastSession {
    @Implementation
    fun getRemoteMediaClient(): RemoteMediaClient = CastDevice.client
}

/** The device's media client: a loaded queue is kept on [CastDevice]. */
@Implements(value = RemoteMediaClient::class, isInAndroidSdk = false)
class ShadowRemoteMediaClient {
    @Implementation
    fun queueLoad(items: Array<MediaQueueItem>, startIndex: Int, repeatMode: Int, customData: JSONObject?): PendingResult<RemoteMediaClient.MediaChannelResult>? {
        CastDevice.queue.clear()
        CastDevice.queue += items.map { it.media!!.contentId }
        CastDevice.startIndex = startIndex
        return null
    }

    @Implementation
    fun queueLoad(items: Array<MediaQueueItem>, startIndex: Int, repeatMode: Int, playPosition: Long, customData: JSONObject?): PendingResult<RemoteMediaClient.MediaChannelResult>? =
        queueLoad(items, startIndex, repeatMode, customData)
}

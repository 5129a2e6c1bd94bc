package ads

import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric

/**
 * The process start's content provider from the manifest: Android creates androidx.startup's InitializationProvider
 * before the application's onCreate, and its ProcessLifecycleInitializer attaches the process lifecycle
 * (ProcessLifecycleOwner) to the application. Robolectric creates a manifest provider only when something asks for
 * it, so the test creates it as the start does. A new process has no AppInitializer yet.
 */
object ProcessStart {
    fun createStartupProvider() {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "musicplayer.hdvideoplayer.backgroundmusic.androidx-startup")
    }
}

/*
 * Picks work by kind: 0 waits one second, then queues MainActivityAction kind 1 to run once the
 * fragment is attached; 2 searches the library with an empty path, but only while the fragment has
 * an activity; other kinds do nothing.
 */
package adholder

import app.ui.runWhenAttached
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

suspend fun adLoadCoroutine(`fun`: MusicHomeFragment, kind: Int) {
    when (kind) {
        0 -> {
            delay(1.seconds)
            `fun`.runWhenAttached(MainActivityAction(`fun`, 1))
        }
        2 -> {
            `fun`.activity?.let {
                val viewModel = `fun`.viewModel
                // The loaded string is not passed on
                `fun`.getString(2132018411)
                viewModel.searchLibrary(it, "")
            }
        }
    }
}

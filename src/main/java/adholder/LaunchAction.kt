package adholder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class LaunchAction(private val `fun`: MusicHomeFragment,
                   private val ctx: String?, private val kind: Int
) : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        // This scope is not tied to any lifecycle, so the search is not cancelled with the
        // fragment or activity.
        CoroutineScope(Dispatchers.Main).launch {
            val viewModel = `fun`.viewModel
            // A null ctx searches with an empty path.
            val path = ctx ?: ""
            // The loaded string is not passed on
            `fun`.getString(2132018411)
            viewModel.searchLibrary(activity, path)
            // A submitted query (kind 1) opens the results screen, LibraryFragment.
            if (kind == 1) activity.mainFragment?.openLibrary()
        }
    }
}

package app.dispatch

import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.AlbumFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.ArtistFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.FolderFragment
import app.mainboard.callbacks.ThemeFragment

/**
 * No-argument callback that produces a value from [payload], chosen by [selector]: the album,
 * artist and folder lists' ad refresh (1 to 3) and the theme screen's apply (4). (Selectors 0 and 6
 * on were InMobi, Koin scope, kotlinx.serialization and Ktor lambdas that nothing here makes; 5, an
 * onboarding step to a language and a tutorial screen the navigation graph doesn't have, nothing
 * makes either.)
 */
class ValueSupplier(private val payload: Any?, private val selector: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (selector) {
            1 -> {
                val fragment = payload as AlbumFragment
                val volumeLevel = fragment.viewModel.volumeLevel.value
                // Notifies only when the level is 3 and playback is on; a null value for either
                // skips it.
                if (volumeLevel == 3 && fragment.viewModel.nowPlaying.value == true) {
                    fragment.adapter.notifyAdsWhenLoaded()
                }
            }
            2 -> {
                val fragment = payload as ArtistFragment
                val volumeLevel = fragment.viewModel.volumeLevel.value
                // Same check as the album branch, but with level 4.
                if (volumeLevel == 4 && fragment.viewModel.nowPlaying.value == true) {
                    fragment.adapter.notifyAdsWhenLoaded()
                }
            }
            3 -> {
                val fragment = payload as FolderFragment
                val volumeLevel = fragment.viewModel.volumeLevel.value
                // Same check as the album branch, but with level 2.
                if (volumeLevel == 2 && fragment.viewModel.nowPlaying.value == true) {
                    fragment.adapter.notifyAdsWhenLoaded()
                }
            }
            4 -> {
                val base = payload as ThemeFragment
                base.applySelectedTheme()
            }
        }
        // Branches 1 to 4 have no result and fall through to Unit.
        return Unit
    }
}

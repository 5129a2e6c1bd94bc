package ads

import android.view.View

/**
 * The tab bar of the audio search screen (MusicHomeFragment, kind 6): its root (the results
 * container), the two tab buttons, the pager and the tab layout. The screen's helpers read the
 * buttons as firstTab/secondTab and the pager as viewPager.
 */
class AdManager(
    @JvmField val resultsContainer: View,
    @JvmField val persistent: View,
    @JvmField val rightContainerParent: View,
    @JvmField val vpPager: View,
    @JvmField val tabs: View,
    @JvmField val kind: Int
) {
    @JvmField val firstTab: View = persistent
    @JvmField val secondTab: View = rightContainerParent
    @JvmField val viewPager: View = vpPager
}

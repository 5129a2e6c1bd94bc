package ads

import android.view.View

/**
 * The tab bar of the audio search screen (MusicHomeFragment, kind 6): its root (the results
 * container), the two tab buttons, the pager and the tab layout. The screen's helpers read the
 * buttons as firstTab/secondTab and the pager as viewPager.
 */
class AdManager(
    val resultsContainer: View,
    val persistent: View,
    val rightContainerParent: View,
    val vpPager: View,
    val tabs: View,
    val kind: Int
) {
    val firstTab: View get() = persistent
    val secondTab: View get() = rightContainerParent
    val viewPager: View get() = vpPager
}

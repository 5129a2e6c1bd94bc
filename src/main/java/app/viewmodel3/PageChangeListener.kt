package app.viewmodel3

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import musicplayer.hdvideoplayer.backgroundmusic.adapter.OnboardingAdapter
import musicplayer.hdvideoplayer.backgroundmusic.fragments.onboarding.OnboardingFragment

/** Plays the selected onboarding page's video in that page's player view. */
class PageChangeListener(private val fragment: OnboardingFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val page = fragment.onboardingPages.getOrNull(position) ?: return
        // ViewPager2 holds its pages in a RecyclerView, its only child.
        val pages = fragment.viewPager.getChildAt(0) as? RecyclerView ?: return
        val holder = pages.findViewHolderForAdapterPosition(position) as? OnboardingAdapter.ViewPagerViewHolder ?: return
        fragment.adapter.playVideoAtPosition(position, holder.animationView, page.videoResId)
    }
}

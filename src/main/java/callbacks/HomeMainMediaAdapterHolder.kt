package callbacks

import androidx.lifecycle.Observer
import app.model2.AdResponse
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.HomeFragment

/**
 * Hands the home sections that the view model posts to the home screen's adapter, in the theme
 * that the view model holds.
 */
class HomeMainMediaAdapterHolder(private val fragment: HomeFragment, private val kind: Int) :
    Observer<ArrayList<AdResponse>> {
    override fun onChanged(value: ArrayList<AdResponse>) {
        fragment.sectionItems.clear()
        fragment.sectionItems.addAll(value)
        val rows = ArrayList<AdResponse?>(value)
        fragment.mediaAdapter.setListDate(rows, fragment.viewModel.themeData.value ?: 1)
    }
}

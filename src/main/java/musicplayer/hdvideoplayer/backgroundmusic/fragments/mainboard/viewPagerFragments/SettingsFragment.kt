/*
 * Drives the settings screen. Seven clickable rows each get a SettingsItemClickListener with its
 * own index, 0 to 6, so one listener class can tell them apart. Three settings LiveData are
 * watched through SettingsObserver with indices 0 to 2. The rating row cl_item8 is hidden once the
 * stored "ratingDone" flag is true. openMainTab switches a tab of MainActivity's main fragment.
 * mainViewModel exposes the lazily fetched view model outside the fragment.
 */
package musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.viewPagerFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import viewmodel.MainViewModel
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import callbacks.SettingsItemClickListener
import callbacks.SettingsObserver
import core.ViewModelLoader
import lazyutil.LazyProvider

class SettingsFragment : Fragment() {

    private val viewModel: MainViewModel by LazyProvider.createLazy {
        ViewModelLoader.getViewModel(this, MainViewModel::class, null, { activity as ViewModelStoreOwner }, null)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The indices are consecutive while the ids skip numbers, so an index is not the id's
        // number: cl_item7 gets 2 and cl_item12 gets 6. A view missing from the layout is skipped
        // by ?.
        requireView().findViewById<ConstraintLayout>(R.id.cl_item1)?.setOnClickListener(SettingsItemClickListener(this, 0))
        requireView().findViewById<ConstraintLayout>(R.id.cl_item3)?.setOnClickListener(SettingsItemClickListener(this, 1))

        requireView().findViewById<ConstraintLayout>(R.id.cl_item7)?.setOnClickListener(SettingsItemClickListener(this, 2))
        requireView().findViewById<ConstraintLayout>(R.id.cl_item8)?.setOnClickListener(SettingsItemClickListener(this, 3))
        requireView().findViewById<ConstraintLayout>(R.id.cl_item9)?.setOnClickListener(SettingsItemClickListener(this, 4))
        requireView().findViewById<ConstraintLayout>(R.id.cl_item10)?.setOnClickListener(SettingsItemClickListener(this, 5))
        requireView().findViewById<ConstraintLayout>(R.id.cl_item12)?.setOnClickListener(SettingsItemClickListener(this, 6))



        // The index tells SettingsObserver which of the three states it is receiving. All three
        // stop with the view's lifecycle.
        viewModel.settingsStatePrimary.observe(viewLifecycleOwner, SettingsObserver(this,0))
        viewModel.settingsStateSecondary.observe(viewLifecycleOwner, SettingsObserver(this,1))
        viewModel.settingsStateTertiary.observe(viewLifecycleOwner, SettingsObserver(this,2))


        // This is read once per view creation, and a missing key counts as false, so the row
        // shows. If the flag turns true while the screen is open, the row stays visible until the
        // view is rebuilt.
        val getBoolean = mainViewModel().repository.preferences.sharedPreferences.getBoolean("ratingDone", false)

        if (getBoolean) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_item8)?.visibility = View.GONE
        }

    }


    /**
     * This throws ClassCastException when the context is not a MainActivity, including when the
     * fragment is detached. If mainFragment is null, nothing happens.
     */
    fun openMainTab(posTab1: Int) {
        (context as MainActivity).mainFragment?.selectTab(posTab1)
    }




    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View{
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

     fun mainViewModel() : MainViewModel = viewModel
}

/*
 * Runs the toolbar actions for a selection on an AlbumClickFragment. It reads the adapter's
 * selectedListItems and changes isSelectionEnable, and setting that to false ends selection mode.
 * Share and delete accept between 1 and 100 selected items. An empty or larger selection only
 * shows a toast. Play has no upper limit and passes every selected item on.
 */
package app.callbacks

import android.os.Build
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.model2.PlayBucket
import app.ui.runWhenAttached
import app.ui.shareFiles
import app.ui.showToast
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

// Handles the selection toolbar actions; flag picks the action (any flag above 2 means delete).
class SelectionClickListener2(val fragment: AlbumClickFragment, val flag:Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(flag){
            0->{
                // Leaves selection mode if it is on, otherwise hands over to the fragment callback.
                if (fragment.adapter.isSelectionEnable.value == true) {
                    fragment.adapter.isSelectionEnable.value = false
                } else {
                    fragment.runWhenAttached(MainActivityAction(fragment, 3))
                }
            }
            1->{
                // Each size falls into exactly one branch. For example, 150 items gets the
                // too-many toast and 0 items gets the empty toast, and neither shares anything.
                if(fragment.adapter.selectedListItems.size in 1..100){
                    // Selection mode ends once the share sheet is handed the files.
                    fragment.requireActivity().shareFiles(fragment.adapter.selectedListItems) {
                        fragment.adapter.isSelectionEnable.value = false
                    }
                }else if (fragment.adapter.selectedListItems.size > 100){
                    fragment.requireActivity().showToast(fragment.getString(2132017260))
                }
                else if (fragment.adapter.selectedListItems.size == 0){
                    fragment.requireActivity().showToast(fragment.getString(2132018076))
                }
            }
            2->{
                // Each selected item becomes an audio PlayBucket that is not marked favourite. The
                // key goes to title, album to songFrom, composer to imagePath, and the imageUri
                // string to albumArtUrl.
                var playList = ArrayList<PlayBucket>()
                if (fragment.adapter.selectedListItems.size > 0) {
                    fragment.adapter.selectedListItems.forEach {

                        playList.add(
                            PlayBucket(
                                title = it.key,
                                songFrom = it.album,
                                imagePath = it.composer,
                                favrtSong = false,
                                songType = "audio",
                                albumArtUrl = it.imageUri.toString()
                            )
                        )
                    }

                    val mainActivity = fragment.requireActivity() as MainActivity
                    // With no mainFragment the built list is dropped, but selection mode is still
                    // switched off below.
                    if (mainActivity.mainFragment != null) {
                        val mFragment: MainFragment? = mainActivity.mainFragment
                        // The list is passed together with the argument 0.
                        mFragment!!.openPlayBucket(0, playList)
                    }
                    // This runs only after a non-empty selection was handed off, so selection mode
                    // stays on when the empty toast is shown.
                    if (fragment.adapter.isSelectionEnable.value == true) {
                        fragment.adapter.isSelectionEnable.value = false
                    }
                } else if(fragment.adapter.selectedListItems.size == 0) {
                    fragment.requireActivity().showToast(fragment.getString(2132018075))
                }

            }
            else ->{
                // The dialog is built with a theme resource before the version check, but it is
                // shown only on the pre-Android 11 path.
                val dialog = AlertDialog.Builder(fragment.requireContext(), 2132083115)

                dialog.setTitle(fragment.getString(2132017551))

                dialog.setMessage(2132017552)

                // Confirming calls handleSelectedItems. Choosing no, pressing back or touching
                // outside closes the dialog and deletes nothing.
                dialog.setCancelable(true)
                    .setPositiveButton(fragment.getString(2132017550)) { _, _ -> fragment.handleSelectedItems() }
                    .setNegativeButton(fragment.getString(R.string.no)) { d, _ -> d.dismiss() }

                // Up to Android 10 a confirmation dialog is shown; from Android 11 the fragment deletes directly.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    // These are the same size limits as sharing, with their own toast messages.
                    if(fragment.adapter.selectedListItems.size in 1..100){
                        val d: AlertDialog = dialog.create()
                        d.show()
                    }else if (fragment.adapter.selectedListItems.size > 100){
                        fragment.requireActivity().showToast(fragment.getString(2132017259))
                    }
                    else if (fragment.adapter.selectedListItems.size == 0){
                        fragment.requireActivity().showToast(fragment.getString(2132018074))
                    }

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // The same size limits and messages apply here, without a dialog. Because the
                    // earlier check failed, this condition holds on every later version.
                    if(fragment.adapter.selectedListItems.size in 1..100){
                        fragment.handleSelectedItems()
                    }else if (fragment.adapter.selectedListItems.size > 100){
                        fragment.requireActivity().showToast(fragment.getString(2132017259))
                    }
                    else if (fragment.adapter.selectedListItems.size == 0){
                        fragment.requireActivity().showToast(fragment.getString(2132018074))
                    }
                }
            }

        }
    }
}

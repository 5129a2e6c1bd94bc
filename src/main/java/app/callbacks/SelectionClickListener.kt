/*
 * Handles clicks on the selection actions of an ArtistClickFragment's adapter: mode 0 shares the
 * selected items, mode 1 queues them for playback, and any other mode deletes them. Each action
 * checks selectedListItems first. An empty selection shows a toast for that action. Share and
 * delete also refuse more than 100 items with a toast. Both the playback action and a successful
 * share switch the adapter's selection mode off afterwards.
 */
package app.callbacks

import android.os.Build
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.model2.PlayBucket
import app.ui.shareFiles
import app.ui.showToast
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class SelectionClickListener(
    private val fragment: ArtistClickFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val adapter = fragment.adapter

                // Example: 40 items go to the share sheet, 101 items show the limit toast, and 0
                // items show the empty toast.
                if (adapter.selectedListItems.size in 1..100) {
                    // Selection mode ends once the share sheet is handed the files.
                    fragment.requireActivity().shareFiles(adapter.selectedListItems) {
                        adapter.isSelectionEnable.value = false
                    }
                } else if (adapter.selectedListItems.size > 100) {
                    fragment.requireActivity().showToast(fragment.getString(2132017260))
                } else if (adapter.selectedListItems.size == 0) {
                    fragment.requireActivity().showToast(fragment.getString(2132018076))
                }
            }
            1 -> {
                val playBucketList = ArrayList<PlayBucket>()
                val adapter = fragment.adapter

                if (adapter.selectedListItems.size > 0) {
                    // Each selected item becomes one audio PlayBucket that is not marked as a
                    // favourite, keeping the selection order.
                    for (item in adapter.selectedListItems) {
                        playBucketList.add(
                            PlayBucket(
                                title = item.key, songFrom = item.album, imagePath = item.composer, favrtSong = false, songType = "audio",
                                albumArtUrl = "${item.imageUri}")
                        )
                    }
                    val mainActivity = fragment.requireActivity() as MainActivity
                    val mainFragment = mainActivity.mainFragment
                    // If mainFragment is null the bucket is dropped, but the selection is still
                    // cleared below.
                    mainFragment?.openPlayBucket(0, playBucketList)

                    // Only a flag that is currently true is reset, so a null or false value is
                    // left untouched.
                    if (adapter.isSelectionEnable.value != null) {
                        if (adapter.isSelectionEnable.value!!) {
                            adapter.isSelectionEnable.value = false
                        }
                    }
                } else if (adapter.selectedListItems.size == 0) {
                    fragment.requireActivity().showToast(fragment.getString(2132018075))
                }
            }
            else -> {
                val context = fragment.requireContext()
                val adapter = fragment.adapter

                // The dialog is built for every click, but it is only shown on the API 29 and
                // lower path below.
                val builder = AlertDialog.Builder(context, 2132083115)
                builder.setTitle(fragment.getString(2132017551))
                    .setMessage(2132017552)
                    .setCancelable(true)
                    .setPositiveButton(
                        fragment.getString(2132017550)
                    ) { _, _ -> fragment.deleteSelectedItems() }
                    .setNegativeButton(
                        fragment.getString(R.string.no)
                    ) { d, _ -> d.dismiss() }

                // API 29 and lower asks for confirmation first; API 30 and higher calls
                // deleteSelectedItems directly without this dialog.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (adapter.selectedListItems.size in 1..100) {
                        val alertDialog = builder.create()
                        alertDialog.show()
                    } else if (adapter.selectedListItems.size > 100) {
                        // Both API paths use the same limit and empty-selection messages, so 150
                        // items get the same toast on any version.
                        fragment.requireActivity().showToast(fragment.getString(2132017259))
                    } else if (adapter.selectedListItems.size == 0) {
                        fragment.requireActivity().showToast(fragment.getString(2132018074))
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (adapter.selectedListItems.size in 1..100) {
                        fragment.deleteSelectedItems()
                    } else if (adapter.selectedListItems.size > 100) {
                        fragment.requireActivity().showToast(fragment.getString(2132017259))
                    } else if (adapter.selectedListItems.size == 0) {
                        fragment.requireActivity().showToast(fragment.getString(2132018074))
                    }
                }
            }
        }
    }
}

package app.activity

import androidx.lifecycle.viewModelScope
import app.library.LoadLibrarySuspend
import app.library.PaywallCallback
import analytics.Analytics
import app.model2.MediaItem2
import app.ui.showSleepTimerNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * Background startup tasks for MainActivity.
 */
class MainActivityTasksCoroutine(
    private val activity: MainActivity
) {

    suspend fun prepareLibrary() {
        Analytics.instance.log()

        // The library is loaded only when listItems is null or empty; otherwise this does nothing.
        if (activity.settings.listItems.value.isNullOrEmpty()) {
            Analytics.instance.log()

            val viewModel = activity.settings
            val listType = activity.getString(R.string.enqueue)

            val queue = arrayListOf<MediaItem2>()
            viewModel.displayItems.clear()

            // These holders start empty and are passed by reference, so LoadLibrarySuspend fills
            // the same lists.
            val whenExpired = Ref.ObjectRef<ArrayList<Array<MediaItem2>>>()
            whenExpired.element = arrayListOf()

            val list = Ref.ObjectRef<ArrayList<List<GroupSlot>>>()
            list.element = arrayListOf()

            val onDisconnected = Ref.ObjectRef<ArrayList<ListenableFuture<List<MediaItem>>?>>()
            onDisconnected.element = arrayListOf()

            val itemList = Ref.ObjectRef<ArrayList<Album>>()
            itemList.element = arrayListOf()

            val songList = Ref.ObjectRef<ArrayList<Artist>>()
            songList.element = arrayListOf()

            val records = arrayListOf<MediaItem2>()
            val displays = arrayListOf<MediaItem2>()

            val queueRecords = viewModel.repository

            displays.addAll(queueRecords.getStoredRecords())

            val items = queueRecords.getItems()
            if (items != null) {
                queue.addAll(items)
            }

            records.addAll(queueRecords.getRecords())

            // Launch does not wait, so prepareLibrary returns before loading finishes; the work is
            // tied to the view model's scope.
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                LoadLibrarySuspend(
                    viewModel,
                    activity,
                    activity,
                    whenExpired,
                    list,
                    onDisconnected,
                    itemList,
                    songList
                )
            }
        }
    }

    suspend fun checkConsent() {
        // Records are fetched only while no error message is set.
        if (activity.settings.errorMessage.value.isNullOrEmpty()) {
            val settings = activity.settings

            settings.repository.fetchRecords(
                activity,
                PaywallCallback(settings, 0)
            )
        }
    }

    suspend fun removePendingFiles() {
        // Each pending file is deleted, then removed from the floating service (if running) and
        // both adapters.
        for (resource in activity.pendingFileList) {

            val composer = resource.composer

            activity.settings.deleteFile(composer!!)

            activity.mainFragment?.apply {

                val service = floatingService

                if (service != null) {

                    service.removeSong(composer, 0)
                }

                selectedItemsHolder?.adapter?.apply {

                    removeFromList(composer)
                }

                selectedSubItemsHolder?.adapter?.apply {

                    removeFromList(composer)
                }
            }
        }
    }

    suspend fun fetchAdConfig() {
        (activity.application as? KoinStart)?.run {
            fetchAdManagerRemoteConfig()
        }
    }

    suspend fun showSleepTimerStopped() {
        activity.showSleepTimerNotification("Sleep Timer is triggered, the player has stopped.")
    }
}

/*
 * Holds what a later reload needs: the view model, the context and activity, and five list
 * holders. Each load call wraps the same holders in a new ClearLibraryCallback. When its batch
 * arrives, the holders and the view model's LiveData show that batch.
 */
package app.library

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.model.AppViewModel
import app.model2.ArtistGroup
import app.model2.MediaFolder
import app.model2.MediaGroup
import app.model2.MediaItem2
import app.model2.SongRecord
import kotlin.jvm.internal.Ref

class LoadLibrarySuspend(
    private val viewModel: MainViewModel,
    private val context: Context,
    private val activity: AppCompatActivity,

    private val songsRef: Ref.ObjectRef<ArrayList<MediaItem2>?>,
    private val artistsRef: Ref.ObjectRef<ArrayList<MediaItem2>?>,
    private val playlistsRef: Ref.ObjectRef<ArrayList<MediaFolder>?>,
    private val foldersRef: Ref.ObjectRef<ArrayList<MediaGroup>?>,
    private val genresRef: Ref.ObjectRef<ArrayList<ArtistGroup>?>
) {

    /**
     * Reloads the media lists through the repository and publishes them
     * to the view model with a [ClearLibraryCallback].
     */
    fun load() {
        val clearCallback = ClearLibraryCallback(
            viewModel,
            songsRef, artistsRef, playlistsRef, foldersRef, genresRef
        )

        // The callback writes LiveData with setValue, so the batch has to be delivered on the main
        // thread.
        AppViewModel.launchBatchTask(context, activity, clearCallback)
    }
}

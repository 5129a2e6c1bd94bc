package cast

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.ui.MediaHttpServer
import java.io.IOException

/**
 * The cast side of the repository: the media server (port 7070) that cast devices read the
 * tracks and covers from. MainActivity refreshes it (request 1001) and MyPlayer releases it.
 */
class CastManager(
    private val server: MediaHttpServer,
    private val statusCode: MutableLiveData<Any?>,
    private val errorMessage: MutableLiveData<Any?>
) {

    /** Starts the server again when it is not running. */
    fun refresh() {
        if (server.isAlive) return
        try {
            server.start()
            statusCode.postValue(0)
        } catch (e: IOException) {
            Log.e("CastManager", "refresh: ${e.message}")
            errorMessage.postValue(e.message)
        }
    }

    /** Stops the server. */
    fun release() {
        server.stop()
    }
}

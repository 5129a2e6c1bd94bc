/*
 * Forwards a bound service's binder into the view model. Type 0 sets playbackBinder, and any other
 * type sets downloadBinder. Disconnecting sets the same field to null, so observers must expect a
 * null binder. MainViewModel makes one connection of each, with types 0 and 1.
 */
package app.library

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import app.floatingplayer.DownloadBinder
import playback.PlaybackBinder

class MusicServiceConnection(
    private val viewModel: MainViewModel,
    private val type: Int
) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, iBinder: IBinder) {
        when (type) {
            0 -> {
                Log.d("TAG", "onServiceConnected: connect to service")
                // A binder of another class throws ClassCastException here.
                val b = iBinder as PlaybackBinder
                // postValue may be called off the main thread; observers get the value later on
                // it.
                viewModel.playbackBinder.postValue(b)
            }
            else -> {
                Log.d("TAG", "onServiceConnected: connect to service")
                val b = iBinder as DownloadBinder
                viewModel.downloadBinder.postValue(b)
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        when (type) {
            0 -> {
                viewModel.playbackBinder.postValue(null)
            }
            else -> {
                viewModel.downloadBinder.postValue(null)
            }
        }

    }
}

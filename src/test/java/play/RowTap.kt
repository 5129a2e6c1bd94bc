package play

import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import ui.MainScreen

/**
 * A user's tap on a track row of the all-tracks list, opened from the main screen. The app's own code
 * hands on the queue and starts and binds the audio service; Android's part (creating the started
 * service, handing its binder to the connection) is Robolectric's service controller.
 */
class RowTap(val screen: MainScreen) {
    var controller: ServiceController<FloatingLayoutService>? = null

    fun play(position: Int): FloatingLayoutService {
        screen.tap(screen.all(R.id.cv_all_audio_click).first(), 2)
        val list = screen.fragment("AllTracksClickFragment").requireView()
        fun lists(v: View): List<RecyclerView> = if (v is RecyclerView) listOf(v)
            else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { lists(v.getChildAt(it)) } else emptyList()
        val row = lists(list).first().findViewHolderForAdapterPosition(position)!!.itemView
        return start { row.findViewById<View>(R.id.cl_audio_parent_item).performClick() }
    }

    /** A tap that starts and binds the audio service; Android's part done as Robolectric's service controller does it. */
    fun start(tap: () -> Unit): FloatingLayoutService {
        // The service's binder, as Android hands it to a bound connection.
        val controller = Robolectric.buildService(FloatingLayoutService::class.java).also { controller = it }
        val app = shadowOf(screen.activity.application)
        app.setComponentNameAndServiceForBindServiceForIntent(Intent(screen.activity, FloatingLayoutService::class.java),
            ComponentName(screen.activity, FloatingLayoutService::class.java), controller.get().onBind(null))
        tap()
        // Android creates the service the app started and hands it the start's intent.
        val start = generateSequence { app.nextStartedService }.first { it.component?.className == FloatingLayoutService::class.java.name }
        controller.withIntent(start).create().startCommand(0, 1)
        screen.run(1)
        return controller.get()
    }
}

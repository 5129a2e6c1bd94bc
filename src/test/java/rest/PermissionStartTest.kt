/*
 * Runs the whole app through AppHost to reach the settings page from the video tab. A returning
 * user with audio and notification access launches the app. The test waits for MainFragment, opens
 * the video tab, then stops and restarts the activity so the tab shows its access prompt. Clicking
 * the prompt starts PermissionsActivity, which is built by hand and denied; its dialog's positive
 * button then opens the app's settings page.
 */
package rest

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.support.MultiTypeHelper
import host.AppHost
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.VideoFragment
import musicplayer.hdvideoplayer.backgroundmusic.utils.permissionhandling.PermissionsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/**
 * The permission dialog that opens the app's settings, from the start: the video tab's access prompt asks for the
 * videos; the user has blocked the request, so the dialog's Settings button opens the app's settings page.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionStartTest {
    @After
    fun end() = AppHost.stop()

    @Test
    fun theVideoTabsPromptLeadsABlockedPermissionToTheAppSettings() {
        val app = RuntimeEnvironment.getApplication()
        // Set before launch, so the launch sees a returning user.
        AppHost.returningUser()
        // Music allowed, videos not.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        val controller = AppHost.launch()
        val activity = controller.get() as FragmentActivity
        var waited = 0
        // Waits in one-second steps, at most 20, until MainFragment is among the activity's
        // fragments; the names are trimmed before comparing.
        while (AppHost.fragments(activity).none { it.trim() == "MainFragment" } && waited++ < 20) AppHost.run(Duration.ofSeconds(1))
        // Two more seconds of main-looper time once MainFragment is present, before the tab is
        // clicked.
        AppHost.run(Duration.ofSeconds(2))
        activity.findViewById<View>(R.id.song_list_item2).performClick() // the video tab
        AppHost.run(Duration.ofSeconds(1))
        // Back from another app: the video list shows its access prompt while the videos may not be read.
        controller.pause().stop()
        AppHost.run(Duration.ofSeconds(1))
        controller.start().resume()
        AppHost.run(Duration.ofSeconds(1))
        // find searches nested child fragment managers for the VideoFragment. Its binding's
        // includeLayout is read as a MultiTypeHelper whose payload is the prompt view and whose
        // target is the button clicked below.
        val prompt = (find(activity.supportFragmentManager.fragments) as VideoFragment).binding!!.includeLayout as MultiTypeHelper
        assertEquals(View.VISIBLE, (prompt.payload as View).visibility)
        // Cleared so that the next started-activity read is the one this click starts.
        shadowOf(app).clearNextStartedActivities()
        (prompt.target as View).performClick()
        AppHost.run(Duration.ofSeconds(1))

        // The permissions screen asks Android, and the user has chosen "don't ask again".
        val screen = Robolectric.buildActivity(PermissionsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val request = shadowOf(screen).lastRequestedPermission
        // Only READ_MEDIA_VIDEO is asked, not the audio permission granted earlier.
        assertEquals(listOf(Manifest.permission.READ_MEDIA_VIDEO), request.requestedPermissions.toList())
        // The answer reuses the request's own code and permission array, so the activity matches
        // it to its request.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        AppHost.run(Duration.ofMillis(500))
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The dialog's message is the video-specific one, which shows that the request came from
        // the video tab.
        assertEquals("Please give access to your video files for better user experience.", shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.run(Duration.ofMillis(500))

        // The settings page is started for a result from PermissionsActivity, not from the main
        // activity.
        val settings = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        assertEquals("package:" + app.packageName, settings.intent.dataString)
        assertEquals(6739, settings.requestCode)
        // PermissionsActivity finishes after handing the user to settings.
        assertTrue(screen.isFinishing)
    }

    /**
     * Depth-first search: each fragment is checked, then its children, and the first VideoFragment
     * found is returned; it returns null when the tree has none.
     */
    private fun find(list: List<Fragment>): Fragment? {
        for (f in list) {
            if (f is VideoFragment) return f
            // A hit anywhere in a child's subtree returns at once, ending the outer loop.
            find(f.childFragmentManager.fragments)?.let { return it }
        }
        return null
    }
}

/*
 * Tests the flow that ResultHelper.requestPermissions starts for READ_MEDIA_AUDIO. When the
 * permission is missing, it starts PermissionsActivity, which asks Android and reports the outcome
 * to a PermissionHandler. The handler here records each callback's name in events, so the
 * assertions see which outcome was reported and in what order. Android's answers are simulated by
 * calling onRequestPermissionsResult directly and clicking the AlertDialog that follows.
 */
package rest

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import app.permissions.PermissionHandler
import app.permissions.ResultHelper
import app.permissions.SerializableMarker
import musicplayer.hdvideoplayer.backgroundmusic.utils.permissionhandling.PermissionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionDialogTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    /**
     * Each outcome appends one word to events; the permission lists passed in are ignored, since
     * only which callback ran is checked.
     */
    private val handler = object : PermissionHandler() {
        override fun onGranted() { events += "granted" }
        override fun onDenied(context: android.content.Context, deniedPermissions: ArrayList<String>) { events += "denied" }
        override fun onJustBlocked(context: android.content.Context, justBlockedList: ArrayList<String>, deniedPermissions: ArrayList<String>) { events += "blocked" }
    }
    private val audio = arrayOf(Manifest.permission.READ_MEDIA_AUDIO)

    @Test
    fun blockedPermissionOffersTheAppSettingsPage() {
        // The permission is not granted, so an activity is started instead of the handler being
        // called.
        ResultHelper.requestPermissions(app, audio, "Please give access", SerializableMarker(), handler)
        val started = shadowOf(app).nextStartedActivity
        // The started intent goes to Robolectric, which builds and sets up PermissionsActivity as
        // Android would.
        val activity = Robolectric.buildActivity(PermissionsActivity::class.java, started).setup().get()
        // Read once, so that the later nextStartedActivityForResult read returns the settings page
        // and not this request.
        shadowOf(activity).nextStartedActivityForResult // the system's permission request
        // Denied without a rationale: Android counts it as blocked ("don't ask again").
        activity.onRequestPermissionsResult(6937, audio, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Only onJustBlocked runs; onDenied is not called as well.
        assertEquals(listOf("blocked"), events)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The positive button leads to the settings page; idling lets the work it posts run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        // The data URI names this app's package, so the details page opens for this app.
        assertEquals("package:" + app.packageName, settings.intent.dataString)
        assertEquals(6739, settings.requestCode)
        // The activity finishes itself after sending the user to settings.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun grantedPermissionAnswersAtOnce() {
        // Granted beforehand, with no message or marker: the handler is answered at once and no
        // activity is started.
        shadowOf(app).grantPermissions(*audio)
        ResultHelper.requestPermissions(app, audio, null, null, handler)
        assertEquals(listOf("granted"), events)
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun deniedWithRationaleAsksAgainOnOk() {
        ResultHelper.requestPermissions(app, audio, "Please give access", null, handler)
        val activity = Robolectric.buildActivity(PermissionsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The rationale flag is set after the activity is built but before the denial arrives, so
        // the denial is not counted as blocked and a dialog offers to ask again.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_AUDIO, true)
        activity.onRequestPermissionsResult(6937, audio, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Granted before OK is clicked; the test then checks only that the activity asked again.
        shadowOf(app).grantPermissions(*audio)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        // single() also fails if more than one permission was asked on the second request.
        assertEquals(Manifest.permission.READ_MEDIA_AUDIO, request.requestedPermissions.single())
    }
}

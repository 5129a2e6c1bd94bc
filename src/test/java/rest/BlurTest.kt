/*
 * Tests BlurRequest on a Robolectric application: a deferred blur applied to an ImageView, and a
 * request made with no source bitmap.
 */
package rest

import android.app.Application
import android.graphics.Bitmap
import android.widget.ImageView
import blur.BlurRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BlurTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun deferredBlurShowsABitmapOfTheSourceSize() = runBlocking {
        val view = ImageView(app)
        val request = BlurRequest.with(app)
        request.source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        request.radius = 4f
        request.deferred = true
        // Runs inside runBlocking; the drawable is read as soon as applyTo returns.
        request.applyTo(view)
        val shown = (view.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        assertNotNull(shown)
        // A 40 by 30 source gives a 40 by 30 shown bitmap, so the radius-4 blur does not resize
        // it.
        assertEquals(40, shown.width)
        assertEquals(30, shown.height)
    }

    @Test
    fun noSourceGivesNoImage() {
        // With no source set, blurBitmap returns null rather than a bitmap.
        assertNull(BlurRequest.with(app).blurBitmap())
    }
}

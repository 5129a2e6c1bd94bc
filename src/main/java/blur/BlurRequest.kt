/*
 * Blurs a source bitmap with the RenderScript blur intrinsic and puts the result into an
 * ImageView. Callers set radius, source and deferred on an instance made directly or through with,
 * then call applyTo, which either hands the request to BlurTask or runs blurBitmap in place.
 */
package blur

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.widget.ImageView
import tasks.BlurTask

class BlurRequest(private val context: Context) {
    
    /**
     * Radius given to the blur intrinsic, 8 unless changed.
     */
    var radius = 8f
    var source: Bitmap? = null
    var deferred = false
    
    companion object BlurBuilder {
        fun with(context: Context): BlurRequest {
            return BlurRequest(context)
        }
    }
    
    fun blurBitmap(): Bitmap? {
        // With no source there is nothing to blur, so null is returned and applyTo passes that
        // null to the view.
        source ?: return null
        // Width and height round back to the source's own size, so no resizing happens.
        val width = Math.round(source?.width!!.toFloat())
        val height = Math.round(source?.height!!.toFloat())
        
        val blurBitmap = Bitmap.createScaledBitmap(source!!, width, height, false)
        val outBitmap = Bitmap.createBitmap(blurBitmap)
        
        val rs = RenderScript.create(context)
        val theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        rs ?: return outBitmap
        val tmpIn = Allocation.createFromBitmap(rs, blurBitmap)
        val tmpOut = Allocation.createFromBitmap(rs, outBitmap)
        
        theIntrinsic.setRadius(radius)
        theIntrinsic.setInput(tmpIn)
        theIntrinsic.forEach(tmpOut)
        // The result is copied from tmpOut into outBitmap before the allocations, script and
        // context are destroyed.
        tmpOut.copyTo(outBitmap)
        tmpIn.destroy()
        tmpOut.destroy()
        theIntrinsic.destroy()
        rs.destroy()
        
        return outBitmap
    }
    
    suspend fun applyTo(view: ImageView) {
        
        // When deferred, BlurTask gets this request and the view; otherwise the blur runs in this
        // call, and a NullPointerException is printed rather than thrown.
        if (deferred) {
            BlurTask(this, view).run()
        } else {
            try {
                view.setImageBitmap(blurBitmap())
            } catch (n: NullPointerException) {
                n.printStackTrace()
            }
        }
        
    }
}

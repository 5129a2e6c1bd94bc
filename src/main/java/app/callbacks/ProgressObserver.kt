/*
 * Pushes each observed ScaleRange into a progress bar, with maxScale as its max and minScale as
 * its current progress. The position argument picks a branch, but every branch does the same
 * thing.
 */
package app.callbacks

import android.widget.ProgressBar
import androidx.lifecycle.Observer
import app.model2.ScaleRange

class ProgressObserver(val seekbar: ProgressBar?,val position:Int): Observer<Any> {


    override fun onChanged(value: Any) {
        // A value of any other type throws here. A null maxScale or minScale makes the !! below
        // throw.
        val scalerange = value as ScaleRange


         when(position){
             0 ->{
                 seekbar?.max =  scalerange.maxScale!!.toInt()
                 seekbar?.progress = scalerange.minScale!!.toInt()
             }
             1->{
                 seekbar?.max = scalerange.maxScale!!.toInt()
                 seekbar?.progress = scalerange.minScale!!.toInt()
             }
             else->{
                 seekbar?.max = scalerange.maxScale!!.toInt()
                 seekbar?.progress = scalerange.minScale!!.toInt()
             }
         }


    }
}

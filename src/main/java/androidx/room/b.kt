package androidx.room

import android.widget.RelativeLayout
import ads.AdManager
import app.binding.SongListBinding
import java.util.ArrayList
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.utils.SmartViewPager
import app.legacy.updateTabSelection

/**
 * Shared callback whose behaviour is selected by [b].
 */
public class b
 : Function1<Any?, Any?> {
    public final val d: Any?

    public final val c: Int

    // The constructor fixes b: the list form sets 0 and the binding form sets 1. invoke treats any
    // value other than 0 as the tab form.
    public final val b: Int

    public constructor(index: Int, binding: SongListBinding) {
        b = 1
        this.c = index
        this.d = binding
    }

    public constructor(items: ArrayList<*>, index: Int) {
        b = 0
        this.d = items
        this.c = index
    }

    public override fun invoke(input: Any?): Any? {
        var mode: Int = this.b
        when (mode) {
            0 -> {
                return AmbiguousColumnResolver.a((this.d as ArrayList<Any?>), this.c, (input as List<Any?>))
            }
            else -> {
                val activity: MainActivity = input as MainActivity
                val itemBinding: AdManager = ((this.d as SongListBinding).itemBinding as AdManager)
                // The tab views are cast from the binding's itemBinding. If it is not an AdManager
                // with these view types, a ClassCastException is thrown.
                updateTabSelection(activity, this.c, itemBinding.firstTab as RelativeLayout, itemBinding.secondTab as RelativeLayout, itemBinding.viewPager as SmartViewPager)
                return Unit
            }
        }
    }
}

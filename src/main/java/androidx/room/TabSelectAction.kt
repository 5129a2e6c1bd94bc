package androidx.room

import android.widget.RelativeLayout
import ads.AdManager
import app.binding.SongListBinding
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.utils.SmartViewPager
import app.ui.updateTabSelection

/**
 * Shared callback whose behaviour is selected by [b].
 */
public class TabSelectAction
 : Function1<Any?, Any?> {
    public final val d: Any?

    public final val c: Int

    // The constructor fixes b at 1, the tab form. (The list form, 0, was Room's column resolver
    // lambda, which nothing here makes.)
    public final val b: Int

    public constructor(index: Int, binding: SongListBinding) {
        b = 1
        this.c = index
        this.d = binding
    }

    public override fun invoke(input: Any?): Any? {
        var mode: Int = this.b
        when (mode) {
            else -> {
                val activity: MainActivity = input as MainActivity
                val itemBinding: AdManager = ((this.d as SongListBinding).itemBinding as AdManager)
                // The tab views are cast from the binding's itemBinding. If it is not an AdManager
                // with these view types, a ClassCastException is thrown.
                activity.updateTabSelection(this.c, itemBinding.persistent as RelativeLayout, itemBinding.rightContainerParent as RelativeLayout, itemBinding.vpPager as SmartViewPager)
                return Unit
            }
        }
    }
}

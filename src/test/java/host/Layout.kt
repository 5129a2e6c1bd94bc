package host

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * What a user sees of a screen at a phone's size ([PHONE]): every shown text under the screen's root, and each
 * control the job uses, has a size and lies inside the window (a row of a scrolling list, a pager's page or a
 * bottom sheet may run past its edge), and no two shown texts overlap.
 */
object Layout {
    /** The Robolectric qualifiers of a phone (a test's @Config(qualifiers = Layout.PHONE)). */
    const val PHONE = "w411dp-h891dp-xhdpi"

    /** What is wrong with the screen under [root]; empty when a user can read it. [controls]: ids of the job's controls. */
    fun problems(root: View, vararg controls: Int): List<String> {
        val window = Rect(0, 0, root.rootView.width, root.rootView.height)
        val out = ArrayList<String>()
        val texts = ArrayList<Pair<TextView, Rect>>()
        fun name(v: View) = (if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null)
            ?: v.javaClass.simpleName + ((v as? TextView)?.let { " \"${it.text}\"" } ?: "")
        fun check(v: View, scrolled: Boolean): Rect? {
            val shown = Rect()
            val seen = v.getGlobalVisibleRect(shown)
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            val full = Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
            when {
                v.width <= 0 || v.height <= 0 -> out += "${name(v)} has no size (${v.width}x${v.height})"
                // In a list, a pager or a bottom sheet, what lies past the edge is scrolled or slid out of sight.
                scrolled -> {}
                !window.contains(full) -> out += "${name(v)} at $full lies outside the window $window"
                !seen -> out += "${name(v)} at $full is cut off by a parent with no room for it"
            }
            return if (seen) shown else null
        }
        fun walk(v: View, scrolled: Boolean) {
            if (v.visibility != View.VISIBLE || v.alpha == 0f) return
            if (v is TextView && v.text.isNotBlank()) check(v, scrolled)?.let { texts += v to it }
            else if (v.id != View.NO_ID && v.id in controls) check(v, scrolled)
            if (v is ViewGroup) {
                val scrolls = scrolled || v is RecyclerView || v is ScrollView || v is NestedScrollView ||
                    v is HorizontalScrollView || v is AbsListView || v is ViewPager || v is ViewPager2 ||
                    ((v.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior is BottomSheetBehavior<*>)
                for (i in 0 until v.childCount) walk(v.getChildAt(i), scrolls)
            }
        }
        walk(root, false)
        for (c in controls) if (root.findViewById<View>(c)?.isShown != true) out += "control ${root.resources.getResourceEntryName(c)} is not shown"
        for (i in texts.indices) for (j in i + 1 until texts.size) {
            val (a, ra) = texts[i]
            val (b, rb) = texts[j]
            if (Rect.intersects(ra, rb)) out += "${name(a)} at $ra overlaps ${name(b)} at $rb"
        }
        return out
    }
}

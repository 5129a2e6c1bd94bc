package host

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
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

    /** A small phone, 360 by 740 dp: every screen must fit it too. */
    const val SMALL_PHONE = "w360dp-h740dp-xhdpi"

    /**
     * A finger's tap at the centre of [view], through its window as Android hands it on. Fails when the view has no
     * size, its centre lies outside the window, or another view over it would take the touch.
     */
    fun touch(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val root = view.rootView
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        check(view.width > 0 && view.height > 0 && x < root.width && y < root.height && x >= 0 && y >= 0) {
            "${name(view)} at [${at[0]},${at[1]} ${view.width}x${view.height}] can't be touched in a ${root.width}x${root.height} window"
        }
        // The view that takes the touch: the topmost shown clickable one under the finger.
        fun hit(v: View): View? {
            val r = Rect()
            if (v.visibility != View.VISIBLE || !v.getGlobalVisibleRect(r) || !r.contains(x.toInt(), y.toInt())) return null
            if (v is ViewGroup) (0 until v.childCount).map(v::getChildAt).sortedBy { it.z }.asReversed().forEach { c -> hit(c)?.let { return it } }
            return v.takeIf { it.isClickable }
        }
        fun within(inner: View?, outer: View): Boolean = inner != null && (inner === outer || within(inner.parent as? View, outer))
        val taker = hit(root)
        check(within(taker, view) || (!view.isClickable && taker != null && within(view, taker))) { "${name(view)} is covered by ${taker?.let(::name)}" }
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun name(v: View) = (if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null)
        ?: v.javaClass.simpleName + ((v as? TextView)?.let { " \"${it.text}\"" } ?: "")

    /** What is wrong with the screen under [root]; empty when a user can read it. [controls]: ids of the job's controls. */
    fun problems(root: View, vararg controls: Int): List<String> {
        val window = Rect(0, 0, root.rootView.width, root.rootView.height)
        val out = ArrayList<String>()
        val texts = ArrayList<Pair<TextView, Rect>>()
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

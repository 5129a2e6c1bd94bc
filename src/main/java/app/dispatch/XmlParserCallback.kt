package app.dispatch

import com.inmobi.media.Wl
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser

/**
 * Runs one of two XML parsing steps of [Wl], chosen by [selector], and returns its result.
 */
class XmlParserCallback(val parser: XmlPullParser, val wlHolder: Wl, val flag: Ref.BooleanRef, val selector: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Only 0 selects Wl.b; every other selector value runs Wl.a.
        return when (selector) {
            0 -> Wl.b(parser, wlHolder, flag)
            else -> Wl.a(parser, wlHolder, flag)
        }
    }
}

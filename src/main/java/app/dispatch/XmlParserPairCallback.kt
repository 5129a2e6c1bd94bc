/*
 * Defers one call to a four-argument Wl.a overload. The two constructors take the same values in
 * different orders: parser, Wl, flag, flag versus parser, flag, Wl, flag. Each records selector 1
 * or 0, so invoke passes the values to the overload whose parameter order matches.
 */
package app.dispatch

import com.inmobi.media.Wl
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser

/**
 * Runs an XML parsing step of [Wl] that takes two flags; the constructor used decides the argument order.
 */
class XmlParserPairCallback : () -> Any? {
    val parser: XmlPullParser
    val wlHolder: Wl
    val flag: Ref.BooleanRef
    val secondFlag: Ref.BooleanRef
    val selector: Int

    constructor(parser: XmlPullParser, wl: Wl, flag: Ref.BooleanRef, secondFlag: Ref.BooleanRef) {
        this.parser = parser
        this.wlHolder = wl
        this.flag = flag
        this.secondFlag = secondFlag
        selector = 1
    }

    constructor(parser: XmlPullParser, flag: Ref.BooleanRef, wlHolder: Wl, secondFlag: Ref.BooleanRef) {
        this.parser = parser
        this.flag = flag
        this.wlHolder = wlHolder
        this.secondFlag = secondFlag
        selector = 0
    }

    override fun invoke(): Any? {
        return when (selector) {
            0 -> Wl.a(parser, flag, wlHolder, secondFlag)
            else -> Wl.a(parser, wlHolder, flag, secondFlag)
        }
    }
}

/*
 * A Function0 that, when invoked, calls one of eight static Wl methods with the stored
 * XmlPullParser and Wl and returns the result as an Object.
 */
package app.dispatch;

import com.inmobi.media.Wl;

import kotlin.jvm.functions.Function0;

import org.xmlpull.v1.XmlPullParser;

public final class WlParserSupplier implements Function0 {
    public final int opcode;
    public final XmlPullParser parser;
    public final Wl wl;

    public WlParserSupplier(XmlPullParser xmlPullParser, Wl wl, int i) {
        opcode = i;
        parser = xmlPullParser;
        this.wl = wl;
    }

    @Override
    public final Object invoke() {
        // Every branch gets the same parser object, so the Wl method sees the parser's position at
        // invoke time, not at construction; 0 maps to g, 1 to h, 2 to a, 3 to c, 4 to b, 5 to e, 6
        // to f and anything else to d.
        switch (opcode) {
            case 0:
                return Wl.g(parser, wl);
            case 1:
                return Wl.h(parser, wl);
            case 2:
                return Wl.a(parser, wl);
            case 3:
                return Wl.c(parser, wl);
            case 4:
                return Wl.b(parser, wl);
            case 5:
                return Wl.e(parser, wl);
            case 6:
                return Wl.f(parser, wl);
            default:
                return Wl.d(parser, wl);
        }
    }
}

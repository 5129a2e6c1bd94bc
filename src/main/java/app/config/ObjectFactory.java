/*
 * Supplies objects on demand through a no-argument callback; kind selects what invoke returns. It
 * can return a new AttributeStore, a new ArrayList, Unit, a logger named for a Ktor plugin, or the
 * result of a static call on a class in com.inmobi.media.
 */
package app.config;

import ads2.BaseHelpers;

import attributes.AttributeStore;

import com.inmobi.media.A3;
import com.inmobi.media.B5;
import com.inmobi.media.C9;
import com.inmobi.media.E0;
import com.inmobi.media.Eh;
import com.inmobi.media.Ga;
import com.inmobi.media.Gb;
import com.inmobi.media.Gi;
import com.inmobi.media.Hc;
import com.inmobi.media.L2;
import com.inmobi.media.O4;
import com.inmobi.media.Pe;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ObjectFactory implements Function0 {
    /**
     * Fixed at construction. Values above 28 and negative values all take the default branch and
     * return Pe.d().
     */
    public final int kind;

    public ObjectFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kinds 0 to 2 create a new object on every call, so no two calls share an
                // instance.
                return new AttributeStore();
            case 1:
                // Kinds 1 and 2 both yield an empty ArrayList.
                return new ArrayList();
            case 2:
                return new ArrayList();
            case 3:
                // Kinds 3 and 5 to 8 do nothing but return Unit.
                return Unit.INSTANCE;
            case 4:
                // Kind 4 returns the logger obtained for the name
                // "io.ktor.client.plugins.SaveBody".
                return BaseHelpers.getLogger2("io.ktor.client.plugins.SaveBody");
            case 5:
                return Unit.INSTANCE;
            case 6:
                return Unit.INSTANCE;
            case 7:
                return Unit.INSTANCE;
            case 8:
                return Unit.INSTANCE;
            case 9:
                // Kinds 9 to 28 and the default delegate to static methods and return whatever
                // those produce. Some classes are reached by several kinds through different
                // methods; for example, B5 is reached by kinds 10 to 15.
                return A3.b();
            case 10:
                return B5.b();
            case 11:
                return B5.C();
            case 12:
                return B5.c();
            case 13:
                return B5.a();
            case 14:
                return B5.D();
            case 15:
                return B5.d();
            case 16:
                return C9.b();
            case 17:
                return E0.a();
            case 18:
                return E0.b();
            case 19:
                return Eh.a();
            case 20:
                return Ga.a();
            case 21:
                return Gb.a();
            case 22:
                return Gi.a();
            case 23:
                return Hc.d();
            case 24:
                return Hc.b();
            case 25:
                return L2.b();
            case 26:
                return O4.b();
            case 27:
                return Pe.a();
            case 28:
                return Pe.e();
            default:
                return Pe.d();
        }
    }
}

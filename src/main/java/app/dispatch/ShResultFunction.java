/*
 * A Kotlin Function1 that passes its argument to one of two sh_2.a overloads and returns the
 * result.
 */
package app.dispatch;

import com.inmobi.media.fh;
import com.inmobi.media.nh_2;
import com.inmobi.media.sh_2;

import kotlin.jvm.functions.Function1;

public final class ShResultFunction implements Function1 {
    public final int opcode;
    public final sh_2 owner;

    public ShResultFunction(sh_2 sh, int i) {
        opcode = i;
        owner = sh;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast picks the overload: opcode 0 needs an fh and any other opcode an nh_2; an
        // argument of the other type throws ClassCastException.
        switch (opcode) {
            case 0:
                return sh_2.a(owner, (fh) obj);
            default:
                return sh_2.a(owner, (nh_2) obj);
        }
    }
}

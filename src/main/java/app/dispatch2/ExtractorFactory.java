/*
 * One class implements ten interfaces, so a single instance configured by its kind code can stand
 * in for any of them. Only a, apply, createExtractors and fromBundle_2 branch on kind; every other
 * callback ignores it and always delegates to one fixed static method. Each branching method tests
 * just the kind values it cares about and sends every other value to its default, so a kind meant
 * for one interface still gets a result from the others instead of failing.
 */
package app.dispatch2;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import yads.af_2;
import yads.ew0;
import yads.fy0;
import yads.gn1;
import yads.gw0;
import yads.i73;
import yads.i83;
import yads.ix2;
import yads.iz;
import yads.jw1;
import yads.kb0;
import yads.kn1;
import yads.l00;
import yads.l83;
import yads.la3;
import yads.lt2;
import yads.lw1;
import yads.m83;
import yads.md0;
import yads.mx;
import yads.na2;
import yads.nq0;
import yads.nt2;
import yads.nx0;
import yads.o20;
import yads.o43;
import yads.od0;
import yads.og1;
import yads.pc_2;
import yads.po3;
import yads.r93;
import yads.re_2;
import yads.rm2;
import yads.sk0;
import yads.sq0;
import yads.u21;
import yads.wq;
import yads.xq;
import yads.xv;
import yads.xy0;

public final class ExtractorFactory implements OnApplyWindowInsetsListener, wq, sq0, l00, u21, og1, xy0, iz, md0, sk0 {
    /**
     * Selects the branch in the four switching methods and is the only state; it is set once by
     * the constructor at the end of the class.
     */
    public final int kind;

    @Override
    public final Constructor a() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (kind) {
            case 21: {
                return od0.a();
            }
            default: {
                return od0.b();
            }
        }
    }

    @Override
    public final void accept(Object result) {
        nt2.a((lt2) result);
    }

    @Override
    public final Object apply(Object result) {
        // Kind 13 maps an i83 through lw1.a; every other kind wraps the input in a new kb0, so the
        // input must then be an xv.
        switch (kind) {
            case 13: {
                return lw1.a((i83) result);
            }
            default: {
                return new kb0((xv) result);
            }
        }
    }

    @Override
    public final nq0[] createExtractors() {
        // Each listed kind returns the array from its own static factory, and unlisted kinds such
        // as 0 or 5 fall to re_2.a. Kind 12 calls lw1.d, the same owner class apply uses for kind
        // 13.
        switch (kind) {
            case 24: {
                return po3.a();
            }
            case 16: {
                return na2.a();
            }
            case 3: {
                return yads.i0_2.a();
            }
            case 23: {
                return pc_2.a();
            }
            case 2: {
                return gw0.a();
            }
            case 12: {
                return lw1.d();
            }
            case 6: {
                return jw1.a();
            }
            case 11: {
                return la3.a();
            }
            default: {
                return re_2.a();
            }
        }
    }

    @Override
    public final xq fromBundle_2(Bundle input) {
        // Ten kinds map to their own static factories, each given the same Bundle unchanged;
        // unmatched kinds such as 0 or 5 use rm2.a.
        switch (kind) {
            case 4: {
                return i73.b(input);
            }
            case 25: {
                return r93.a(input);
            }
            case 18: {
                return nx0.a(input);
            }
            case 9: {
                return kn1.a(input);
            }
            case 19: {
                return o20.a(input);
            }
            case 20: {
                return o43.b(input);
            }
            case 10: {
                return l83.a(input);
            }
            case 14: {
                return m83.a(input);
            }
            case 1: {
                return gn1.a(input);
            }
            case 15: {
                return mx.a(input);
            }
            default: {
                return rm2.a(input);
            }
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat compat) {
        return fy0.b(view, compat);
    }

    @Override
    public final void onInitializationCompleted() {
        ix2.a();
    }

    @Override
    public final void release() {
        sk0._lambda$static$0();
    }

    @Override
    public final void a(Object result, ew0 view) {
        // The result is cast to af_2 before kb0.a, so callers must pass an af_2.
        kb0.a((af_2) result, view);
    }

    @Override
    public final boolean a(int first, int second, int third, int fourth, int fifth) {
        return jw1.a(first, second, third, fourth, fifth);
    }

    /**
     * Because kind is the only field, two instances built with the same kind behave the same.
     */
    public ExtractorFactory(int kind) {
        this.kind = kind;
    }
}

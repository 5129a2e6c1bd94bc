/*
 * Runs one of four bodies against a single captured target, chosen by selector. Selector 2 does no
 * work at once: it returns a new ComposeDispatcher with selector 6 that captures the AdapterInfo
 * and o2, so invoking that returned callback later unlocks for o2.
 */
package androidx.navigation.serialization;

import androidx.navigation.NavType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import qj.AdapterInfo;
import qj.ConsentInfo;

import zi.ImpressionFailedCallback;

/**
 * Three-argument callback whose body is chosen by {@code selector}.
 */
public final class TripleDispatcher implements ImpressionFailedCallback {
    public final int selector;
    public final Object target;

    public TripleDispatcher(final Object target, final int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        switch (this.selector) {
            // Any selector other than 0, 1 or 2 releases the ConsentInfo and ignores all three
            // arguments.
            default: {
                ((ConsentInfo)this.target).release();
                return Unit.INSTANCE;
            }
            case 2: {
                return new ComposeDispatcher(6, (AdapterInfo)this.target, o2);
            }
            case 1: {
                ((Function1)this.target).invoke((Object)((Throwable)o));
                return Unit.INSTANCE;
            }
            case 0: {
                return RouteSerializerKt.d((RouteBuilder)this.target, (Integer)o, (String)o2, (NavType)o3);
            }
        }
    }
}

/*
 * Maps a fixed integer to one of thirty static ServiceLocator calls and makes that call lazily
 * whenever invoke runs. Kind is set once in the constructor and read only by the switch, so an
 * instance is bound to a single method for its lifetime.
 */
package com.drabenex.xmediator.core.di;

import kotlin.jvm.functions.Function0;

/** Function0 that dispatches to one of the ServiceLocator factories selected by kind. */
public final class ModuleProviderC implements Function0<Object>
{
    /**
     * The explicit range is 0 to 28; anything outside it, negatives included, behaves like 29 and
     * takes the default branch.
     */
    public final int kind;

    public ModuleProviderC(int kind)
    {
        this.kind = kind;
    }

    @Override
    public Object invoke()
    {
        // Each invoke makes a fresh call and returns its result without keeping it, so any reuse
        // of the returned object depends on the called method.
        switch (kind)
        {
            case 0:  return ServiceLocator.r1();
            case 1:  return ServiceLocator.c();
            case 2:  return ServiceLocator.V();
            case 3:  return ServiceLocator.I0();
            case 4:  return ServiceLocator.k1();
            case 5:  return ServiceLocator.v();
            case 6:  return ServiceLocator.l();
            case 7:  return ServiceLocator.f();
            case 8:  return ServiceLocator.e();
            case 9:  return ServiceLocator.I();
            case 10: return ServiceLocator.k();
            case 11: return ServiceLocator.U();
            case 12: return ServiceLocator.s();
            case 13: return ServiceLocator.j();
            case 14: return ServiceLocator.t0();
            case 15: return ServiceLocator.m();
            case 16: return ServiceLocator.G0();
            case 17: return ServiceLocator.h();
            case 18: return ServiceLocator.c1();
            case 19: return ServiceLocator.d1();
            case 20: return ServiceLocator.Z0();
            case 21: return ServiceLocator.L();
            case 22: return ServiceLocator.y();
            case 23: return ServiceLocator.b1();
            case 24: return ServiceLocator.o();
            case 25: return ServiceLocator.e1();
            case 26: return ServiceLocator.s0();
            case 27: return ServiceLocator.M0();
            case 28: return ServiceLocator.s1();
            default: return ServiceLocator.F0();
        }
    }
}

/*
 * Defers a call to one of thirty static ServiceLocator methods until invoke runs, and the integer
 * given at construction picks the method. Because kind is final, an instance calls the same method
 * on every invoke, so one instance stands for one fixed factory.
 */
package com.drabenex.xmediator.core.di;

import kotlin.jvm.functions.Function0;

/** Function0 that dispatches to one of the ServiceLocator factories selected by kind. */
public final class ModuleProviderA implements Function0<Object>
{
    /**
     * Values 0 to 28 each select their own case; any other value, such as 29, -1 or 100, falls to
     * the default branch.
     */
    public final int kind;

    public ModuleProviderA(int kind)
    {
        this.kind = kind;
    }

    @Override
    public Object invoke()
    {
        // Nothing is stored between calls; each invoke calls the selected method again and returns
        // its result unchanged.
        switch (kind)
        {
            case 0:  return ServiceLocator.z();
            case 1:  return ServiceLocator.t();
            case 2:  return ServiceLocator.q();
            case 3:  return ServiceLocator.Q0();
            case 4:  return ServiceLocator.g();
            case 5:  return ServiceLocator.n0();
            case 6:  return ServiceLocator.o0();
            case 7:  return ServiceLocator.C();
            case 8:  return ServiceLocator.D0();
            case 9:  return ServiceLocator.i();
            case 10: return ServiceLocator.C0();
            case 11: return ServiceLocator.r();
            case 12: return ServiceLocator.j1();
            case 13: return ServiceLocator.w0();
            case 14: return ServiceLocator.N();
            case 15: return ServiceLocator.i1();
            case 16: return ServiceLocator.h1();
            case 17: return ServiceLocator.m1();
            case 18: return ServiceLocator.x();
            case 19: return ServiceLocator.b0();
            case 20: return ServiceLocator.m0();
            case 21: return ServiceLocator.p0();
            case 22: return ServiceLocator.E0();
            case 23: return ServiceLocator.u();
            case 24: return ServiceLocator.X0();
            case 25: return ServiceLocator.W();
            case 26: return ServiceLocator.Y();
            case 27: return ServiceLocator.Z();
            case 28: return ServiceLocator.X();
            default: return ServiceLocator.z0();
        }
    }
}

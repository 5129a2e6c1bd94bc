/*
 * Wraps a choice among thirty static ServiceLocator methods as a Function0, so the call happens
 * only when invoke runs. The integer passed to the constructor is the sole input and cannot change
 * afterwards, so repeated invokes always reach the same method.
 */
package com.drabenex.xmediator.core.di;

import kotlin.jvm.functions.Function0;

/** Function0 that dispatches to one of the ServiceLocator factories selected by kind. */
public final class ModuleProviderB implements Function0<Object>
{
    /**
     * Cases cover 0 through 28; kind 29 and every out-of-range value, negative or large, reach the
     * default call.
     */
    public final int kind;

    public ModuleProviderB(int kind)
    {
        this.kind = kind;
    }

    @Override
    public Object invoke()
    {
        // The selected method's result is returned as-is; nothing is cached here, so each invoke
        // repeats the call.
        switch (kind)
        {
            case 0:  return ServiceLocator.n1();
            case 1:  return ServiceLocator.O();
            case 2:  return ServiceLocator.a1();
            case 3:  return ServiceLocator.H();
            case 4:  return ServiceLocator.p();
            case 5:  return ServiceLocator.Y0();
            case 6:  return ServiceLocator.B();
            case 7:  return ServiceLocator.l0();
            case 8:  return ServiceLocator.k0();
            case 9:  return ServiceLocator.V0();
            case 10: return ServiceLocator.U0();
            case 11: return ServiceLocator.q0();
            case 12: return ServiceLocator.o1();
            case 13: return ServiceLocator.S0();
            case 14: return ServiceLocator.w();
            case 15: return ServiceLocator.J();
            case 16: return ServiceLocator.a0();
            case 17: return ServiceLocator.K0();
            case 18: return ServiceLocator.P();
            case 19: return ServiceLocator.t1();
            case 20: return ServiceLocator.N0();
            case 21: return ServiceLocator.r0();
            case 22: return ServiceLocator.p1();
            case 23: return ServiceLocator.T0();
            case 24: return ServiceLocator.O0();
            case 25: return ServiceLocator.F();
            case 26: return ServiceLocator.d();
            case 27: return ServiceLocator.K();
            case 28: return ServiceLocator.A();
            // For example, new ModuleProviderB(40).invoke() ends here, the same as kind 29.
            default: return ServiceLocator.q1();
        }
    }
}

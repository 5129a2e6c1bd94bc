/*
 * On resumption it stores the result in x, sets the top bit of z, and calls y.C(0L, this), so the
 * owner continues with this object's t, u, v and w.
 */
package o0;

import java.util.List;

// Continuation state for m_2.C.
public final class k_2 extends qi.c {
    public m_2 t;
    public List u;
    public long v;
    public int w;
    public Object x;
    public int z;
    public final m_2 y;

    public k_2(m_2 owner, qi.c completion) {
        super(completion);
        y = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.x = result;
        z |= 0x80000000;
        return y.C(0L, this);
    }
}

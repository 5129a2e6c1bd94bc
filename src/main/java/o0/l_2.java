/*
 * On resumption it stores the result in t, sets the top bit of v, and calls u.D(0L, this) on the
 * owner.
 */
package o0;

// Continuation state for m_2.D.
public final class l_2 extends qi.c {
    public Object t;
    public int v;
    public final m_2 u;

    public l_2(m_2 owner, qi.c completion) {
        super(completion);
        u = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.t = result;
        v |= 0x80000000;
        return u.D(0L, this);
    }
}

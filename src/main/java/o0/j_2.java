/*
 * On resumption it stores the result in y, sets the top bit of A, and calls m_2.z(z, null, this),
 * so the owner continues with this object's fields t to x.
 */
package o0;

// Continuation state for m_2.z.
public final class j_2 extends qi.c {
    public int A;
    public m_2 t;
    public w0.a_2 u;
    public Iterable v;
    public long w;
    public int x;
    public Object y;
    public final m_2 z;

    public j_2(m_2 owner, qi.c completion) {
        super(completion);
        z = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.y = result;
        A |= 0x80000000;
        return m_2.z(z, null, this);
    }
}

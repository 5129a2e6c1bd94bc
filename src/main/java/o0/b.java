/*
 * On resumption it stores the result in v, sets the top bit of x, and re-enters d.f with the
 * owner, null and this object.
 */
package o0;

// Continuation state for d.f.
public final class b extends qi.c {
    public d t;
    public b1.d u;
    public Object v;
    public int x;
    public final d w;

    public b(d owner, qi.c completion) {
        super(completion);
        w = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.v = result;
        x |= 0x80000000;
        return d.f(w, null, this);
    }
}

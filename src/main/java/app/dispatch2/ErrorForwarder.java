/*
 * Routes two callback shapes into the same dx1 sink through ex1.a: an mn3 value directly, or an
 * Object result cast to String.
 */
package app.dispatch2;

import yads.dx1;
import yads.ex1;
import yads.mn3;
import yads.uq2;
import yads.vq2;

public final class ErrorForwarder implements vq2, uq2 {
    public final dx1 sink;
    public ErrorForwarder(dx1 sink) {
        this.sink = sink;
    }

    @Override
    public void a(mn3 arg) {
        ex1.a(sink, arg);
    }

    @Override
    public void a(Object result) {
        // A result that is not a String throws ClassCastException here.
        ex1.a(sink, (String) result);
    }
}

/*
 * Adapts o92 to dc0 by passing each int given to a straight into target.b.
 */
package app.dispatch2;

import yads.dc0;
import yads.o92;

public final class ProgressForwarder implements o92 {
    public final dc0 target;
    public ProgressForwarder(dc0 target) {
        this.target = target;
    }

    public final void a(int value) {
        target.b(value);
    }
}

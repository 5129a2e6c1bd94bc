/*
 * Creates its value on the first get through a ValueFactory, using double-checked locking so
 * concurrent callers share one created value.
 */
package com.tappx.ads;

public class LazyValue2 {
    private final ValueFactory factory;
    private volatile Object value;

    public LazyValue2(ValueFactory factory) {
        this.factory = factory;
    }

    public Object get() {
        Object ret = this.value;
        if (ret == null) {
            synchronized (this) {
                ret = this.value;
                // A null result from the factory is stored as null, so the next get calls create
                // again.
                if (ret == null) {
                    Object vf = this.factory.create();
                    ret = vf;
                    this.value = vf;
                }
            }
        }
        return ret;
    }

    public interface ValueFactory {
        Object create();
    }
}

/*
 * Holds no state; both constructors do nothing, and the int argument is ignored.
 */
package app.io;

public class EmptyHolder {
    public EmptyHolder() {}

    public EmptyHolder(int i) {}
}

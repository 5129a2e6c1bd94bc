/*
 * Stateless class; both constructors ignore their arguments and store nothing.
 */
package app.base;

public class EmptyHolder {

    public EmptyHolder() {}

    public EmptyHolder(int value) {}
}

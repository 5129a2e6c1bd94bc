/*
 * Holds one final Object reference; static nullBox wraps null, and emptyBox is an EmptyBox built
 * from null.
 */
package app.holder;

public final class Box {
    @SuppressWarnings("ConstantConditions")
    public static final EmptyBox emptyBox = new EmptyBox(null);
    @SuppressWarnings("ConstantConditions")
    public static final Box nullBox = new Box(null);

    public final Object value;

    public Box(Object value) {
        this.value = value;
    }
}

/*
 * IllegalArgumentException subclass carrying a reason and an optional cause.
 */
package app.serial;

public class SerializationException extends IllegalArgumentException {
    public SerializationException(String reason) {
        super(reason);
    }

    public SerializationException(String reason, Throwable t) {
        super(reason, t);
    }
}

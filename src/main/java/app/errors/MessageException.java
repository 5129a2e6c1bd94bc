/*
 * Checked exception that carries only a message and cannot be subclassed.
 */
package app.errors;

public final class MessageException extends Exception {
    public MessageException(String message) {
        super(message);
    }
}

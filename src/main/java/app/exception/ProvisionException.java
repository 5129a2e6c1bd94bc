/*
 * Unchecked exception that carries only a message, which may be null.
 */
package app.exception;

import org.jetbrains.annotations.Nullable;

public final class ProvisionException extends RuntimeException {

    public ProvisionException(@Nullable String message) {
        super(message);
    }
}

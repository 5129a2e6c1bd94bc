/*
 * Holds one shared SecureRandom, created when the class is initialized.
 */
package uuid;

import java.security.SecureRandom;

public abstract class SecureRandomHolder {
    // Fields
    public static final SecureRandom secureRandom;

    static {
        secureRandom = new SecureRandom();
    }
}

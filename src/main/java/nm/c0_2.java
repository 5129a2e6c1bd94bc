/*
 * Holds one static java.util.logging Logger registered under the name okio.Okio.
 */
package nm;

import java.util.logging.Logger;

public abstract class c0_2 {
    public static final Logger a = Logger.getLogger("okio.Okio");
}

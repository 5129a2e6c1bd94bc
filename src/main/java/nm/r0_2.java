/*
 * Base source contract: read takes an i_2 sink and a byteCount and returns a long, and timeout
 * gives a u0_2.
 */
package nm;

import java.io.Closeable;

public interface r0_2 extends Closeable {
    long read(i_2 sink, long byteCount);

    u0_2 timeout();
}

/*
 * Base sink contract: close and flush are redeclared without checked exceptions, and i takes
 * byteCount bytes of an i_2 source, with a u0_2 timeout.
 */
package nm;

import java.io.Closeable;
import java.io.Flushable;

public interface p0_2 extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush();

    void i(i_2 source, long byteCount);

    u0_2 timeout();
}

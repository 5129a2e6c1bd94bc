/*
 * Sink contract joining p0_2 with WritableByteChannel. Every write method returns j_2, which lets
 * calls be chained, and getBuffer and outputStream expose the i_2 buffer and a stream view.
 */
package nm;

import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

public interface j_2 extends p0_2, WritableByteChannel {
    long b(r0_2 source);

    j_2 e(m_2 byteString);

    @Override
    void flush();

    i_2 getBuffer();

    OutputStream outputStream();

    j_2 write(byte[] source);

    j_2 write(byte[] source, int offset, int byteCount);

    j_2 writeByte(int value);

    j_2 writeDecimalLong(long value);

    j_2 writeHexadecimalUnsignedLong(long value);

    j_2 writeInt(int value);

    j_2 writeShort(int value);

    j_2 writeUtf8(String string);
}

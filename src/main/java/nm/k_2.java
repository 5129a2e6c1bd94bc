/*
 * Source contract extending r0_2 and ReadableByteChannel with typed reads. It covers single bytes,
 * big- and little-endian ints and shorts, decimal and hexadecimal longs, UTF-8 lines and charset
 * strings. Many of these reads declare EOFException for input that ends too early.
 */
package nm;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface k_2 extends r0_2, ReadableByteChannel {
    i_2 getBuffer();

    InputStream inputStream();

    boolean k(long offset, m_2 bytes);

    long o(j_2 sink);

    int p(e0_2 options);

    byte readByte() throws EOFException;

    byte[] readByteArray();

    m_2 readByteString();

    m_2 readByteString(long byteCount) throws EOFException;

    long readDecimalLong() throws EOFException;

    long readHexadecimalUnsignedLong() throws EOFException;

    int readInt() throws EOFException;

    int readIntLe() throws EOFException;

    short readShort() throws EOFException;

    short readShortLe() throws EOFException;

    String readString(Charset charset);

    String readUtf8Line() throws EOFException;

    /**
     * Unlike readUtf8Line, the Strict variants are paired with an overload that takes a limit.
     */
    String readUtf8LineStrict() throws EOFException;

    String readUtf8LineStrict(long limit) throws EOFException;

    /**
     * request reports through a boolean, while require and skip declare EOFException, giving a
     * checked and a throwing way to deal with byteCount.
     */
    boolean request(long byteCount);

    void require(long byteCount) throws EOFException;

    void skip(long byteCount) throws EOFException;
}

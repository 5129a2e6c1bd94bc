/*
 * Wraps an input stream and limits how many bytes callers can consume, in one of two modes chosen
 * by the constructor. In mode 0 the counter c is a fixed budget that every read and skip lowers,
 * and reads return -1 once it reaches zero. In mode 1 there is no limit until mark sets c to the
 * read limit. Reads are then capped to that many bytes until reset clears the limit again.
 */
package com.ralrero.protobuf;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import stream.SourceInputStream;

final public class a_2 extends FilterInputStream {
	// 0: reads are capped by the byte count in c; 1: c holds the mark read limit, Integer.MIN_VALUE when unset
	final public int b;

	public a_2(SourceInputStream in) {
		super(in);
		c = Integer.MIN_VALUE;
		this.b = 1;
	}

	public a_2(InputStream in, int limit) {
		super(in);
		this.c = limit;
		this.b = 0;
	}

	public int c;

	@Override
	public void mark(int readlimit) {
		switch (this.b) {
		case 1:
			synchronized (this) {
				super.mark(readlimit);
				c = readlimit;
			}
			return;
		case 0:
		default:
			super.mark(readlimit);
			return;
		}
	}

	@Override
	public void reset() throws IOException {
		switch (this.b) {
		case 1:
			synchronized (this) {
				super.reset();
				c = Integer.MIN_VALUE;
			}
			return;
		case 0:
		default:
			super.reset();
			return;
		}
	}

	/**
	 * Returns -1 when the limit is used up, the smaller of bytes and c while a limit is set, or
	 * bytes unchanged when none is; after mark(10), a request for 64 bytes is cut to 10.
	 */
	public long h(long bytes) {
		if (c == 0) {
			return -1;
		} else if (c != Integer.MIN_VALUE && bytes > c) {
			return c;
		} else {
			return bytes;
		}
	}

	/**
	 * Skips the update when no limit is set or when the read reported end of stream as -1.
	 */
	public void j(long bytes) {
		if (c != Integer.MIN_VALUE && bytes != -1) {
			c -= bytes;
		}
	}

	@Override
	public final int available() throws IOException {
		switch (this.b) {
		case 1:
			if (c == Integer.MIN_VALUE) {
				return super.available();
			} else {
				return Math.min(c, super.available());
			}
		case 0:
		default:
			return Math.min(super.available(), c);
		}
	}

	@Override
	public final int read() throws IOException {
		switch (this.b) {
		case 1:
			if (h(1) == -1) {
				return -1;
			}
			int result = super.read();
			j(1);
			return result;
		case 0:
		default:
			if (c <= 0) {
				return -1;
			}
			int read = super.read();
			if (read >= 0) {
				--c;
			}
			return read;
		}
	}

	@Override
	public final int read(byte[] bytes, int off, int len) throws IOException {
		switch (this.b) {
		case 1:
			len = (int) h(len);
			if (len == -1) {
				return -1;
			}
			int result = super.read(bytes, off, len);
			j(result);
			return result;
		case 0:
		default:
			if (c <= 0) {
				return -1;
			}
			// With c at 5 and len 100 only 5 bytes are requested, so the budget cannot drop below
			// zero through this path.
			len = Math.min(len, c);
			int read = super.read(bytes, off, len);
			if (read >= 0) {
				c -= read;
			}
			return read;
		}
	}

	@Override
	public final long skip(long n) throws IOException {
		switch (this.b) {
		case 1:
			// When the limit is used up, h returns -1 and skip reports 0 bytes skipped instead of
			// passing -1 on.
			n = h(n);
			if (n == -1) {
				return 0;
			}
			long result = super.skip(n);
			j(result);
			return result;
		case 0:
		default:
			n = super.skip(Math.min(n, c));
			if (n >= 0) {
				c -= n;
			}
			return n;
		}
	}
}

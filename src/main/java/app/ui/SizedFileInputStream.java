/*
 * File stream whose available reports a length fixed at construction instead of querying the file.
 */
package app.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class SizedFileInputStream extends FileInputStream {
    public final long byteLength;

    public SizedFileInputStream(File file, long byteLength) throws FileNotFoundException {
        super(file);
        this.byteLength = byteLength;
    }

    @Override
    public int available() {
        // The value does not shrink as bytes are read. Lengths above Integer.MAX_VALUE wrap when
        // cast to int; for example, 2^31 becomes negative.
        return (int) byteLength;
    }
}

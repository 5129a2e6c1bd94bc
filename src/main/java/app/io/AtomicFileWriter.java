/*
 * Thin subclass that passes the destination file, temporary file and encoding unchanged to the
 * z0_2 constructor.
 */
package app.io;

import io.ktor.utils.io.z0_2;

import java.io.File;

public final class AtomicFileWriter extends z0_2 {
    public AtomicFileWriter(File destination, File temporary, String encoding) {
        super(destination, temporary, encoding);
    }
}

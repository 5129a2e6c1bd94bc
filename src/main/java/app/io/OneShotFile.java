package app.io;

import java.io.File;

public final class OneShotFile extends AdRevenueInfo {
    public boolean consumed = false;

    public OneShotFile(File file) {
        super(file);
    }

    /**
     * Returns the file if it hasn't been consumed yet. Marks it as consumed.
     */
    @Override
    public final File nextFile() {
        // The first call returns the file and marks it consumed. Every later call returns null,
        // and nothing in this class resets the flag.
        if (consumed) return null;
        consumed = true;
        return file;
    }
}

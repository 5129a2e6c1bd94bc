/*
 * Keeps one process-wide disk cache in an adkit-cache folder under the app cache directory, keyed
 * by a hash of caller strings. init must succeed before the other methods do anything; until then
 * getFilePath returns null and contains and put return false. put streams data into an entry and
 * commits it, while getFilePath and contains find entries by the same hashed key.
 */
package com.tappx.ads;

import android.content.Context;
import android.os.StatFs;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class DiskCache2
{
    /**
     * Set to 16384 bytes (2 to the 14th) in the static block and used as the read buffer for each
     * copy.
     */
    private static final int bufferSize;
    private static DiskCache diskLruCache;

    private static File getCacheDirectory(final Context context) {
        final File cacheDir = context.getCacheDir();
        // Returns null when the context has no cache directory, which makes init fail.
        return (cacheDir == null) ? null : new File(cacheDir.getPath() + File.separator + "adkit-cache");
    }

    public static boolean init(final Context context) {
        if (context == null) {
            return false;
        }
        // The cache is opened only once; later calls return true whatever context they pass.
        if (DiskCache2.diskLruCache == null) {
            final File cacheDir = getCacheDirectory(context);
            if (cacheDir == null) {
                return false;
            }
            final long maxSize = calculateMaxSize(cacheDir);
            try {
                DiskCache2.diskLruCache = DiskCache.open(cacheDir, 1, 1, maxSize);
            }
            catch (IOException ex) {
                return false;
            }
        }
        return true;
    }

    public static String getFilePath(final String s) {
        if (DiskCache2.diskLruCache == null) {
            return null;
        }
        final File file = DiskCache2.diskLruCache.getFile(hashKey(s));
        return (file == null) ? null : file.getAbsolutePath();
    }

    /**
     * Every public method hashes the key the same way, so a string given to put is found again by
     * contains and getFilePath.
     */
    private static String hashKey(final String s) {
        return KeyHasher.hash(s);
    }

    private static long calculateMaxSize(final File file) {
        // Starts at the 25 MiB floor (26214400 bytes) in case StatFs rejects the path.
        long max = 26214400L;
        try {
            final StatFs statFs = new StatFs(file.getAbsolutePath());
            final long n = statFs.getBlockCount();
            final int n2 = statFs.getBlockSize();
            // Takes 2% of the total volume size. For example, 1,000,000 blocks of 4096 bytes gives
            // 81,920,000 bytes, about 78 MiB.
            max = (long)(n * n2 * 0.02f);
        }
        catch (IllegalArgumentException ex) {}
        // Clamps the size to between 25 MiB and 100 MiB, so a 10 GB volume (200 MB at 2%) is
        // capped at 104857600 bytes.
        return Math.max(Math.min(max, 100L * 1048576L), 26214400L);
    }

    public static boolean contains(final String s) {
        if (DiskCache2.diskLruCache != null) {
            try {
                // Any failure during the lookup is swallowed and reported as absent.
                if (DiskCache2.diskLruCache.get(hashKey(s)) != null) {
                    return true;
                }
            }
            catch (Exception ex) {}
        }
        return false;
    }

    public static boolean put(final String s, final InputStream inputStream) {
        if (DiskCache2.diskLruCache == null) {
            return false;
        }
        DiskCache.DiskCacheEditor editor = null;
        try {
            editor = DiskCache2.diskLruCache.edit(hashKey(s));
            if (editor == null) {
                return false;
            }
            final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(editor.newOutputStream(0));
            // A null input stream makes copy throw IOException, which lands in the catch and
            // returns false.
            copy(inputStream, bufferedOutputStream);
            bufferedOutputStream.flush();
            // The stream is flushed and closed before commit so all bytes are written before the
            // entry is committed.
            bufferedOutputStream.close();
            DiskCache2.diskLruCache.flush();
            editor.commit();
            return true;
        }
        catch (Exception ex) {
            if (FeatureFlags.debugEnabled) {
                ex.printStackTrace();
            }
            if (editor != null) {
                try {
                    // Aborting discards the partial write. An error while aborting is ignored
                    // because false is returned either way.
                    editor.abort();
                }
                catch (IOException ex2) {}
            }
            return false;
        }
    }

    private static void copy(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        if (inputStream == null || outputStream == null) {
            throw new IOException();
        }
        final byte[] buffer = new byte[DiskCache2.bufferSize];
        while (true) {
            final int read = inputStream.read(buffer);
            if (read == -1) {
                return;
            }
            outputStream.write(buffer, 0, read);
        }
    }

    static {
        bufferSize = (int)Math.pow(2.0, 14.0);
    }
}

/*
 * Supplies DiskCache with a "volley" folder under the app cache directory, building the File once
 * on the first get; it does not create the folder on disk.
 */
package com.tappx.ads;

import android.content.Context;

import java.io.File;

/**
 * Provides the general cache directory used by {@link DiskCache} class.
 */
public final class CacheDirProvider implements DiskCache.DirectorySupplier {

    public final Context context;
    public File directory;

    public CacheDirProvider(Context context) {
        this.context = context;
        this.directory = null;
    }

    @Override
    public final File get() {
        if (directory == null) {
            directory = new File(context.getCacheDir(), "volley");
        }

        return directory;
    }
}

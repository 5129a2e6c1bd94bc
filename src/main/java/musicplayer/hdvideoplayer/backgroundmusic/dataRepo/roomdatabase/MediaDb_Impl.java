/*
 * Supplies the Room database setup for MediaDb: the open delegate, an invalidation tracker over
 * five tables, table clearing, and a lazily built MediaDao shared by all callers. It declares no
 * type converters beyond an empty list for MediaDao, and no auto-migration specs or
 * auto-migrations.
 */
package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.roomdatabase;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import migration.MediaDao;
import migration.MediaDbOpenDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MediaDb_Impl extends MediaDb {
    public static final int DEFAULT_VALUE;
    /**
     * Volatile so that a DAO published by one thread is seen fully built by other threads in the
     * unlocked read.
     */
    private volatile MediaDao mediaDao;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final RoomOpenDelegateMarker createOpenDelegate() {
        return new MediaDbOpenDelegate(this);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Empty maps mean no shadow tables and no views depend on these tables.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // The same five table names are listed in clearAllTables, so a new table must be added to
        // both lists.
        return new InvalidationTracker(this, shadowTablesMap, viewTables,
                "PlayBucket", "SongsDetails", "PlaylistDetails", "ResumeVideo","UserProfile");
    }

    @Override
    public final void clearAllTables() {
        performClear(false, "PlayBucket", "SongsDetails", "PlaylistDetails", "ResumeVideo","UserProfile");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<>();
        typeConvertersMap.put(MediaDao.class, Collections.emptyList());
        return typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    // Lazily creates the DAO with double-checked locking.
    @Override
    public final MediaDao mediaDao() {
        // Fast path without locking once the DAO exists.
        if (mediaDao != null) return mediaDao;
        synchronized (this) {
            // Checked again under the lock so that two threads racing past the first check build
            // only one instance.
            if (mediaDao == null) {
                mediaDao = new MediaDao(this);
            }
            return mediaDao;
        }
    }
}

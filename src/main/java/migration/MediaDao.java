/*
 * Holds a Room database and two insert adapters, and runs one bulk update. Each adapter pairs a
 * fixed INSERT OR REPLACE statement with a bind method that copies an entity's fields into
 * positional parameters, sending null text fields as SQL NULL through bindText. deleteOldContent
 * hands its statement to DBUtil.performBlocking, which supplies the connection, and the statement
 * is closed whether or not its step succeeds.
 */
package migration;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.model2.PlaylistModel;
import app.model2.UserProfileModel;

/**
 * The Room DAO of MediaDb. Queries run as lambdas on a connection through performBlocking, so the
 * DAO holds the database and the insert adapters those lambdas call.
 */
public final class MediaDao {
    /**
     * db and database hold the same instance; both are set from the one constructor argument.
     */
    public final RoomDatabase db;
    public final RoomDatabase database;
    // Playlist rows: the callers insert PlaylistModel entries into PlaylistDetails.
    public final EntityInsertAdapter<PlaylistModel> __insertAdapterOfMediaItem2;
    public final EntityInsertAdapter<UserProfileModel> __insertAdapterOfUserProfileModel;

    public MediaDao(RoomDatabase db) {
        this.db = db;
        this.database = db;
        this.__insertAdapterOfMediaItem2 = new EntityInsertAdapter<PlaylistModel>() {
            @Override
            protected String createQuery() {
                // nullif turns an id of 0 into NULL, so an entity whose id is still 0 is written
                // with no key value of its own, while a row whose key matches is replaced rather
                // than duplicated.
                return "INSERT OR REPLACE INTO `PlaylistDetails` (`id`,`playlistName`,`songName`,`filePath`,`artistName`,`songAlbum`,`songType`,`favrtSong`,`albumArtUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, PlaylistModel entity) {
                statement.bindLong(1, entity.getId());
                bindText(statement, 2, entity.getPlaylistName());
                bindText(statement, 3, entity.getSongName());
                bindText(statement, 4, entity.getFilePath());
                bindText(statement, 5, entity.getArtistName());
                bindText(statement, 6, entity.getSongAlbum());
                bindText(statement, 7, entity.getSongType());
                // favrtSong is a nullable Boolean stored as 1, 0 or NULL; for example true binds 1
                // and an unset flag binds NULL.
                Boolean favrt = entity.getFavrtSong();
                if (favrt == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, favrt ? 1L : 0L);
                }
                bindText(statement, 9, entity.getAlbumArtUrl());
            }
        };
        this.__insertAdapterOfUserProfileModel = new EntityInsertAdapter<UserProfileModel>() {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `UserProfile` (`userId`,`perDaySong`,`perDayDuration`,`totalSongs`,`totalDuration`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, UserProfileModel entity) {
                // Unlike the playlist insert, userId is bound as is with no nullif, so an id of 0
                // is stored as 0.
                statement.bindLong(1, entity.userId);
                statement.bindLong(2, entity.perDaySong);
                statement.bindLong(3, entity.perDayDuration);
                statement.bindLong(4, entity.totalSongs);
                statement.bindLong(5, entity.totalDuration);
            }
        };
    }

    /**
     * MainActivity calls this once a day (pref timeToClearProfile): the per-day counts of the user
     * profile start again from zero; the totals stay.
     */
    public void deleteOldContent() {
        // The false and true arguments ask for a writable connection inside a transaction; the
        // lambda returns null because the update yields no result.
        DBUtil.performBlocking(db, false, true, (SQLiteConnection connection) -> {
            // There is no WHERE clause, so every profile row is reset.
            SQLiteStatement statement = connection.prepare("UPDATE UserProfile SET perDaySong = 0, perDayDuration = 0");
            try {
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }

    /**
     * Maps a null field to bindNull, since the statement's bindText takes a non-null string.
     */
    private static void bindText(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }
}

/*
 * Describes the media database schema to Room. It creates five entity tables plus Room's master
 * table, drops the five on request, and passes each opened connection to the invalidation tracker.
 * It also checks every table's live layout against a hard-coded expected layout. The CREATE
 * statements, the expected column maps in onValidateSchema and the constructor constants all
 * describe one schema. A change to any table therefore needs matching edits in all three places,
 * or validation reports a mismatch.
 */
package migration;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.HashMap;
import java.util.HashSet;

import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.roomdatabase.MediaDb_Impl;

public final class MediaDbOpenDelegate extends RoomOpenDelegate {

    /**
     * Database instance this delegate serves; onOpen reaches its invalidation tracker through it.
     */
    public final MediaDb_Impl database;

    public MediaDbOpenDelegate(MediaDb_Impl database) {
        // Passes version 5 and two hash strings to Room. The first is the same literal that
        // createAllTables stores as identity_hash, so changing one without the other leaves them
        // out of step.
        super(
                5,
                "a89d7c220034aeb4216989182727fc1c",
                "f56a20af6af315a48b69200c02386548"
        );
        this.database = database;
    }

    /**
     * Every CREATE uses IF NOT EXISTS, so tables that already exist are left as they are instead
     * of causing an error.
     */
    @Override
    public final void createAllTables(SQLiteConnection connection) {
        // id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns increasing ids and inserts
        // may leave it out. The other nine PlayBucket columns are nullable.
        SQLite.execSQL(
                connection,
                "CREATE TABLE IF NOT EXISTS `PlayBucket` (`id` INTEGER "
                        + "PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `songFrom` "
                        + "TEXT, `imagePath` TEXT, `favrtSong` INTEGER, `songType` TEXT, "
                        + "`albumArtUrl` TEXT, `isPlaying` INTEGER, `resumeSong` TEXT, "
                        + "`maxProgressSong` TEXT)"
        );
        SQLite.execSQL(
                connection,
                "CREATE TABLE IF NOT EXISTS `SongsDetails` (`id` INTEGER "
                        + "PRIMARY KEY AUTOINCREMENT NOT NULL, `songName` TEXT, `filePath` "
                        + "TEXT, `favrtSong` INTEGER, `artistName` TEXT, `songAlbum` TEXT, "
                        + "`songType` TEXT, `recentTimeStamp` TEXT, `resumeSong` TEXT, "
                        + "`maxProgressSong` TEXT, `mostPlayed` INTEGER, `isPlaying` INTEGER, "
                        + "`albumArtUrl` TEXT)"
        );
        SQLite.execSQL(
                connection,
                "CREATE TABLE IF NOT EXISTS `PlaylistDetails` (`id` INTEGER "
                        + "PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistName` TEXT, `songName` "
                        + "TEXT, `filePath` TEXT, `artistName` TEXT, `songAlbum` TEXT, "
                        + "`songType` TEXT, `favrtSong` INTEGER, `albumArtUrl` TEXT)"
        );
        SQLite.execSQL(
                connection,
                "CREATE TABLE IF NOT EXISTS `ResumeVideo` (`id` INTEGER PRIMARY "
                        + "KEY AUTOINCREMENT NOT NULL, `videoPath` TEXT, `lastPosition` "
                        + "INTEGER)"
        );
        // Unlike the other four tables, UserProfile's key userId has no AUTOINCREMENT and must be
        // supplied, and every column is NOT NULL. That is why its expected columns in
        // onValidateSchema carry the not-null flag.
        SQLite.execSQL(
                connection,
                "CREATE TABLE IF NOT EXISTS `UserProfile` (`userId` INTEGER "
                        + "NOT NULL, `perDaySong` INTEGER NOT NULL, `perDayDuration` INTEGER "
                        + "NOT NULL, `totalSongs` INTEGER NOT NULL, `totalDuration` INTEGER NOT "
                        + "NULL, PRIMARY KEY(`userId`))"
        );
        // Room's bookkeeping table; dropAllTables does not remove it.
        SQLite.execSQL(
                connection,
                "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
        );
        // INSERT OR REPLACE keeps a single row with id 42 however often this runs, overwriting the
        // stored hash with the literal also passed to the superclass.
        SQLite.execSQL(
                connection,
                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a89d7c220034aeb4216989182727fc1c')"
        );
    }

    /**
     * Drops only the five entity tables. None of them declares a foreign key, so the drop order
     * carries no dependency, and IF EXISTS turns an already missing table into a no-op.
     */
    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `PlayBucket`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SongsDetails`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `PlaylistDetails`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ResumeVideo`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `UserProfile`");
    }

    @Override
    public final void onCreate(SQLiteConnection connection) {
    }

    /**
     * Hands each opened connection to the database's invalidation tracker for its internal setup.
     */
    @Override
    public final void onOpen(SQLiteConnection connection) {
        int version = MediaDb_Impl.DEFAULT_VALUE;
        database.getInvalidationTracker().internalInit$room_runtime_release(connection);
    }

    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
    }

    /**
     * Removes full-text-search sync triggers through Room's DBUtil before migration steps run.
     */
    @Override
    public final void onPreMigrate(SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }

    /**
     * Checks the tables in the order PlayBucket, SongsDetails, PlaylistDetails, ResumeVideo,
     * UserProfile and returns at the first mismatch, so a failed result names only one table. For
     * each table it builds the expected TableInfo, reads the live one with TableInfo.read, and
     * compares them with equals, which covers columns, foreign keys and indices.
     */
    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        // Sized for PlayBucket's ten columns; each key must equal the column name used in the
        // CREATE statement.
        HashMap<String, TableInfo.Column> columns = new HashMap<String, TableInfo.Column>(10);
        // The Column arguments are name, declared type, not-null flag, primary-key position and
        // default value. id is the only not-null column and sits at key position 1, matching its
        // CREATE definition.
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // Every other PlayBucket column is nullable and outside the key, so its not-null flag is
        // false and its position is 0.
        columns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        columns.put(
                "songFrom", new TableInfo.Column("songFrom", "TEXT", false, 0, null, 1)
        );
        columns.put(
                "imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0, null, 1)
        );
        columns.put(
                "favrtSong", new TableInfo.Column("favrtSong", "INTEGER", false, 0, null, 1)
        );
        columns.put(
                "songType", new TableInfo.Column("songType", "TEXT", false, 0, null, 1)
        );
        columns.put(
                "albumArtUrl", new TableInfo.Column("albumArtUrl", "TEXT", false, 0, null, 1)
        );
        columns.put(
                "isPlaying", new TableInfo.Column("isPlaying", "INTEGER", false, 0, null, 1)
        );
        columns.put(
                "resumeSong", new TableInfo.Column("resumeSong", "TEXT", false, 0, null, 1)
        );
        columns.put(
                "maxProgressSong",
                new TableInfo.Column("maxProgressSong", "TEXT", false, 0, null, 1)
        );
        // Both sets are empty because the CREATE statement declares no foreign keys or indices. An
        // index added to the table without being listed here makes the equals check fail.
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> indices = new HashSet<TableInfo.Index>(0);
        TableInfo infoPlayBucket = new TableInfo("PlayBucket", columns, foreignKeys, indices);
        // Reads the table's actual layout from the open connection.
        TableInfo existingPlayBucket = TableInfo.read(connection, "PlayBucket");
        // On mismatch, returns invalid with a message naming the table and its model class,
        // followed by the expected and found layouts.
        if (!infoPlayBucket.equals(existingPlayBucket)) {
            return new RoomOpenDelegate.ValidationResult(
                    false,
                    "PlayBucket(musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.PlayBucket).\n"
                            + " Expected:\n" + infoPlayBucket + "\n"
                            + " Found:\n" + existingPlayBucket
            );
        }
        // SongsDetails has thirteen columns in the same shape, with id as the only not-null key
        // column.
        HashMap<String, TableInfo.Column> songColumns = new HashMap<String, TableInfo.Column>(13);
        songColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        songColumns.put(
                "songName", new TableInfo.Column("songName", "TEXT", false, 0, null, 1)
        );
        songColumns.put(
                "filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1)
        );
        songColumns.put(
                "favrtSong", new TableInfo.Column("favrtSong", "INTEGER", false, 0, null, 1)
        );
        songColumns.put(
                "artistName", new TableInfo.Column("artistName", "TEXT", false, 0, null, 1)
        );
        songColumns.put(
                "songAlbum", new TableInfo.Column("songAlbum", "TEXT", false, 0, null, 1)
        );
        songColumns.put(
                "songType", new TableInfo.Column("songType", "TEXT", false, 0, null, 1)
        );
        songColumns.put(
                "recentTimeStamp",
                new TableInfo.Column("recentTimeStamp", "TEXT", false, 0, null, 1)
        );
        songColumns.put(
                "resumeSong", new TableInfo.Column("resumeSong", "TEXT", false, 0, null, 1)
        );
        songColumns.put(
                "maxProgressSong",
                new TableInfo.Column("maxProgressSong", "TEXT", false, 0, null, 1)
        );
        // mostPlayed and isPlaying are nullable INTEGERs; SongsDetailsWriter stores a play count
        // and the value 1 in them.
        songColumns.put(
                "mostPlayed", new TableInfo.Column("mostPlayed", "INTEGER", false, 0, null, 1)
        );
        songColumns.put(
                "isPlaying", new TableInfo.Column("isPlaying", "INTEGER", false, 0, null, 1)
        );
        songColumns.put(
                "albumArtUrl", new TableInfo.Column("albumArtUrl", "TEXT", false, 0, null, 1)
        );
        HashSet<TableInfo.ForeignKey> songForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> songIndices = new HashSet<TableInfo.Index>(0);
        TableInfo infoSongs = new TableInfo("SongsDetails", songColumns, songForeignKeys, songIndices);
        TableInfo existingSongs = TableInfo.read(connection, "SongsDetails");
        if (!infoSongs.equals(existingSongs)) {
            return new RoomOpenDelegate.ValidationResult(
                    false,
                    "SongsDetails(musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.SongsModel).\n"
                            + " Expected:\n" + infoSongs + "\n"
                            + " Found:\n" + existingSongs
            );
        }
        // PlaylistDetails has nine columns. PlaylistDetailsQuery matches rows by playlistName and
        // filePath, and this layout declares neither column indexed nor unique.
        HashMap<String, TableInfo.Column> playlistColumns = new HashMap<String, TableInfo.Column>(9);
        playlistColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        playlistColumns.put(
                "playlistName", new TableInfo.Column("playlistName", "TEXT", false, 0, null, 1)
        );
        playlistColumns.put(
                "songName", new TableInfo.Column("songName", "TEXT", false, 0, null, 1)
        );
        playlistColumns.put(
                "filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1)
        );
        playlistColumns.put(
                "artistName", new TableInfo.Column("artistName", "TEXT", false, 0, null, 1)
        );
        playlistColumns.put(
                "songAlbum", new TableInfo.Column("songAlbum", "TEXT", false, 0, null, 1)
        );
        playlistColumns.put(
                "songType", new TableInfo.Column("songType", "TEXT", false, 0, null, 1)
        );
        playlistColumns.put(
                "favrtSong", new TableInfo.Column("favrtSong", "INTEGER", false, 0, null, 1)
        );
        playlistColumns.put(
                "albumArtUrl", new TableInfo.Column("albumArtUrl", "TEXT", false, 0, null, 1)
        );
        HashSet<TableInfo.ForeignKey> playlistForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> playlistIndices = new HashSet<TableInfo.Index>(0);
        TableInfo infoPlaylist = new TableInfo("PlaylistDetails", playlistColumns, playlistForeignKeys, playlistIndices);
        TableInfo existingPlaylist = TableInfo.read(connection, "PlaylistDetails");
        if (!infoPlaylist.equals(existingPlaylist)) {
            return new RoomOpenDelegate.ValidationResult(
                    false,
                    "PlaylistDetails(musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.PlaylistModel).\n"
                            + " Expected:\n" + infoPlaylist + "\n"
                            + " Found:\n" + existingPlaylist
            );
        }
        // ResumeVideo has three columns; lastPosition is a nullable INTEGER.
        HashMap<String, TableInfo.Column> videoColumns = new HashMap<String, TableInfo.Column>(3);
        videoColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        videoColumns.put(
                "videoPath", new TableInfo.Column("videoPath", "TEXT", false, 0, null, 1)
        );
        videoColumns.put(
                "lastPosition", new TableInfo.Column("lastPosition", "INTEGER", false, 0, null, 1)
        );
        HashSet<TableInfo.ForeignKey> videoForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> videoIndices = new HashSet<TableInfo.Index>(0);
        TableInfo infoVideo = new TableInfo("ResumeVideo", videoColumns, videoForeignKeys, videoIndices);
        TableInfo existingVideo = TableInfo.read(connection, "ResumeVideo");
        if (!infoVideo.equals(existingVideo)) {
            return new RoomOpenDelegate.ValidationResult(
                    false,
                    "ResumeVideo(musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.ResumeVideo).\n"
                            + " Expected:\n" + infoVideo + "\n"
                            + " Found:\n" + existingVideo
            );
        }
        // In UserProfile all five columns carry the not-null flag true, with userId at key
        // position 1, matching the NOT NULL clauses in its CREATE statement.
        HashMap<String, TableInfo.Column> profileColumns = new HashMap<String, TableInfo.Column>(5);
        profileColumns.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, 1));
        profileColumns.put(
                "perDaySong", new TableInfo.Column("perDaySong", "INTEGER", true, 0, null, 1)
        );
        profileColumns.put(
                "perDayDuration", new TableInfo.Column("perDayDuration", "INTEGER", true, 0, null, 1)
        );
        profileColumns.put(
                "totalSongs", new TableInfo.Column("totalSongs", "INTEGER", true, 0, null, 1)
        );
        profileColumns.put(
                "totalDuration", new TableInfo.Column("totalDuration", "INTEGER", true, 0, null, 1)
        );
        HashSet<TableInfo.ForeignKey> profileForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> profileIndices = new HashSet<TableInfo.Index>(0);
        TableInfo infoProfile = new TableInfo("UserProfile", profileColumns, profileForeignKeys, profileIndices);
        TableInfo existingProfile = TableInfo.read(connection, "UserProfile");
        if (!infoProfile.equals(existingProfile)) {
            return new RoomOpenDelegate.ValidationResult(
                    false,
                    "UserProfile(musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.UserProfileModel).\n"
                            + " Expected:\n" + infoProfile + "\n"
                            + " Found:\n" + existingProfile
            );
        }
        // Reached only when all five tables match; a valid result carries a null message.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}

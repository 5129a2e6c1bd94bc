/*
 * Exercises MediaDb on Robolectric through small helpers that run SQL or query objects with
 * DBUtil.performBlocking: reads run read-only and writes run inside a transaction. One test
 * records plays and a favourite flag, then checks the most played, recent and favourite lists. One
 * inserts a two-song playlist, renames it and removes a song. One writes an old-schema file by
 * hand, marks it version 4, and checks that opening it through getDatabase keeps its rows and adds
 * an empty UserProfile table.
 */
package play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import app.library.LibraryQueries;
import app.model2.PlaylistModel;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import migration.MediaDao;
import migration.PlaylistDetailsQuery;
import migration.SetFlagAction;
import migration.SongsDetailsWriter;
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.roomdatabase.MediaDb;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// The database needs no application class of the program's own.
@Config(application = android.app.Application.class)
public class MediaDbTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs a query and returns the first column of every row as text, so a count comes back as a
     * string such as "0".
     */
    private static List<String> column(RoomDatabase db, String sql) {
        return DBUtil.performBlocking(db, true, false, c -> {
            SQLiteStatement st = c.prepare(sql);
            List<String> out = new ArrayList<>();
            try {
                while (st.step()) out.add(st.getText(0));
            } finally {
                // The statement is closed in finally, so a failing step does not leave it open.
                st.close();
            }
            return out;
        });
    }

    // The file paths of a library list: the screens' most played (kind 2) or favourites (kind 1).
    private static List<String> paths(RoomDatabase db, int kind) {
        // Any kind other than 2 reads favourites.
        List<?> songs = DBUtil.performBlocking(db, true, false,
                c -> kind == 2 ? LibraryQueries.INSTANCE.mostPlayed(c) : LibraryQueries.INSTANCE.favourites(c));
        List<String> out = new ArrayList<>();
        for (Object song : songs) out.add(((app.model2.SongsModel) song).getFilePath());
        return out;
    }

    private static void write(RoomDatabase db, Function1<Object, Object> action) {
        // The action's own return value is dropped; the block returns Unit because performBlocking
        // needs a result.
        DBUtil.performBlocking(db, false, true, c -> { action.invoke(c); return Unit.INSTANCE; });
    }

    @Test
    public void recentMostPlayedAndFavourite() {
        MediaDb db = MediaDb.Companion.getDatabase(context);
        MediaDao dao = db.mediaDao();
        // the first play inserts the row, a second play of the same file updates it and counts it
        write(dao.db, new SongsDetailsWriter("One", "/m/one.mp3", "A", "100", false, "audio", "", "0", "0", 0));
        // The path is the same as in the first write, now with timestamp "200", so One sorts ahead
        // of Two ("150") both by recency and by play count.
        write(dao.db, new SongsDetailsWriter("One", "/m/one.mp3", "A", "200", false, "audio", "", "0", "0", 1));
        write(dao.db, new SongsDetailsWriter("Two", "/m/two.mp3", "A", "150", false, "audio", "", "0", "0", 0));
        assertEquals(Arrays.asList("/m/one.mp3", "/m/two.mp3"), paths(db, 2));
        assertEquals(Arrays.asList("/m/one.mp3", "/m/two.mp3"),
                column(db, "SELECT filePath FROM SongsDetails ORDER BY recentTimeStamp DESC"));
        // After this write, Two is the only favourite; One was never flagged.
        write(dao.db, new SetFlagAction(1, "/m/two.mp3", true));
        assertEquals(Arrays.asList("/m/two.mp3"), paths(db, 1));
        db.close();
    }

    @Test
    public void playlistAddRenameRemove() {
        MediaDb db = MediaDb.Companion.getDatabase(context);
        MediaDao dao = db.mediaDao();
        PlaylistModel[] rows = {
                new PlaylistModel(0, "Mix", "One", "/m/one.mp3", null, null, "audio", false, null),
                new PlaylistModel(0, "Mix", "Two", "/m/two.mp3", null, null, "audio", false, null)
        };
        // The dao's generated insert adapter writes both rows on the connection that the write
        // helper supplies.
        write(dao.database, c -> { dao.__insertAdapterOfMediaItem2.insert((androidx.sqlite.SQLiteConnection) c, rows); return null; });
        assertEquals(2, column(db, "SELECT filePath FROM PlaylistDetails WHERE playlistName='Mix'").size());
        assertTrue((Boolean) DBUtil.performBlocking(dao.database, true, false, new PlaylistDetailsQuery("Mix", "/m/two.mp3", 2)));
        // After this write and the next, the Road list holds only two.mp3, so the Mix rows now
        // carry the name Road and one.mp3 has been taken out.
        write(dao.database, new PlaylistDetailsQuery("Road", "Mix", 1));
        write(dao.database, new PlaylistDetailsQuery("Road", "/m/one.mp3", 0));
        assertFalse((Boolean) DBUtil.performBlocking(dao.database, true, false, new PlaylistDetailsQuery("Road", "/m/one.mp3", 2)));
        assertEquals(Arrays.asList("/m/two.mp3"), column(db, "SELECT filePath FROM PlaylistDetails WHERE playlistName='Road'"));
        db.close();
    }

    @Test
    public void version4FileMigratesToFive() {
        // The migration is exercised only if this is the file getDatabase opens, which the kept
        // row checked below confirms.
        File file = context.getDatabasePath("playMedia.db");
        file.getParentFile().mkdirs();
        // Plain SQLite writes the file without Room, so no schema check or migration runs yet.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE PlayBucket (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `songFrom` TEXT, `imagePath` TEXT, `favrtSong` INTEGER, `songType` TEXT, `albumArtUrl` TEXT, `isPlaying` INTEGER, `resumeSong` TEXT, `maxProgressSong` TEXT)");
        old.execSQL("CREATE TABLE SongsDetails (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songName` TEXT, `filePath` TEXT, `favrtSong` INTEGER, `artistName` TEXT, `songAlbum` TEXT, `songType` TEXT, `recentTimeStamp` TEXT, `resumeSong` TEXT, `maxProgressSong` TEXT, `mostPlayed` INTEGER, `isPlaying` INTEGER, `albumArtUrl` TEXT)");
        old.execSQL("CREATE TABLE PlaylistDetails (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistName` TEXT, `songName` TEXT, `filePath` TEXT, `artistName` TEXT, `songAlbum` TEXT, `songType` TEXT, `favrtSong` INTEGER, `albumArtUrl` TEXT)");
        old.execSQL("CREATE TABLE ResumeVideo (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoPath` TEXT, `lastPosition` INTEGER)");
        // A single song with mostPlayed 3, the row the migration must carry over.
        old.execSQL("INSERT INTO SongsDetails (songName, filePath, mostPlayed) VALUES ('Kept', '/m/kept.mp3', 3)");
        // This sets SQLite's user_version, which Room compares with its own version to pick the
        // migrations it runs when it opens the file.
        old.setVersion(4);
        old.close();
        MediaDb db = MediaDb.Companion.getDatabase(context);
        assertEquals(Arrays.asList("/m/kept.mp3"), column(db, "SELECT filePath FROM SongsDetails"));
        // The query would fail if the migration had not created UserProfile; a count of "0" shows
        // the table starts empty.
        assertEquals(Arrays.asList("0"), column(db, "SELECT COUNT(*) FROM UserProfile"));
        db.close();
    }
}

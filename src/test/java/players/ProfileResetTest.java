/*
 * Tests the daily clear against a real Room database. A profile row is written through the DAO's
 * generated insert adapter, then deleteOldContent runs. The row is read back with a raw statement
 * to see which columns were reset.
 */
package players;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import app.model2.UserProfileModel;
import kotlin.Unit;
import migration.MediaDao;
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.roomdatabase.MediaDb;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfileResetTest {
    private final Context context = RuntimeEnvironment.getApplication();

    // MainActivity's daily clear: the per-day counts start again, the totals stay.
    @Test
    public void dailyClearKeepsTotals() {
        MediaDb db = MediaDb.Companion.getDatabase(context);
        MediaDao dao = db.mediaDao();
        // A writable transaction, so the row is committed before deleteOldContent runs.
        DBUtil.performBlocking(dao.db, false, true, c -> {
            dao.__insertAdapterOfUserProfileModel.insert(c, new UserProfileModel(1, 4, 9, 600L, 1500L));
            return Unit.INSTANCE;
        });
        dao.deleteOldContent();
        // Read on a read-only connection with no transaction; the four columns come back in the
        // order the SELECT names them, per-day first.
        long[] row = DBUtil.performBlocking(dao.db, true, false, c -> {
            SQLiteStatement st = c.prepare("SELECT perDaySong, perDayDuration, totalSongs, totalDuration FROM UserProfile WHERE userId = 1");
            try {
                st.step();
                return new long[]{st.getLong(0), st.getLong(1), st.getLong(2), st.getLong(3)};
            } finally {
                // Closed in finally, so the statement is released even when stepping or reading
                // throws.
                st.close();
            }
        });
        // Both per-day columns end at zero, while the totals keep the inserted 9 and 1500.
        assertEquals(0L, row[0]);
        assertEquals(0L, row[1]);
        assertEquals(9L, row[2]);
        assertEquals(1500L, row[3]);
        // Closes the database opened at the start of the test.
        db.close();
    }
}

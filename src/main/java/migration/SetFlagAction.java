package migration;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * Sets the favourite flag of a file: table 1 is SongsDetails, any other value PlaylistDetails.
 * The connection comes in as the single argument and null is returned.
 */
public final class SetFlagAction implements Function1 {
    public final int table;
    public final String filePath;
    public final boolean favrtSong;

    public SetFlagAction(int table, String filePath, boolean favrtSong) {
        super();
        this.table = table;
        this.filePath = filePath;
        this.favrtSong = favrtSong;
    }

    @Override
    public final Object invoke(Object p) {
        SQLiteConnection _connection = (SQLiteConnection) p;
        String _sql = this.table == 1
                ? "UPDATE SongsDetails SET favrtSong=? WHERE filePath=?"
                : "UPDATE PlaylistDetails SET favrtSong=? WHERE filePath=?";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            _stmt.bindLong(1, this.favrtSong ? 1L : 0L);
            if (this.filePath == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindText(2, this.filePath);
            }
            _stmt.step();
        } finally {
            _stmt.close();
        }
        return null;
    }
}

/*
 * Runs one statement against PlaylistDetails when invoked with a SQLiteConnection, chosen by the
 * operation code fixed at construction. Code 0 deletes matching rows, 1 renames a playlist, and
 * any other value checks whether a row exists. Both string fields are bound as SQL parameters,
 * with null bound as SQL NULL. The prepared statement is closed in a finally block whether the
 * step succeeds or throws.
 */
package migration;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

public final class PlaylistDetailsQuery implements Function1 {
    // Fields
    public final int operation;
    public final String playlistName;
    /**
     * Under operation 1 this holds the current playlist name to match, not a file path.
     */
    public final String filePath;

    public PlaylistDetailsQuery(String playlistName, String filePath, int operation) {
        super();
        this.operation = operation;
        this.playlistName = playlistName;
        this.filePath = filePath;
    }

    /**
     * Casts the argument to SQLiteConnection, so any other argument type throws
     * ClassCastException. Returns null for the delete and the rename, and a Boolean for the
     * lookup.
     */
    @Override
    public final Object invoke(Object p) {

        switch (this.operation) {

            case 0: {
                SQLiteConnection _connection = (SQLiteConnection) p;
                String _sql = "DELETE From PlaylistDetails WHERE playlistName=? AND filePath=?";
                SQLiteStatement _stmt = _connection.prepare(_sql);
                try {
                    int _argIndex = 1;
                    String _tmpPlaylistName = this.playlistName;
                    // In SQL, comparing a column with NULL through = is never true, so a null
                    // playlistName or filePath makes the WHERE clause match no row.
                    if (_tmpPlaylistName == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _tmpPlaylistName);
                    }

                    _argIndex = 2;
                    String _tmpFilePath = this.filePath;
                    if (_tmpFilePath == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _tmpFilePath);
                    }

                    _stmt.step();
                } finally {
                    _stmt.close();
                }

                return null;
            }

            case 1: {
                SQLiteConnection _connection = (SQLiteConnection) p;
                // Parameter 2, the WHERE value, comes from filePath. For example, playlistName
                // "Road" with filePath "Drive" renames every row named Drive to Road.
                String _sql = "UPDATE PlaylistDetails SET playlistName=? WHERE playlistName=?";
                SQLiteStatement _stmt = _connection.prepare(_sql);
                try {
                    int _argIndex = 1;
                    String _tmpPlaylistName = this.playlistName;
                    if (_tmpPlaylistName == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _tmpPlaylistName);
                    }

                    _argIndex = 2;
                    String _tmpFilePath = this.filePath;
                    if (_tmpFilePath == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _tmpFilePath);
                    }

                    _stmt.step();
                } finally {
                    _stmt.close();
                }

                return null;
            }

            default: {
                SQLiteConnection _connection = (SQLiteConnection) p;
                String _sql = "SELECT * FROM PlaylistDetails WHERE playlistName=? AND filePath=?";
                SQLiteStatement _stmt = _connection.prepare(_sql);
                try {
                    int _argIndex = 1;
                    String _tmpPlaylistName = this.playlistName;
                    if (_tmpPlaylistName == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _tmpPlaylistName);
                    }

                    _argIndex = 2;
                    String _tmpFilePath = this.filePath;
                    if (_tmpFilePath == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _tmpFilePath);
                    }

                    boolean _result;
                    // Only the first matching row is read. The result is true when its first
                    // column, id in the CREATE column order, is nonzero; when no row matches, the
                    // result is false.
                    if (_stmt.step()) {
                        int _tmp = (int) _stmt.getLong(0);
                        _result = _tmp != 0;
                    } else {
                        _result = false;
                    }

                    return _result;
                } finally {
                    _stmt.close();
                }
            }
        }
    }
}

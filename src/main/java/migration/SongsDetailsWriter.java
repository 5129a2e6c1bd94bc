/*
 * Writes one song row to SongsDetails when invoked with a SQLiteConnection. Operation 0 inserts a
 * new row; any other value updates the rows whose filePath equals this object's filePath. Both
 * paths bind 1 to isPlaying and both count plays in mostPlayed: the insert starts it at 1 and the
 * update adds 1. Each invocation prepares, binds, steps and closes its own statement, and the
 * close runs even when a bind or step throws.
 */
package migration;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

public final class SongsDetailsWriter implements Function1 {
    // Fields
    public final int operation;
    public final String songName;
    public final String filePath;
    public final String songAlbum;
    public final String recentTimeStamp;
    /**
     * Stored in the table as INTEGER 1 for true and 0 for false.
     */
    public final boolean favrtSong;
    public final String songType;
    public final String albumArtUrl;
    public final String resumeSong;
    public final String maxProgressSong;

    public SongsDetailsWriter(
            String songName,
            String filePath,
            String songAlbum,
            String recentTimeStamp,
            boolean favrtSong,
            String songType,
            String albumArtUrl,
            String resumeSong,
            String maxProgressSong,
            int operation
    ) {

        super();
        this.operation = operation;
        this.songName = songName;
        this.filePath = filePath;
        this.songAlbum = songAlbum;
        this.recentTimeStamp = recentTimeStamp;
        this.favrtSong = favrtSong;
        this.songType = songType;
        this.albumArtUrl = albumArtUrl;
        this.resumeSong = resumeSong;
        this.maxProgressSong = maxProgressSong;
    }

    /**
     * Casts the argument to SQLiteConnection and returns null after either write. Each branch
     * binds its parameters in the placeholder order of its own SQL string, and the two orders
     * differ.
     */
    @Override
    public final Object invoke(Object p) {

        switch (this.operation) {
            case 0: {
                SQLiteConnection _connection = (SQLiteConnection) p;
                // The statement lists eleven columns but only ten placeholders, because mostPlayed
                // takes the literal +1 in the VALUES list. Placeholders 8 to 10 therefore map to
                // albumArtUrl, resumeSong and maxProgressSong.
                SQLiteStatement _stmt = _connection.prepare(
                        "INSERT INTO SongsDetails "
                                + "(songName,filePath,songAlbum,recentTimeStamp,favrtSong,isPlaying,songType,mostPlayed,albumArtUrl,resumeSong,maxProgressSong) "
                                + "VALUES (?,?,?,?,?,?,?,+1,?,?,?)"
                );
                try {
                    int _argIndex = 1;
                    String _tmpSongName = this.songName;
                    // Each nullable text field binds SQL NULL when absent rather than text.
                    if (_tmpSongName == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _tmpSongName);
                    }

                    _argIndex = 2;
                    String _tmpFilePath = this.filePath;
                    if (_tmpFilePath == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _tmpFilePath);
                    }

                    _argIndex = 3;
                    String _tmpSongAlbum = this.songAlbum;
                    if (_tmpSongAlbum == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _tmpSongAlbum);
                    }

                    _argIndex = 4;
                    String _tmpRecentTimeStamp = this.recentTimeStamp;
                    if (_tmpRecentTimeStamp == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _tmpRecentTimeStamp);
                    }

                    _argIndex = 5;
                    // Example: favrtSong true binds 1, false binds 0.
                    int _tmpFavrtSong = this.favrtSong ? 1 : 0;
                    _stmt.bindLong(_argIndex, (long) _tmpFavrtSong);
                    _argIndex = 6;
                    // isPlaying is bound to 1 for every inserted song.
                    _stmt.bindLong(_argIndex, 1L);
                    _argIndex = 7;
                    String _tmpSongType = this.songType;
                    if (_tmpSongType == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _tmpSongType);
                    }

                    _argIndex = 8;
                    _stmt.bindText(_argIndex, this.albumArtUrl);
                    // Placeholder 9, right after albumArtUrl, is resumeSong.
                    _stmt.bindText(9, this.resumeSong);
                    _argIndex = 10;
                    _stmt.bindText(_argIndex, this.maxProgressSong);
                    _stmt.step();
                } finally {
                    _stmt.close();
                }

                return null;
            }

            default: {
                SQLiteConnection _connection = (SQLiteConnection) p;
                // Keyed by filePath. Parameter 2 rewrites filePath and parameter 11 matches it,
                // both read from the same field, so the path itself stays the same. mostPlayed
                // grows in SQL, for example 4 becomes 5, and nothing is inserted when no row
                // matches.
                String _sql = "UPDATE SongsDetails SET songName=?,filePath=?,songAlbum=?,recentTimeStamp=?,favrtSong=?,songType=?,mostPlayed=mostPlayed+1,albumArtUrl=?,isPlaying=?,resumeSong=?,maxProgressSong=? WHERE filePath=?";
                SQLiteStatement _stmt = _connection.prepare(_sql);
                try {
                    int _argIndex = 1;
                    String _tmpSongName = this.songName;
                    if (_tmpSongName == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _tmpSongName);
                    }

                    _argIndex = 2;
                    String _tmpFilePath = this.filePath;
                    if (_tmpFilePath == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _tmpFilePath);
                    }

                    _argIndex = 3;
                    String _tmpSongAlbum = this.songAlbum;
                    if (_tmpSongAlbum == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _tmpSongAlbum);
                    }

                    _argIndex = 4;
                    String _tmpRecentTimeStamp = this.recentTimeStamp;
                    if (_tmpRecentTimeStamp == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _tmpRecentTimeStamp);
                    }

                    _argIndex = 5;
                    int _tmpFavrtSong = this.favrtSong ? 1 : 0;
                    _stmt.bindLong(_argIndex, (long) _tmpFavrtSong);
                    _argIndex = 6;
                    String _tmpSongType = this.songType;
                    if (_tmpSongType == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _tmpSongType);
                    }

                    _argIndex = 7;
                    _stmt.bindText(_argIndex, this.albumArtUrl);
                    _argIndex = 8;
                    // Parameter 8 is isPlaying, set to 1 on every update.
                    _stmt.bindLong(_argIndex, 1L);
                    _argIndex = 9;
                    _stmt.bindText(_argIndex, this.resumeSong);
                    _argIndex = 10;
                    _stmt.bindText(_argIndex, this.maxProgressSong);
                    _argIndex = 11;
                    // Reads filePath again for the WHERE clause. A null filePath binds NULL, which
                    // matches no row, so nothing is updated.
                    _tmpFilePath = this.filePath;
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
        }
    }
}

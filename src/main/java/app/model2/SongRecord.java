/*
 * Immutable song metadata record whose constructor uses a bit mask to swap chosen arguments for
 * defaults.
 */
package app.model2;

public final class SongRecord {
  public final Long timestamp;
  public final String name;
  public final String url;
  public final String path;
  public final String artist;
  public final String album;
  public final String genre;
  public final String coverUrl;
  public final long duration;

  // Set bits of mask replace the matching arguments with their defaults.
  public SongRecord(Long timestamp,String name,String url,String path,String artist,String album,String genre,String coverUrl,long duration,int mask) {
    // A masked timestamp or duration becomes 0, and masked strings become "". For example, mask
    // 2049 (1 + 2048) zeroes both timestamp and duration.
    this.timestamp = (mask & 1) != 0 ? Long.valueOf(0L) : timestamp;
    this.name = (mask & 2) != 0 ? "" : name;
    // url has no mask bit, since bit 4 is never read, and is stored as passed.
    this.url = url;
    this.path = (mask & 8) != 0 ? "" : path;
    this.artist = (mask & 16) != 0 ? "" : artist;
    this.album = (mask & 32) != 0 ? "" : album;
    this.genre = (mask & 64) != 0 ? "" : genre;
    this.coverUrl = (mask & 1024) != 0 ? "" : coverUrl;
    this.duration = (mask & 2048) != 0 ? 0L : duration;
  }
}

package app.model2;

public final class ProfileRecord {
  public final SongRecord song;
  public final MediaItem2 details;
  public final int position;

  // Set bits of mask replace the matching arguments with null.
  public ProfileRecord(SongRecord song, MediaItem2 details, int position, int mask) {
    // Bit 1 nulls song and bit 2 nulls details; position ignores mask.
    this.song = (mask & 1) != 0 ? null : song;
    this.details = (mask & 2) != 0 ? null : details;
    this.position = position;
  }

}

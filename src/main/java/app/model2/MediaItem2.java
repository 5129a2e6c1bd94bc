/*
 * Describes one media entry with text metadata, an image Uri and two mutable flags, favorite and
 * hidden, which every constructor call starts at false. The nine-argument constructor delegates
 * with mask 0, so all its arguments are kept as given.
 */
package app.model2;

import android.net.Uri;

public final class MediaItem2 {
  public final String key;
  public final String title;
  public final String artist;
  public final String album;
  public final String lyrics;
  public final String composer;
  public final Uri imageUri;
  public boolean favorite;
  public boolean hidden;
  public final String summary;
  public final String note;

  public MediaItem2(String key, String title, String artist, String album,
                    String lyrics, String composer, String summary, String note, Uri imageUri) {
    this(key, title, artist, album, lyrics, composer, summary, note, imageUri, 0);
  }

  // Set bits of mask replace the matching arguments with their defaults.
  public MediaItem2(String key, String title, String artist, String album,
                    String lyrics, String composer, String summary, String note, Uri imageUri, int mask) {
    // key and imageUri have no mask bit and are always stored as passed.
    this.key = key;
    // Masked title, artist, composer and summary become empty strings, while masked album, lyrics
    // and note become null. For example, mask 0x24 gives title "" and lyrics null.
    this.title = (mask & 4) != 0 ? "" : title;
    this.artist = (mask & 8) != 0 ? "" : artist;
    this.album = (mask & 0x10) != 0 ? null : album;
    this.lyrics = (mask & 0x20) != 0 ? null : lyrics;
    this.composer = (mask & 0x40) != 0 ? "" : composer;
    this.favorite = false;
    this.hidden = false;
    this.summary = (mask & 0x200) != 0 ? "" : summary;
    this.note = (mask & 0x400) != 0 ? null : note;
    this.imageUri = imageUri;
  }
}

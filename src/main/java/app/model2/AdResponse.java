/*
 * Immutable holder for lists of songs, albums, artists, playlists, genres, videos and podcasts,
 * plus a native ad and an item limit. Its one constructor takes a bit mask that can blank out any
 * list or the ad.
 */
package app.model2;

import com.facebook.ads.NativeAd;

import java.util.ArrayList;

public final class AdResponse {
  public final ArrayList songs;
  public final ArrayList albums;
  public final ArrayList artists;
  public final ArrayList playlists;
  public final ArrayList genres;
  public final ArrayList videos;
  public final ArrayList podcasts;
  public final NativeAd ad;
  public final Integer maxItems;

  // Set bits of mask replace the matching arguments with null.
  public AdResponse(ArrayList songs, ArrayList albums, ArrayList artists, ArrayList playlists, ArrayList genres, ArrayList videos, ArrayList podcasts, NativeAd ad, Integer maxItems, int mask) {
    this.songs = (mask & 1) != 0 ? null : songs;
    this.albums = (mask & 2) != 0 ? null : albums;
    this.artists = (mask & 4) != 0 ? null : artists;
    this.playlists = (mask & 8) != 0 ? null : playlists;
    // Bit 0x10 is never read, so genres sits on 0x20 and the ad on 0x200. For example, mask 0x201
    // gives null songs and a null ad.
    this.genres = (mask & 0x20) != 0 ? null : genres;
    this.videos = (mask & 0x40) != 0 ? null : videos;
    this.podcasts = (mask & 0x80) != 0 ? null : podcasts;
    this.ad = (mask & 0x200) != 0 ? null : ad;
    // maxItems has no mask bit and is stored exactly as passed, null included.
    this.maxItems = maxItems;
  }
}

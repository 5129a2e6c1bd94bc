/*
 * Immutable value object with a user id and per-day and total song counts and durations. Equality,
 * hashing and the text form all use the same five fields.
 */
package app.model2;

public final class UserProfileModel {
  public final int userId;
  public final int perDaySong;
  public final long perDayDuration;
  public final int totalSongs;
  public final long totalDuration;
  /**
   * Parameters run userId, perDaySong, totalSongs, perDayDuration, totalDuration, which is not the
   * field order. Callers must pass both counts before both durations.
   */
  public UserProfileModel(int userId, int perDaySong, int totalSongs, long perDayDuration, long totalDuration) {
    this.userId = userId;
    this.perDaySong = perDaySong;
    this.perDayDuration = perDayDuration;
    this.totalSongs = totalSongs;
    this.totalDuration = totalDuration;
  }

  @Override
  public String toString() {
    return "UserProfileModel(userId="+this.userId+", perDaySong="+this.perDaySong+", perDayDuration="+this.perDayDuration+", totalSongs="+this.totalSongs+", totalDuration="+this.totalDuration+")";
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order with multiplier 31, so equal objects hash alike. With
    // every field zero the result is 0.
    int result = Integer.hashCode(this.userId);
    result = result * 31 + Integer.hashCode(this.perDaySong);
    result = result * 31 + Long.hashCode(this.perDayDuration);
    result = result * 31 + Integer.hashCode(this.totalSongs);
    return result * 31 + Long.hashCode(this.totalDuration);
  }

  @Override
  public boolean equals(Object obj) {
    if (this==obj) {
      return true;
    }
    // instanceof also rejects null, so equals(null) returns false.
    if (!(obj instanceof UserProfileModel)) {
      return false;
    }
    UserProfileModel o = (UserProfileModel) obj;
    // Compares the same five primitive fields that hashCode uses, which keeps the two consistent.
    return this.userId==o.userId && this.perDaySong==o.perDaySong && this.perDayDuration==o.perDayDuration && this.totalSongs==o.totalSongs && this.totalDuration==o.totalDuration;
  }
}

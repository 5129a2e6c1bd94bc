package app.model2;

public final class UserProfileModel {
  public final int userId;
  public final int perDaySong;
  public final long perDayDuration;
  public final int totalSongs;
  public final long totalDuration;
  /**
   * Argument order is userId, perDaySong, totalSongs, then both durations, unlike the field order.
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
    // Every field equals compares must feed this hash, so equal models hash equally.
    return Long.hashCode(this.totalDuration) + androidx.collection.a_2.c(this.totalSongs, androidx.compose.runtime.changelist.a_2.d(this.perDayDuration, androidx.collection.a_2.c(this.perDaySong, Integer.hashCode(this.userId)*31, 31), 31), 31);
  }

  @Override
  public boolean equals(Object obj) {
    if (this==obj) {
      return true;
    }
    if (!(obj instanceof UserProfileModel)) {
      return false;
    }
    UserProfileModel o = (UserProfileModel) obj;
    // Two models are equal only when all five counts and durations match.
    return this.userId==o.userId && this.perDaySong==o.perDaySong && this.perDayDuration==o.perDayDuration && this.totalSongs==o.totalSongs && this.totalDuration==o.totalDuration;
  }
}

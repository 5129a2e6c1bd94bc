/*
 * Mutable tally with a count, a boxed total and three optional strings, set through a masked
 * constructor.
 */
package app.model2;

public final class StatsRecord {
  public int count;
  public Integer total;
  public String label;
  public String caption;
  public String extra;

  // Set bits of mask replace the matching arguments with their defaults.
  public StatsRecord(int count, Integer total, String label, String caption, String extra,
                     int mask) {
    this.count = (mask & 1) != 0 ? 0 : count;
    this.total = (mask & 2) != 0 ? Integer.valueOf(0) : total;
    this.label = (mask & 4) != 0 ? null : label;
    this.caption = (mask & 8) != 0 ? null : caption;
    this.extra = (mask & 16) != 0 ? null : extra;
  }

  public StatsRecord() {
    // Mask 63 covers every bit the constructor reads. The result is count 0, total 0 and all
    // strings null, whatever values are passed here.
    this(0, null, null, null, null, 63);
  }
}

/*
 * Time mark that is Comparable and can measure the span elapsed since another mark.
 */
package time;

import kotlin.time.TimeMark;

public interface OrderedTimeMark extends TimeMark, Comparable {
  long elapsedSince(OrderedTimeMark other);
}

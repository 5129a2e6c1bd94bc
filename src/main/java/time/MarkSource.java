/*
 * Source of ordered time marks, where now() returns a mark for the current instant.
 */
package time;

public interface MarkSource {
  OrderedTimeMark now();

}

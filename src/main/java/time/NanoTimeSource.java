/*
 * Singleton MarkSource that wraps each MonotonicClock reading in an ElapsedTime mark.
 */
package time;

import org.jetbrains.annotations.NotNull;

public final class NanoTimeSource
    implements MarkSource {
  @NotNull
  public static final NanoTimeSource INSTANCE = new NanoTimeSource();

  @Override
  public final OrderedTimeMark now() {
    // getClass() on INSTANCE fails fast if INSTANCE is null and ensures the class is initialised
    // before the static read.
    MonotonicClock.INSTANCE.getClass();
    long tempResult = MonotonicClock.read();
    return new ElapsedTime(tempResult);
  }

  @Override
  public final String toString() {
    MonotonicClock.INSTANCE.getClass();
    // The text is fixed and does not depend on the clock's state.
    return "TimeSource(System.nanoTime())";
  }
}

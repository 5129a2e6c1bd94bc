/*
 * Holds four ThreadLocal slots, created once when the class is initialised.
 */
package time;

public abstract class ThreadLocalPool {
  public static final ThreadLocal[] threadLocals =
      new ThreadLocal[4];

  static {
    for (int i = 0; i < 4; i++) {
      // No initial value is supplied, so get() returns null until a thread sets a slot.
      threadLocals[i] = new ThreadLocal ();
    }
  }
}

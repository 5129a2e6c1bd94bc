/*
 * Stateless type with one shared DEFAULT instance, which NamedThreadFactory stores as its policy.
 */
package thread;

public final class DefaultPolicy {

  public static final DefaultPolicy DEFAULT =
      new DefaultPolicy();
}

/*
 * Maps Proxy.Type ordinals to case numbers: DIRECT to 1, HTTP to 2, and every other type to 0.
 */
package net;

import java.net.Proxy;

public abstract class ProxyTypeSwitchMap {
  public static final int[] $EnumSwitchMapping$0;

  static {
    int[] mapping = new int[Proxy.Type.values().length];
    // If a constant is absent, NoSuchFieldError is caught and that slot stays 0.
    try {
      mapping[Proxy.Type.DIRECT.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) { }
    try {
      mapping[Proxy.Type.HTTP.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) { }
    $EnumSwitchMapping$0 = mapping;
  }
}

/*
 * Setting with a fixed name and a reassignable boxed flag that may be null.
 */
package app.model2;

public final class Setting {
  public final String name;
  public Boolean enabled;
  public Setting(String name, Boolean enabled) {
    this.name = name;
    this.enabled = enabled;
  }
}

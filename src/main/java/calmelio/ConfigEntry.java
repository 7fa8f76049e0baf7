/*
 * Immutable record of a labelled configuration entry holding a settings Menu and a flag set. The
 * label is the name, and the other two parts are read through static accessors that take the
 * entry.
 */
package calmelio;

import java.util.Set;

final class ConfigEntry
  implements Labeled
{
  private final String name;
  private final Menu settings;
  private final Set flags;

  public ConfigEntry(String name, Menu settings, Set flags)
  {
    this.name = name;
    this.settings = settings;
    this.flags = flags;
  }

  public final String getLabel()
  {
    return this.name;
  }

  static Menu getSettings(ConfigEntry entry)
  {
    return entry.settings;
  }

  static Set getFlags(ConfigEntry entry)
  {
    return entry.flags;
  }
}

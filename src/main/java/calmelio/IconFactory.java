/*
 * Factory making a StringFilter from enabled and selected flags.
 */
package calmelio;

public interface IconFactory {
  StringFilter createIcon(boolean enabled, boolean selected);
}

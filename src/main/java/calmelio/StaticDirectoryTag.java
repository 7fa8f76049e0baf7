/*
 * Singleton named source whose name ends with a newline.
 */
package calmelio;

final class StaticDirectoryTag 
    extends NoActionTarget 
{
  private StaticDirectoryTag() {
  }

  public final String getName() {
    return "Static-directory\n";
  }

  public static final NamedSource instance = new StaticDirectoryTag();
}

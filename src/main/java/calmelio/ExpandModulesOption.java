/*
 * A line item whose key is always expand-modules.
 */
package calmelio;

public final class ExpandModulesOption
  extends LineItem {
  public ExpandModulesOption() {
    super("expand-modules");
  }
}

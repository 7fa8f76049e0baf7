/*
 * Supplies a fresh ProjectList instance each time createResult is called.
 */
package calmelio;

final class CompareViewFactory
  implements ResultSupplier
{
  CompareViewFactory(SettingsRegistry settings)
  {
  }

  public final Persistable createResult() {
    return new ProjectList();
  }
}

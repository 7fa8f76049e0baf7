/*
 * Supplies a new FileTypeSettings as the Persistable result on each call.
 */
package calmelio;

final class DefaultHandlerFactory
  implements ResultSupplier
{
  @Override
public final Persistable createResult()
  {
    return new FileTypeSettings();
  }
}

/*
 * Supplies a new ExternalTool as the Persistable result on each call.
 */
package calmelio;

final class AltHandlerFactory
  implements ResultSupplier
{
  @Override
public final Persistable createResult()
  {
    return new ExternalTool();
  }
}

/*
 * Callback that receives a Revision to handle.
 */
package calmelio;

public interface AvEventHandler
{
  void handle(Revision revision);
}

/*
 * An ActionRegistrar that ignores every command and listener it is given.
 */
package calmelio;

import java.awt.event.ActionListener;

final class NoActionRegistrar
  implements ActionRegistrar
{
  @Override
  public final void setActionCommand(String command) {}
  
  @Override
public final void addActionListener(ActionListener listener) {}
}

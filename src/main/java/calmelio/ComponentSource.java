/*
 * Exposes a Swing component together with a title string for it.
 */
package calmelio;

import javax.swing.JComponent;

public interface ComponentSource
{

    public abstract JComponent getComponent2();

    public abstract String getTitle();
}

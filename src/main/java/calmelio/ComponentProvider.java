package calmelio;

import javax.swing.JComponent;

/**
 * Supplies the component that shows it.
 */
public interface ComponentProvider {

	JComponent getComponent();
}

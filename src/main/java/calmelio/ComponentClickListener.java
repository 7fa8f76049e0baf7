/*
 * Mouse listener that asks the stored component to take keyboard focus, through
 * ComponentUtils.requestFocusIfPossible, on every click.
 */
package calmelio;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

final class ComponentClickListener extends MouseInputAdapter {
    private JComponent component;

    ComponentClickListener(LabeledPanel labledPanel, JComponent component) {
        this.component = component;
    }

    @Override
    public final void mouseClicked(MouseEvent mouseEvent) {
        ComponentUtils.requestFocusIfPossible(this.component);
    }
}

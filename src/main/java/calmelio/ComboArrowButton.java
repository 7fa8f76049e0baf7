/*
 * An arrow button for a combo box that holds the combo, its list, a renderer pane and an icon,
 * which its UI delegate reads back through the getters. The constructor installs a
 * StickyButtonModel, sets the fields and then installs the UI from ComboBoxUi.createUI. Enabled
 * state sets the colors: enabled copies the combo's background and foreground, and disabled uses
 * the look-and-feel's disabled combo colors. The inList flag switches between an opaque, focusable
 * button and a transparent one with rollover.
 */
package calmelio;

import java.awt.Insets;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.UIManager;

final class ComboArrowButton extends JButton {

    private final JComboBox comboBox;
    private final JList listBox;
    private final CellRendererPane rendererPane;
    private final Icon icon;
    private boolean inList;

    public ComboArrowButton(final JComboBox comboBox, final Icon icon, final boolean b,
                    final CellRendererPane rendererPane, final JList listBox) {
        super("");
        this.setModel(new StickyButtonModel(this));
        this.comboBox = comboBox;
        this.icon = icon;
        this.rendererPane = rendererPane;
        this.listBox = listBox;
        this.setInList(b);
        this.setEnabled(comboBox.isEnabled());
        this.setMargin(new Insets(-2, 1, -2, 3));
        // This runs after setInList, so a new button is never focusable, even when it is created
        // with inList false.
        this.setFocusable(false);
        // The UI is installed last, once every field it can read through the getters has been
        // assigned.
        this.setUI(ComboBoxUi.createUI(this));
    }

    public final void setEnabled(final boolean b) {
        super.setEnabled(b);
        if (b) {
            this.setBackground(this.comboBox.getBackground());
            this.setForeground(this.comboBox.getForeground());
        } else {
            this.setBackground(UIManager.getColor("ComboBox.disabledBackground"));
            this.setForeground(UIManager.getColor("ComboBox.disabledForeground"));
        }
    }

    public final JList getListBox() {
        return this.listBox;
    }

    public final CellRendererPane getRendererPane() {
        return this.rendererPane;
    }

    public final JComboBox getComboBox() {
        return this.comboBox;
    }

    public final Icon getDisplayIcon() {
        return this.icon;
    }

    public final boolean getInList() {
        return this.inList;
    }

    /**
     * When inList is true the button is transparent, not focusable and has rollover on; when false
     * it is opaque, focusable and has rollover off.
     */
    public final void setInList(final boolean inList) {
        this.inList = inList;
        this.setFocusable(!inList);
        this.setOpaque(!inList);
        this.setRolloverEnabled(inList);
    }
}

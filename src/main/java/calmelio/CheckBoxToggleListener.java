/*
 * Toggles a table cell editor's checked state when the mouse is released over the checkbox icon
 * drawn in its label, and ends the cell edit after every release, hit or not.
 */
package calmelio;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A listener that is attached to the JLabel within the editor component
 * to detect whenever someone clicks the checkbox and to toggle it accordingly
 */
final class CheckBoxToggleListener extends MouseAdapter {

    private final TableCellEditorPanel toggle;
    private final JLabel label;

    public CheckBoxToggleListener(final TableCellEditorPanel checkbox, final JLabel label) {
        Preconditions.requireNonNull(checkbox);
        this.label = label;
        this.toggle = checkbox;
    }

    public final void mouseReleased(final MouseEvent e) {
        try {
            if (isButtonHit(e)) {
                toggle.setChecked(!toggle.isChecked());
            }
        } finally {
            // In finally so editing stops on a miss and even if setChecked throws.
            toggle.stopCellEditing();
        }
    }

    private boolean isButtonHit(MouseEvent e) {

        // A read-only editor or a label without an icon never toggles.
        if (!toggle.isEditable()) {
            return false;
        }

        final Icon icon = label.getIcon();
        if (icon == null) {
            return false;
        }

        // The hit area is the icon rectangle placed at the label's left and top insets; e.g.
        // insets left 2, top 1 and a 16x16 icon give x bounds 2 and 18 and y bounds 1 and 17,
        // checked by RangeUtil.isInRange.
        final int x0 = label.getInsets().left;
        final int y0 = label.getInsets().top;
        final Point point = e.getPoint();
        return RangeUtil.isInRange(x0, point.x, x0 + icon.getIconWidth())
            && RangeUtil.isInRange(y0, point.y, y0 + icon.getIconHeight());
    }

}

/*
 * Draws and hit-tests a 12-pixel-wide handle of the given height at a fixed position, shifted by
 * the caller's offset, and runs its action when clicked. The horizontal flag picks dx or dy as the
 * shift, and in both cases the shift is added to y only. One static button and one border, shared
 * by all handles, supply the background color and the component used for painting.
 */
package calmelio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

final class ToggleHandle {
    private static final JButton button = new JButton();
    private static final Border border = new LineBorder(Color.LIGHT_GRAY);

    private final SmartAction icon;
    private final int x, y, size;
    private final boolean horizontal;

    public ToggleHandle(int x, int y, int size, SmartAction icon,
                        boolean horizontal) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.icon = icon;
        this.horizontal = horizontal;
    }

    public final boolean contains(int x, int y, int dx, int dy) {
        int delta = horizontal ? dx : dy;
        // Edges are inclusive. With x 10, y 20, size 50 and a delta of 5, points with x from 10 to
        // 22 and y from 25 to 75 hit.
        return this.x <= x && x <= this.x + 12 && this.y + delta <= y
                && y <= this.y + this.size + delta;
    }

    public final void paint(Graphics g, int dx, int dy) {
        int delta = horizontal ? dx : dy;
        g.setColor(button.getBackground());
        g.fillRect(x, y + delta, 12, size);
        border.paintBorder(button, g, x, y + delta, 12, size);
        Icon smallIcon = icon.getSmallIcon();
        // Without an icon only the background and border are drawn.
        if (smallIcon == null) {
            return;
        }
        // Centres the icon: an 8-pixel-wide icon in a handle at x 10 is drawn from x 12.
        int iconX = x + (12 - smallIcon.getIconWidth()) / 2;
        int iconY = y + (size - smallIcon.getIconHeight()) / 2 + delta;
        smallIcon.paintIcon(button, g, iconX, iconY);
    }

    public final void handleClick(MouseEvent e) {
        // Passes on the mouse event's source and id, with no command string.
        icon.actionPerformed(new ActionEvent(e.getSource(), e.getID(), null));
    }
}

/*
 * Paints a combo box's arrow button. It first paints the flat button background, then the display
 * icon. When getInList is false, it also paints the combo's selected item with the combo's own
 * renderer, in the space beside the icon. The renderer's colours follow the button's pressed,
 * disabled or normal state. A focus ring is drawn only when the combo box itself has focus, and
 * one shared instance serves every component.
 */
package calmelio;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public final class ComboBoxUi extends FlatButtonUI {
    /**
     * createUI hands out this single instance for every component, so the class keeps no
     * per-component state.
     */
    private static final ComboBoxUi INSTANCE = new ComboBoxUi();

    public ComboBoxUi() {
    }

    public static ComponentUI createUI(JComponent component) {
        return INSTANCE;
    }

    @Override
    public final void paint(Graphics g, JComponent component) {
        super.paint(g, component);

        // The cast assumes the UI is installed only on ComboArrowButton instances; any other
        // component throws ClassCastException here.
        ComboArrowButton arrowButton = (ComboArrowButton) component;

        JComboBox comboBox = arrowButton.getComboBox();
        Icon icon = arrowButton.getDisplayIcon();
        // When getInList is true, the icon is centred on the whole button and no selected-item
        // text is painted.
        boolean editable = arrowButton.getInList();
        boolean leftToRight = comboBox.getComponentOrientation().isLeftToRight();

        Insets insets = arrowButton.getInsets();

        int width = arrowButton.getWidth() - (insets.left + insets.right);
        int height = arrowButton.getHeight() - (insets.top + insets.bottom);

        // Buttons too small to have content after insets paint nothing beyond the background, and
        // they get no focus ring either.
        if (height < 1 || width < 1) {
            return;
        }

        int left = insets.left;
        int top = insets.top;
        int bottom = top + height - 1;
        int right = left + width - 1;

        int iconWidth;
        if (icon != null) {
            iconWidth = icon.getIconWidth();
            int iconHeight = icon.getIconHeight();

            int iconX;
            int iconY;
            if (editable) {
                iconX = arrowButton.getWidth() / 2 - iconWidth / 2;
                iconY = arrowButton.getHeight() / 2 - iconHeight / 2;
            }
            else {
                // The icon sits against the right content edge in left-to-right layouts and the
                // left edge otherwise; e.g. width 100 with insets 2 and 2 gives right 97, so a
                // 10-wide icon starts at x 87.
                iconX = leftToRight ? right - iconWidth : left;
                iconY = top + (bottom - top) / 2 - iconHeight / 2;
            }

            icon.paintIcon(arrowButton, g, iconX, iconY);
        }
        else {
            iconWidth = 0;
        }

        if (!editable) {
            ListCellRenderer renderer = comboBox.getRenderer();
            boolean pressed = (arrowButton.getModel().isPressed());

            // Index -1 asks the renderer for the combo's displayed value rather than a list row,
            // and the pressed state is passed as the selected flag.
            Component component2 = renderer.getListCellRendererComponent(
                arrowButton.getListBox(),
                comboBox.getSelectedItem(),
                -1,
                pressed,
                false
            );
            component2.setFont(arrowButton.getRendererPane().getFont());

            ButtonModel buttonModel = arrowButton.getModel();
            // Armed-and-pressed, disabled and normal states get different colours; the background
            // is only replaced on opaque buttons in the first two cases.
            if ((buttonModel.isArmed()) && (buttonModel.isPressed())) {
                if (arrowButton.isOpaque()) {
                    component2.setBackground(UIManager.getColor("Button.select"));
                }
                component2.setForeground(comboBox.getForeground());
            }
            else if (!comboBox.isEnabled()) {
                if (arrowButton.isOpaque()) {
                    component2.setBackground(
                        UIManager.getColor("ComboBox.disabledBackground")
                    );
                }
                component2.setForeground(
                    UIManager.getColor("ComboBox.disabledForeground")
                );
            }
            else {
                component2.setForeground(comboBox.getForeground());
                component2.setBackground(getPressedColor());
            }

            // The renderer area loses the right inset and the icon width so the text does not
            // overlap the icon; e.g. content width 96, right inset 2 and icon 10 leave 84.
            width -= insets.right + iconWidth;
            if (leftToRight) {
                arrowButton.getRendererPane().paintComponent(
                    g,
                    component2,
                    arrowButton,
                    left,
                    top,
                    width,
                    height
                );
            }
            else {
                // In right-to-left layouts the icon is on the left, so the renderer starts after
                // it.
                arrowButton.getRendererPane().paintComponent(
                    g,
                    component2,
                    arrowButton,
                    left + iconWidth,
                    top,
                    width,
                    height
                );
            }
        }

        // Focus follows the combo box rather than the button, because the default button focus
        // painting below is suppressed.
        if (comboBox.hasFocus()) {
            paintFocusRing(g, arrowButton);
        }
    }

    /**
     * Left empty so the standard button focus indicator is never drawn.
     */
    @Override
    protected final void paintFocus(
        Graphics g,
        AbstractButton button,
        Rectangle viewRect,
        Rectangle textRect,
        Rectangle iconRect
    ) {
    }
}

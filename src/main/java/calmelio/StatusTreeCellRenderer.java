/*
 * A tree cell renderer label that takes its icon from IconProvider nodes and its text from Labeled
 * nodes or from String.valueOf. It records the selected, focused and enabled state on each call
 * and paints its own background and dashed focus border from TreeColors before the label. Its own
 * setForeground and setBackground ignore calls, so only the foreground set through super in
 * getTreeCellRendererComponent applies. Subclasses can override iconFor, textFor and tooltipFor.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.tree.TreeCellRenderer;

/**
 * A cell renderer with embedded icon and special paint.
 *
 */
public class StatusTreeCellRenderer
        extends NonValidatingLabel
        implements TreeCellRenderer {

    private final TreeColors colors = new TreeColors();

    /**
     * These flags are set by getTreeCellRendererComponent and read by paint, so painting reflects
     * the cell configured last.
     */
    private boolean enabled;
    private boolean selected;
    private boolean focused;


    public StatusTreeCellRenderer() {
        super();

        setFont(UIManager.getFont("Tree.font"));
        setHorizontalAlignment(LEFT);
        // The label is non-opaque because paint fills the background itself, only behind the text
        // area.
        setOpaque(false);
        setBorder(new EmptyBorder(0, 2, 1, 0));
    }


    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

        Icon icon = iconFor(value, expanded, sel);
        String text = textFor(value);
        Color color = colors.getTextForeground();
        String tooltip = tooltipFor(value);

        focused = hasFocus;
        selected = sel;
        enabled = tree.isEnabled();

        setText(text);
        setIcon(icon);
        setToolTipText(tooltip);
        super.setForeground(colors.getForeground(enabled, hasFocus, sel, color));
        // A disabled tree also gets the HTML color treatment through TextCellRenderer.
        if (!tree.isEnabled()) TextCellRenderer.applyHtmlColor(this);
        return this;
    }


    public final boolean isEnabled() {
        return super.isEnabled();
    }


    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }


    /**
     * Ignores calls, so outside code such as the tree cannot override the color chosen in
     * getTreeCellRendererComponent.
     */
    public final void setForeground(Color fg) {
    }


    public final void setBackground(Color bg) {
    }


    public void paint(Graphics graphics) {
        Color backgroundColor = colors.getBackground(enabled, focused, selected, null);

        int textPos = 0;
        Icon icon = getIcon();
        if (icon != null && getText() != null) {
            // The background starts after the icon and its gap.
            textPos = icon.getIconWidth() + Math.max(0, getIconTextGap() - 1);
        }

        if (backgroundColor != null) {
            graphics.setColor(backgroundColor);
            graphics.fillRect(textPos, 0, getWidth() - 1 - textPos, getHeight());
        }

        if (focused && enabled) {
            // When the look draws the focus border around the icon, the border starts at 0 instead
            // of at the text.
            if (colors.drawsFocusBorderAroundIcon()) textPos = 0;
            Color focusColor = colors.getSelectionBorderColor();
            if (focusColor != null) {
                graphics.setColor(focusColor);
                BasicGraphicsUtils.drawDashedRect(graphics, textPos, 0, getWidth() - 1 - textPos, getHeight());
            }
        }

        super.paint(graphics);
    }


    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (size != null) {
            // Adds 3 pixels of width to the label's own preferred size; a null size is returned
            // unchanged.
            size.width += 3;
        }
        return size;
    }


    /**
     * Returns the icon of the tree node if it provides one.
     *
     * @return an icon if available, or null.
     */
    protected Icon iconFor(Object tnode, boolean expanded, boolean selected) {
        if (tnode instanceof IconProvider) {
            IconProvider inode = (IconProvider) tnode;
            return inode.getIcon();
        } else {
            return null;
        }
    }


    /**
     * Creates a textual representation of the tree node: the label of
     * labeled nodes, otherwise the string value.
     *
     * @return an attempt to represent the object in a user-friendly name.
     */
    protected String textFor(Object value) {
        String text;

        if (value instanceof Labeled) {
            Labeled node = (Labeled) value;
            text = node.getLabel();
        } else {
            // String.valueOf turns a null node into the text "null".
            text = String.valueOf(value);
        }

        return text;
    }


    protected String tooltipFor(Object value) {
        return null;
    }

}

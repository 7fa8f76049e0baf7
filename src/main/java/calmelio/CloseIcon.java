/*
 * Paints a small icon onto a Drawing, using colours read from the current Swing look and feel each
 * time it paints.
 */
package calmelio;

import javax.swing.UIManager;

final class CloseIcon implements IconPainter
{
    CloseIcon(final SearchField searchField) {
        super();
    }
    
    public final void handle(final Drawing drawing) {
        // The fill colour mixes the inactive text colour with the field background through
        // PaintUtil.blend, using factor 0.43.
        drawing.setPaint(PaintUtil.blend(UIManager.getColor("TextField.inactiveForeground"), UIManager.getColor("TextField.background"), 0.43));
        drawing.fillRect(0.5, 0.5, 14.3, 14.3);
        drawing.scaleAt(1.2, 2, 2);
        drawing.restore();
        drawing.drawRect(4.9, 10.3, 10.3, 4.9);
        drawing.drawRect(4.9, 4.9, 10.3, 10.3);
    }
}

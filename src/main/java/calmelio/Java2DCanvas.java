/*
 * Draws shapes onto a Graphics2D, scaling every coordinate by a fixed line width and rounding to
 * whole pixels. clipRect and fillRect outline and fill ovals in the given box, and drawRect draws
 * a line between two points. setDashes fills a polygon with the current paint by way of an
 * offscreen image.
 */
package calmelio;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

final class Java2DCanvas implements Drawing {
    private final Graphics2D graphics;
    private final int lineWidth;

    public Java2DCanvas(Graphics2D graphics2d, int lineWidth) {
        this.graphics = graphics2d;
        this.lineWidth = lineWidth;
        // Starts with a stroke lineWidth pixels wide; scaleAt later replaces it.
        graphics2d.setStroke(new BasicStroke(lineWidth));
    }

    public final void clipRect(double x, double y, double w, double h) {
        graphics.drawOval(toPixels(x), toPixels(y), toPixels(w), toPixels(h));
    }

    public final void setPaint(Paint paint) {
        graphics.setPaint(paint);
    }

    public final void fillRect(double x, double y, double w, double h) {
        graphics.fillOval(toPixels(x), toPixels(y), toPixels(w), toPixels(h));
    }

    public final void setDashes(double[] path) {
        // Input is flat x,y pairs, so odd lengths are rejected, and fewer than three points cannot
        // form a polygon.
        Preconditions.check(path.length % 2 == 0, "");
        Preconditions.check(path.length / 2 > 2, "");
        int count = path.length / 2;
        int xs[] = new int[count];
        int ys[] = new int[count];
        int index = 0;
        for (int k = 0; k < count; k++) {
            xs[k] = this.toPixels(path[index++]);
            ys[k] = this.toPixels(path[index++]);
        }

        Polygon p = new Polygon(xs, ys, count);
        Rectangle r = p.getBounds();
        int minX = r.x;
        int maxX = r.x + r.width;
        int minY = r.y;
        int maxY = r.y + r.height;
        // The +3 adds a one-pixel margin on each side plus one for the far edge; for points
        // (0,0),(2,0),(0,2) at lineWidth 1 the bounds are 2 by 2 and the image 5 by 5.
        int width = maxX - minX + 3;
        int height = maxY - minY + 3;
        // render the polygon into an image first, then paint it with the current paint
        BufferedImage buf = new BufferedImage(width, height, 2);
        Graphics2D imageGraphics = buf.createGraphics();
        try {
            // Moves the bounding box's corner to (1,1) inside the image, leaving the margin.
            imageGraphics.translate(1 - minX, 1 - minY);
            imageGraphics.setColor(Color.BLACK);
            imageGraphics.fillPolygon(p);
            imageGraphics.setRenderingHints(graphics.getRenderingHints());
            imageGraphics.setComposite(AlphaComposite.Src);
            imageGraphics.drawPolygon(p);
            imageGraphics.setPaint(graphics.getPaint());
            // SrcIn keeps only the pixels the polygon covered and replaces their colour with the
            // main graphics' paint, so gradients or textures appear only inside the shape.
            imageGraphics.setComposite(AlphaComposite.SrcIn);
            // In the translated space this rectangle covers the whole image, from (0,0) to
            // (width,height).
            imageGraphics.fillRect(minX - 1, minY - 1, width, height);
        }
        finally {
            imageGraphics.dispose();
        }
        // Drawn at the same offset that was subtracted, so the shape lands at its original pixel
        // position.
        graphics.drawImage(buf, minX - 1, minY - 1, null);
    }

    public final void restore() {
        // With the Clear composite, later drawing erases pixels instead of painting them.
        graphics.setComposite(AlphaComposite.Clear);
    }

    public final void scaleAt(double width, int cap, int join) {
        // Width is a multiple of lineWidth, e.g. lineWidth 2 and width 1.5 give 3.0; the cap is
        // fixed at value 2, BasicStroke.CAP_SQUARE, and join is passed through.
        graphics.setStroke(new BasicStroke((float)((double)lineWidth * width), 2, join));
    }

    public final void drawRect(double x, double y, double w, double h) {
        graphics.drawLine(toPixels(x), toPixels(y), toPixels(w), toPixels(h));
    }

    private int toPixels(double d) {
        // E.g. lineWidth 3 and d 0.5 give 1.5, which rounds to 2.
        return (int)Math.round(d * (double)lineWidth);
    }
}

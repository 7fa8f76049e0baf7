/*
 * A contract for drawing a frame on a Graphics, in a six-int form and a detailed eight-int form.
 */
package calmelio;

import java.awt.Graphics;

public interface FrameRenderer {

    void drawFrame(final Graphics p0, final int p1, final int p2, final int p3, final int p4, final int p5,
                    final int p6);

    void drawFrameDetailed(final Graphics p0, final int p1, final int p2, final int p3, final int p4, final int p5,
                    final int p6, final int p7, final int p8);
}

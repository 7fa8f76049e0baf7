/*
 * Label base whose validate, revalidate and both repaint overloads are empty final methods, so
 * calls to them request no layout or painting. toString joins the icon and the text with a space.
 */
package calmelio;

import java.awt.Rectangle;

public abstract class NonValidatingLabel extends TruncatingLabel {
    protected NonValidatingLabel() {
    }

    public final void validate() {
    }

    public final void revalidate() {
    }

    public final void repaint(long tm, int x, int y, int width, int height) {
    }

    public final void repaint(Rectangle r) {
    }

    public String toString() {
        return new StringBuffer().append(getIcon()).append(" ").append(getText()).toString();
    }
}

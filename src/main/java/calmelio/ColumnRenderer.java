/*
 * Contract for one annotation-view column: paints a line's cell, reports its width and gives the
 * cell's text.
 */
package calmelio;

import java.awt.Graphics;

public interface ColumnRenderer {
  public abstract void paintCell(AnnotationView view, TextBlockLine line, Graphics graphics, int i);

  public abstract int columnWidth(AnnotationView view);

  public abstract String cellText(TextBlockLine line);
}

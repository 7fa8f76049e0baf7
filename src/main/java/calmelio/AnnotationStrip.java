package calmelio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.lang.reflect.Method;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ScrollBarUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Narrow strip beside the annotated text that paints a colored line for each
 * row, mapping the text lines onto the vertical scroll bar track.
 */
public final class AnnotationStrip extends JComponent implements EditorChangeListener {
   private final EditorViewport model;
   /**
    * The three arrays below are indexed by pixel row of this component and share one length. They
    * are rebuilt on every paint and stay null before the first paint or after clearRows.
    */
   private TextBlockLine[] rows;
   private Color[] topColors;
   private Color[] bottomColors;

   /**
    * Creates the strip for the given viewport.
    *
    * @param model the editor to render the strip for.
    */
   public AnnotationStrip(EditorViewport model) {
      Preconditions.requireNonNull(model);
      this.model = model;

      LinePointerAdapter.install(this);

      // Registering with the editor makes editor refreshes call refresh(), which repaints the
      // strip.
      model.getEditor().addListener(this);
   }

   public final void refresh() {
      repaint();
   }

   /**
    * Returns 8x50.
    *
    * @return the preferred size.
    */
   public final Dimension getPreferredSize() {
      return new Dimension(8, 50);
   }

   /**
    * The minimum equals the preferred size, so a layout cannot squeeze the strip below 8x50.
    */
   public final Dimension getMinimumSize() {
      return getPreferredSize();
   }

   protected final void paintComponent(Graphics graphics) {
      super.paintComponent(graphics);

      Editor editor = model.getEditor();

      // Nothing to paint without lines.
      if (editor.getDocument().getBuffer().getLineCount() <= 0) {
         return;
      }

      // The bounds of the vertical scroll bar track.
      Rectangle rectangle = getTrackBounds();

      JScrollBar verticalScrollBar = model.getScrollPane().getVerticalScrollBar();

      // y is the top of the track in this component's coordinates, used as the offset of the
      // mapping.
      int y;
      if (!verticalScrollBar.isVisible()) {
         // Without a visible scroll bar measure from the top of the viewport.
         Point point = SwingUtilities.convertPoint(model, 0, 0, this);
         y = point.y + rectangle.y;
      } else {
         // Measure from the top of the scroll bar.
         Point point = SwingUtilities.convertPoint(verticalScrollBar, 0, 0, this);
         y = point.y + rectangle.y;
      }

      // The height of the annotated text.
      int height = editor.getHeight();

      // Create a mapper from text to strip.
      ScrollMapping scrollMapping = new ScrollMapping(y, rectangle.height, height);

      setModelRange(editor, scrollMapping);

      renderModelRange(graphics);
   }

   /**
    * Returns the viewport this strip belongs to.
    *
    * @return the viewport.
    */
   public final EditorViewport getModel() {
      return model;
   }

   /**
    * Returns null for indexes outside the map built by the last paint, and always before the first
    * paint.
    */
   public final TextBlockLine getRow(int index) {
      if (rows == null || index < 0 || index >= rows.length) {
         return null;
      }
      return rows[index];
   }

   public final void clearRows() {
      rows = null;
      topColors = null;
      bottomColors = null;
   }

   private void setModelRange(Editor editor, ScrollMapping scrollMapping) {
      // The layout of the text rows.
      LineLayout layout = editor.getLineLayout();

      // The node manager to lookup node status information.
      NodeStatusProvider statusProvider = editor.getDocument().getSource().getResource();

      // Create the maps.
      int size = scrollMapping.getOffset() + scrollMapping.getExtent();
      // Sized to cover every pixel row from this component's top to the end of the track: with
      // getOffset() 12 and getExtent() 300 the arrays hold 312 entries.
      rows = new TextBlockLine[size];
      topColors = new Color[size];
      bottomColors = new Color[size];

      LineRootElement lines = editor.getDocument().getBuffer();
      // The range ends at count - 1; paintComponent returns early for an empty text, so the end is
      // never negative.
      List list = lines.getLineRange(0, lines.getLineCount() - 1);

      for (int i = 0; i < list.size(); i++) {
         TextBlockLine line = (TextBlockLine)list.get(i);

         // Get the rows this line occupies.
         int rowTop = layout.rowTop(i);
         int rowBottom = layout.rowBottom(i);

         // Get the map indexes for the line.
         int indexTop = scrollMapping.toIndex(rowTop);
         int indexBottom = scrollMapping.toIndex(rowBottom);

         // Is this line the first of a block with the same node value?
         boolean top = i == 0 || ((TextBlockLine)list.get(i - 1)).getNodeValue() != line.getNodeValue();

         // Is this line the last of a block with the same node value?
         boolean bottom = i == list.size() - 1 || ((TextBlockLine)list.get(i + 1)).getNodeValue() != line.getNodeValue();

         // The block boundaries above compare node values by identity, not equals. The top and
         // bottom statuses are asked for with those boundary flags.
         ColorShades statusFor = statusProvider.getStatus(line);
         ColorShades statusForTop = statusProvider.getStatusForced(line, top);
         ColorShades statusForBottom = statusProvider.getStatusFor(line, bottom);

         // Every index the line covers is filled; when several lines map to the same pixel row,
         // the later line overwrites the earlier one.
         for (int j = indexTop; j <= indexBottom; j++) {
            // Save line for line mapping.
            rows[j] = line;

            // Save statusFor for the basic line coloring.
            if (statusFor != null) {
               topColors[j] = statusFor.getBaseColor();
               bottomColors[j] = statusFor.getDarkColor();
            }
         }

         // Save status for top.
         if (statusForTop != null) {
            // Top and bottom statuses are stored after the fill, so they replace the base colors
            // at the line's end rows. Bottom is written last, so it wins when both ends share one
            // index.
            topColors[indexTop] = statusForTop.getBaseColor();
            bottomColors[indexTop] = statusForTop.getDarkColor();
         }

         // Save status for bottom.
         if (statusForBottom != null) {
            topColors[indexBottom] = statusForBottom.getBaseColor();
            bottomColors[indexBottom] = statusForBottom.getDarkColor();
         }
      }
   }

   private void renderModelRange(Graphics graphics) {
      // Each colored row draws its top color at y = i and its dark color one pixel lower and one
      // pixel to the right. The next colored row paints over that dark line except its rightmost
      // pixel.
      int width = getWidth();

      // Render every row.
      for (int i = 0; i < topColors.length; i++) {
         Color topColor = topColors[i];
         Color bottomColor = bottomColors[i];

         // Does a color exist?
         if (topColor != null) {
            // Yes, paint it.
            graphics.setColor(bottomColor);
            graphics.drawLine(1, i + 1, width - 1, i + 1);
            graphics.setColor(topColor);
            graphics.drawLine(0, i, width - 2, i);
         } else {
            // Colors are always stored in pairs, so an empty top color must come with an empty
            // bottom color.
            Preconditions.check(bottomColor == null, "");
         }
      }
   }

   /**
    * Reads the track bounds of the scroll bar UI by reflection.
    */
   private Rectangle getTrackBounds() {
      // The track bounds come from the protected getTrackBounds method of BasicScrollBarUI. A
      // hidden scroll bar, or any failure of the reflective call, such as a UI that does not
      // extend BasicScrollBarUI, falls back to the full view height starting at 0.
      JScrollBar verticalScrollBar = model.getScrollPane().getVerticalScrollBar();

      if (!verticalScrollBar.isVisible()) {
         return new Rectangle(0, 0, 0, model.getViewRect().height);
      } else {
         try {
            ScrollBarUI scrollBarUI = verticalScrollBar.getUI();

            // The method is looked up on BasicScrollBarUI itself, so the call also works on UIs
            // that subclass it.
            Method method =
               getComponentType().getDeclaredMethod("getTrackBounds");

            method.setAccessible(true);

            Rectangle trackBounds =
               (Rectangle)method.invoke(scrollBarUI);

            return trackBounds;
         } catch (Exception e) {
            return new Rectangle(0, 0, 0, model.getViewRect().height);
         }
      }
   }

   /**
    * Cached lookup of BasicScrollBarUI.class; the unsynchronized lazy init at most repeats the
    * same lookup.
    */
   private static Class componentType;

   private static Class getComponentType() {
      Class componentType = AnnotationStrip.componentType;

      if (componentType == null) {
         // The component type of a BasicScrollBarUI array is BasicScrollBarUI.
         componentType =
            (new BasicScrollBarUI[0]).getClass().getComponentType();

         AnnotationStrip.componentType = componentType;
      }

      return componentType;
   }
}

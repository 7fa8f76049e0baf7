package calmelio;

import java.awt.FontMetrics;

/**
 * This class is used to query the line layout of this document.  These
 * queries can be used to implement a line annotation bar.
 */
public final class LineLayout
{
    /**
     * All rows have the same height, taken from the editor font's metrics when this object is
     * created.
     */
    private final LineRootElement rowMap;
    private final FontMetrics fontMetrics;
    private final AnnotationView layout;


    public LineLayout (Editor editor, AnnotationView layout)
    {
        this.layout = layout;
        this.rowMap = editor.getDocument().getBuffer();
        this.fontMetrics = editor.getFontMetrics(editor.getFont());
    }


    /**
     * Return the text block for the given y
     * @param y int
     * @return TextBlockLine
     */
    public final TextBlockLine rowAt (int y)
    {
        // Integer division: with a height of 15, y = 44 gives row 2.
        int row = y / fontMetrics.getHeight();
        return rowMap.getLine(row);
    }


    /**
     * Returns the top row y for line 'row'
     * @param row int
     * @return int
     */
    public final int rowTop (int row)
    {
        return row * fontMetrics.getHeight();
    }


    public final int rowTopOf (TextBlockLine line)
    {
        return rowTop(rowMap.indexOfLine(line));
    }


    /**
     * Returns the y for the bottom of this line
     * @param row int
     * @return int
     */
    public final int rowBottom (int row)
    {
        // The bottom is inclusive: row 2 with a height of 15 gives 44, one pixel above where row 3
        // starts (45).
        return (row + 1) * fontMetrics.getHeight() - 1;
    }


    public final int rowBottomOf(TextBlockLine line)
    {
        return rowBottom(rowMap.indexOfLine(line));
    }


    /**
     * Return the bottom y of the second line of the given pair
     * @param pair LinePair
     * @return int
     */
    public final int itemTop(LinePair pair)
    {
        return rowBottomOf(pair.getSecond());
    }


    /**
     * Return the top y of the first line of the given pair
     * @param pair LinePair
     * @return int
     */
    public final int itemBottom(LinePair pair)
    {
        return rowTopOf(pair.getFirst());
    }


    /**
     * Find the y location of the first row of the item
     * @param item ListedItem
     * @param res LineRootElement
     * @return int
     */
    public final int findTop(ListedItem item, LineRootElement res)
    {
        // The item's own pair gives the top of its first line. Otherwise the bottom of the nearest
        // earlier item that has a pair is used, and 0 if there is none.
        LinePair pair = TextNavigation.getChangePair(item, res);
        
        if (pair != null)
          {
              return itemBottom(pair);
          }
  
          ListedItem prev = item;
          while ((prev = item.getOwner().previous(prev)) != null)
          {
              pair = TextNavigation.getChangePair(prev, res);
              if (pair != null)
              {
                  return itemTop(pair);
              }
          }
  
          return 0;
    }


    /**
     * Find the y location of the bottom row of the item
     * @param item ListedItem
     * @param element LineRootElement
     * @return int
     */
    public final int findBottom(ListedItem item, LineRootElement element)
    {
        // Falls back to the top of the next item that has a pair, and then to findTop.
        LinePair pair = TextNavigation.getChangePair(item, element);
        if (pair != null)
        {
            return rowBottomOf(pair.getSecond());
        }

        ListedItem next = item;
        while ((next = item.getOwner().next(next)) != null)
        {
            pair = TextNavigation.getChangePair(next, element);
            if (pair != null)
            {
                return rowTopOf(pair.getFirst());
            }
        }

        return findTop(item, element);
    }


    /**
     * Get the x-start coordinate for the given column
     * @param b TextBlockLine
     * @param column (starting with 0)
     * @return int
     */
    public final int columnStart(TextBlockLine b, int column)
    {
        return layout.getPainter().measureWidth(b.computeOffsets(), column);
    }


    /**
     * Get the x-end coordinate for the given column
     * @param b TextBlockLine
     * @param column int (starting with 0)
     * @return int
     */
    public final int columnEnd(TextBlockLine b, int column)
    {
        // Inclusive end, one pixel before the next column starts.
        return layout.getPainter().measureWidth(b.computeOffsets(), column + 1) - 1;
    }
}

/*
 * Offers to copy one intra-line change from a source editor into the matching line of a side
 * editor. The constructor does all the matching and leaves the action enabled only when it found a
 * target range and replacement text; performAction then swaps that range. Nothing is found when
 * start and end differ or when the side document is not modified.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

import javax.swing.text.BadLocationException;

final class InnerLineChangeAction
  extends SmartAction
{
  private static final Logger2 LOG = ProviderRegistry.lookup("q.compare.applyInnerLineChange");

  private final Editor sideView;
  private ManagedDocument    document;
  /**
   * -1 means no change matched; the enabled test checks for it.
   */
  private int          changeStart  = -1;
  private int          changeLength;
  private String       replacement;

  public InnerLineChangeAction(String pText, Editor pSource, Editor pSide,
                               int pStart, int pEnd,
                               boolean pTakeLeft)
  {
    sideView = pSide;
    setName(pText);

    if (pStart == pEnd)
    {
      ManagedDocument src  = pSource.getDocument();
      ManagedDocument side = pSide.getDocument();

      LineRootElement root1 = src.getBuffer();
      document = side;
      if (document.isModified())
      {
	LineRootElement root2 = document.getBuffer();
	// Finds the diff block that owns the caret line and checks that the line lies between the
	// block's first and last lines.
	DiffTextLine line  = (DiffTextLine) Preconditions.requireNonNull(root1.getLineAt(pStart));
	int             line1 = root1.indexOfLine(line);

	DiffBlock         diff1 = (DiffBlock) line.getNodeValue();
	int             line2 = root1.indexOfLine(root1.findLine(diff1));
	int             line3 = root1.indexOfLine(root1.findLastLine(diff1));
	Preconditions.check(RangeUtil.isInRange(line2, line1, line3), "");

	DiffBlock        diff2  = diff1.getPartner();
	DiffTextLine     from   = (DiffTextLine) root2.findLine(diff2);
	DiffTextLine     to     = (DiffTextLine) root2.findLastLine(diff2);
	// The corresponding side line is only derived when the partner block spans as many lines, so
	// line offsets within the block carry over one to one.
	if ( (from != null) && (to != null) &&
	      (line3 - line2 == root2.indexOfLine(to) - root2.indexOfLine(from)) )
	{
          DiffTextLine    line3a = (DiffTextLine) Preconditions.requireNonNull(root2.getLine(root2.indexOfLine(from) + line1 - line2));
          List            diffs  = line.getItems();
          if (diffs != null)
          {
            int             ofs2       = line.getStartOffset();
            for (Iterator it = diffs.iterator(); it.hasNext(); )
            {
              DiffChange nextDiff = (DiffChange) it.next();
              // The caret column is pStart minus the line start, e.g. 105 minus 100 gives column
              // 5; it is tested against the chosen side's change start and its end plus one.
              if (RangeUtil.isInRange((pTakeLeft) ? nextDiff.getLeftStart()
                                              : nextDiff.getRightStart(),
                                        pStart - ofs2,
                                        (pTakeLeft) ? (nextDiff.getLeftEnd() + 1)
                                                : (nextDiff.getRightEnd() + 1)))
              {
                String replace = line.computeOffsets();

                if (pTakeLeft)
                {
                  // Taking left replaces the right-side span in the side line with the left-side
                  // text; e.g. right start 4 with length 2 and left 3 to 6 replace 2 characters at
                  // line offset 4 with 4 characters.
                  changeStart  = line3a.getStartOffset() + nextDiff.getRightStart();
                  changeLength = nextDiff.getRightLength();
                  replacement  = replace.substring(nextDiff.getLeftStart(), nextDiff.getLeftEnd() + 1);
                }
                else
                {
                  changeStart  = line3a.getStartOffset() + nextDiff.getLeftStart();
                  changeLength = nextDiff.getLeftLength();
                  replacement  = replace.substring(nextDiff.getRightStart(), nextDiff.getRightEnd() + 1);
                }
                // Only the first matching change is used.
                break;
              }
            }
          }
	}
      }
    }
    setEnabled((document != null) && (changeStart >= 0) && (replacement != null));
  }

  public final void performAction()
  {
    Preconditions.requireNonNull(document);

    try
    {
      sideView.setCaretPosition(changeStart);
      // Removing and then inserting at the same offset replaces the span; a bad offset is logged
      // instead of thrown.
      document.remove(changeStart, changeLength);
      document.insertString(changeStart, replacement, null);
    }
    catch (BadLocationException b)
    {
      LOG.error(b);
    }
  }
}

/*
 * Walks a Swing Document's characters backwards from a start offset, reading text in chunks of at
 * most 100 characters into a reusable Segment. position counts the characters still before the
 * cursor, so previous() returns the character at position - 1 and then decrements it; callers
 * check hasPrevious() first. seek() moves the cursor, keeping the loaded chunk when the new offset
 * lies inside it and dropping it otherwise so the next previous() reloads.
 */
package calmelio;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Segment;

public final class BackwardDocumentIterator {

  private static final int SEGMENT_SIZE = 100;

  private final Document document;

  private int position;

  private Segment segment;

  /**
   * Document offset of the loaded chunk's first character; -1 until the first load.
   */
  private int segmentStart = -1;

  private BackwardDocumentIterator(final Document document) {
    super();
    Preconditions.requireNonNull(document);
    this.document = document;
  }

  public BackwardDocumentIterator(final Document document, final int position) {
    this(document);
    Preconditions.check(position >= 0 && position <= document.getLength(), "");
    this.position = position;
  }

  public final boolean hasPrevious() {
    return position > 0;
  }

  /**
   * Example: length 250 and start 250 load [150, 250) and return char 249; after 99 more calls the
   * index sits at the chunk start, so the next call loads [50, 150).
   */
  public final char previous() {
    if (this.segment == null) {
      this.segment = new Segment();
      // Non-partial return makes getText deliver the whole requested range in this one segment.
      this.segment.setPartialReturn(false);
      loadSegment();
      --position;
      return segment.last();
    }
    if (segment.getIndex() == segment.getBeginIndex()) {
      loadSegment();
      --position;
      return segment.last();
    }
    --position;
    return segment.previous();
  }

  public final void seek(final int n) {
    // The upper bound is exclusive here, unlike the constructor's.
    Preconditions.check(n >= 0 && n < document.getLength(), "");
    position = n;
    if (segment == null) {
      return;
    }
    if (n < segmentStart || n >= segmentStart + segment.count) {
      segment = null;
      return;
    }
    // If n equals segmentStart the index lands on the begin index, so the next previous() loads
    // the chunk ending at n.
    segment.setIndex(n - segmentStart + segment.offset);
  }

  private void loadSegment() {
    try {
      // The chunk ends just before the cursor and starts up to 100 characters earlier, clamped at
      // 0.
      segmentStart = Math.max(position - SEGMENT_SIZE, 0);
      document.getText(segmentStart, position - segmentStart, this.segment);
    } catch (BadLocationException ex) {
      throw new AppRuntimeException(ex);
    }
  }
}

/*
 * One undoable unit of line edits for a text insertion or removal covering length characters at
 * offset. redo() applies the edits in order and undo() reverts them in reverse. Each call is
 * bracketed by a begin call and fireEvent() on the document's change tracker, and then moves the
 * caret. mergeWith() lets a newer group fold its edits into an earlier one, so successive typing
 * or deleting undoes as one step.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class TextEditGroup {

  private final List edits;

  private final boolean insert;

  private int offset;

  private int length;

  private final Editor editor;

  /**
   * Set by mergeWith when this insertion follows a removal at the same offset; redo then leaves
   * the caret alone.
   */
  private boolean skipCaret;

  /**
   * Set together with skipCaret; undo then leaves the caret alone.
   */
  private boolean superseded;

  public TextEditGroup(final Editor editor, final DocumentChangeEvent documentChangeEvent, final boolean insert) {
    super();
    this.editor = editor;
    this.edits = new ArrayList(documentChangeEvent.getEdits());
    this.insert = insert;
    this.offset = documentChangeEvent.getOffset();
    this.length = documentChangeEvent.getLength();
  }

  public final boolean redo(final LineRootElement lineRootElement) {
    final DocumentChangeTracker documentChangeTracker;

    documentChangeTracker = editor.getDocument().getListeners();
    if (insert) {
      documentChangeTracker.beginInsert(offset, length);
    } else {
      documentChangeTracker.beginRemove(offset, length);
    }
    try {
      for (final Iterator iterator = edits.iterator(); iterator.hasNext();) {
        ((LineChange) iterator.next()).apply(lineRootElement);
      }
    } finally {
      // fireEvent runs in finally, so a begun event is finished even when an edit throws.
      documentChangeTracker.fireEvent();
    }
    // Returns true when the caret was left in place and false when it was moved.
    if (skipCaret) {
      return true;
    }
    if (insert) {
      // Example: inserting 3 characters at 10 leaves the caret at 13.
      editor.setCaretPosition(offset + length);
    } else {
      // A removal of the last lines starts past the new end, as its first line's newline went too.
      editor.setCaretPosition(Math.min(offset, editor.getDocument().getLength()));
    }
    return false;
  }

  public final boolean undo(final LineRootElement lineRootElement) {
    final DocumentChangeTracker documentChangeTracker;

    documentChangeTracker = editor.getDocument().getListeners();
    if (insert) {
      documentChangeTracker.beginRemove(offset, length);
    } else {
      documentChangeTracker.beginInsert(offset, length);
    }
    try {
      // Edits are undone last to first, the mirror of redo's order.
      for (int i = edits.size() - 1; i >= 0; --i) {
        ((LineChange) edits.get(i)).undo(lineRootElement);
      }
    } finally {
      documentChangeTracker.fireEvent();
    }
    if (superseded) {
      return true;
    }
    if (insert) {
      editor.setCaretPosition(offset);
    } else {
      // Undoing a removal selects the restored text.
      editor.select(offset, offset + length);
    }
    return false;
  }

  /**
   * Merges this newer group into the earlier group passed in; on true the earlier group holds both
   * edit lists, and this group can be dropped.
   */
  public final boolean mergeWith(final TextEditGroup textEditGroup) {
    if (textEditGroup.superseded) {
      return false;
    }
    if (textEditGroup.insert && insert) {
      if (textEditGroup.hasRepeatedEdits()) {
        return false;
      }
      if (hasRepeatedEdits()) {
        return false;
      }
      // Only contiguous insertions merge. Example: an earlier insert at 10 of length 2 and this
      // insert of length 1 at 12 become one group at 10 of length 3.
      if (textEditGroup.offset + textEditGroup.length != offset) {
        return false;
      }
      final boolean transferred = transferEdits(textEditGroup);
      Preconditions.check(transferred, "");
      textEditGroup.edits.addAll(edits);
      textEditGroup.length += length;
      return true;
    } else if (!textEditGroup.insert && !insert) {
      if (textEditGroup.hasRepeatedEdits()) {
        return false;
      }
      if (hasRepeatedEdits()) {
        return false;
      }
      // A zero length would make both tests below true at once.
      if (length == 0) {
        return false;
      }
      final boolean sameStart;
      final boolean adjacentEnd;

      sameStart = textEditGroup.offset == offset;
      // Example for adjacentEnd: an earlier removal at 10 and this removal of 1 at 9 give 9 + 1 =
      // 10, so the merged group starts at 9.
      adjacentEnd = textEditGroup.offset == offset + length;
      if (sameStart || adjacentEnd) {
        Preconditions.check(sameStart != adjacentEnd, "");
        if (!transferEdits(textEditGroup)) {
          return false;
        }
        textEditGroup.edits.addAll(edits);
        if (adjacentEnd) {
          Preconditions.check(textEditGroup.offset >= length, "");
          textEditGroup.offset = offset;
        }
        textEditGroup.length += length;
        return true;
      }
      return false;
    } else if (!textEditGroup.insert && insert) {
      if (textEditGroup.hasRepeatedEdits()) {
        return false;
      }
      // For an insertion at the offset of an earlier removal, matching edits are cancelled. This
      // group stays separate (false) but no longer moves the caret on redo or undo.
      if (textEditGroup.offset != offset) {
        return false;
      }
      final boolean transferred = transferEdits(textEditGroup);
      Preconditions.check(transferred, "");
      superseded = true;
      skipCaret = true;
      return false;
    } else {
      return false;
    }
  }

  /**
   * Adds line edits that undo reverts before, and redo applies after, the group's own.
   */
  public final void append(final List lineChanges) {
    edits.addAll(lineChanges);
  }

  // drops the other group's trailing edits that this group's leading edits cancel
  private boolean transferEdits(final TextEditGroup textEditGroup) {
    // The loop keeps at least one edit in each list; the result tells whether any pair was
    // dropped.
    boolean transferred = false;

    while (textEditGroup.edits.size() > 1 && edits.size() > 1) {
      final LineChange last = (LineChange) CollectionHelper.getLast(textEditGroup.edits);
      if (!((LineChange) edits.get(0)).sameAs(last)) {
        break;
      }
      textEditGroup.edits.remove(textEditGroup.edits.size() - 1);
      edits.remove(0);
      transferred = true;
    }
    return transferred;
  }

  /**
   * True when any adjacent pair of edits reports differsIndex; empty or single-edit lists give
   * false.
   */
  private boolean hasRepeatedEdits() {
    LineChange previous;

    previous = null;
    for (final Iterator iterator = edits.iterator(); iterator.hasNext();) {
      final LineChange current = (LineChange) iterator.next();
      if (previous != null && current.differsIndex(previous)) {
        return true;
      }
      previous = current;
    }
    return false;
  }
}

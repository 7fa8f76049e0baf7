/*
 * A plain text document whose content is fixed at construction. Every later insert, remove or
 * replace is overridden as a no-op, as are the update hooks.
 */
package calmelio;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** Document with fixed text that ignores all modifications. */
final class ReadOnlyDocument extends PlainDocument {
  public ReadOnlyDocument(String text) {
    try {
      // Calls super directly because the overridden insertString below discards text; without
      // super the document would stay empty.
      super.insertString(0, text, null);
    } catch (BadLocationException e) {
      throw new AppRuntimeException(e);
    }
  }

  /**
   * Edits from text components are silently dropped here instead of raising an error.
   */
  public final void insertString(int offs, String str, AttributeSet a) {
  }

  public final void remove(int offs, int len) {
  }

  public final void replace(int offset, int length, String text, AttributeSet attrs) {
  }

  protected final void insertUpdate(AbstractDocument.DefaultDocumentEvent chng, AttributeSet attr) {
  }

  protected final void removeUpdate(AbstractDocument.DefaultDocumentEvent chng) {
  }
}

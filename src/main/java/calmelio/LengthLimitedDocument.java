/*
 * Plain text document capped at maxLength characters.
 */
package calmelio;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public final class LengthLimitedDocument extends PlainDocument
{
  private final int   maxLength;

  public LengthLimitedDocument(int maximum)
  {
    super();
    maxLength = maximum;
  }

  public final void insertString(int offs, String string, AttributeSet attributes)
  throws BadLocationException
  {
    int     length;
    
    if (string == null)
    {
      return;
    }
    // A full document beeps and drops the whole insert. Otherwise the insert is cut to the
    // remaining room without a beep: with max 10, current length 7 and 5 new characters, only the
    // first 3 go in.
    if (getLength() >= maxLength)
    {
      Toolkit.getDefaultToolkit().beep();
    }
    else
    {
      length = RangeUtil.clamp(0, this.maxLength - getLength(), string.length());
      super.insertString(offs, string.substring(0, length), attributes);
    }
  }
}

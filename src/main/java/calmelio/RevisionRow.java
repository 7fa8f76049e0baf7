/*
 * Mutable row pairing a fixed number and revision with start and end indices and a selection flag,
 * all set after construction. toString prints the revision's text followed by the number in
 * parentheses, for example a revision text followed by " (3)".
 */
package calmelio;

final class RevisionRow
{
  private final int number;

  private final SignedName revision;

  /**
   * Both indices stay 0 until set.
   */
  private int startIndex;

  private int endIndex;

  private boolean selected;

  public RevisionRow(int number, SignedName revision)
  {
    this.number = number;
    this.revision = revision;
  }

  public final String toString()
  {
    return new StringBuffer().append(revision).append(" (").append(number).append(")").toString();
  }

  public final int getNumber()
  {
    return number;
  }

  public final SignedName getRevision()
  {
    return revision;
  }

  public final boolean isSelected()
  {
    return selected;
  }

  public final void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  public final int getEndIndex()
  {
    return endIndex;
  }

  public final void setEndIndex(int endIndex)
  {
    this.endIndex = endIndex;
  }

  public final int getStartIndex()
  {
    return startIndex;
  }

  public final void setStartIndex(int startIndex)
  {
    this.startIndex = startIndex;
  }
}

/*
 * Static helpers for moving through lines whose node values mark the change each line belongs to.
 * Line neighbours are compared by identity, and a change's first and last lines are found and
 * checked against each other.
 */
package calmelio;

public final class TextNavigation
{
  public static boolean hasPreviousDifferent(TextBlockLine line, LineRootElement model)
  {
    int index = model.indexOfLine(line) - 1;
    // A first line counts as having a different predecessor. Otherwise the node values are
    // compared with != (identity, not equals), and hasNextDifferent treats the last line the same
    // way.
    return !(index >= 0) ? true : line.getNodeValue() != model.getLine(index).getNodeValue();
  }

  public static boolean hasNextDifferent(TextBlockLine line, LineRootElement model)
  {
    int index = model.indexOfLine(line) + 1;
    return !(index < model.getLineCount()) ? true : line.getNodeValue() != model.getLine(index).getNodeValue();
  }

  public static boolean hasChange(Rankable change, LineRootElement model)
  {
    Preconditions.requireNonNull(change);

    TextBlockLine begin = model.findLine(change);
    return begin != null;
  }

  public static LinePair getChangePair(Rankable change, LineRootElement model)
  {
    Preconditions.requireNonNull(change);

    TextBlockLine begin = model.findLine(change);
    TextBlockLine end = model.findLastLine(change);

    // If either end is missing, both must be missing; when that holds, the method returns null.
    if ((begin == null) || (end == null))
    {
      Preconditions.check(begin == null, "");
      Preconditions.check(end == null, "");
      return null;
    }

    // A found pair must run forward in offset order, and both lines must carry this very change
    // object.
    Preconditions.check(begin.getStartOffset() <= end.getStartOffset(), "");
    Preconditions.check(begin.getNodeValue() == change, "");
    Preconditions.check(end.getNodeValue() == change, "");

    return new LinePair(begin, end);
  }
}

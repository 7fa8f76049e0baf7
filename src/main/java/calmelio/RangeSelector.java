/*
 * Turns a diff run into a list of change entries. During computeResult the runner reports index
 * ranges through onBoundsChanged, and each index is mapped through the metrics and flagged once in
 * the left or right array. MatchRangeBuilder then reads both arrays; for the entries it requests,
 * makeFirst yields null and makeSecond wraps the four indices in a DiffChange.
 */
package calmelio;

import java.util.List;

/**
 * Marks the left and right indices reported by a Myers diff run, then passes both arrays to
 * MatchRangeBuilder, with this as the factory for result entries.
 */
public final class RangeSelector
  implements BoundsListener, QuadFactory
{
  private final IntRange source;

  private final Metrics mapping;

  private final boolean[] leftSelected;

  private final boolean[] rightSelected;

  private final int maxCount;

  public RangeSelector(IntRange source, Metrics mapping)
  {
    // With no limit given, maxCount is Integer.MAX_VALUE.
    this(source, mapping, 2147483647);
  }

  public RangeSelector(IntRange source, Metrics mapping, int maxCount)
  {
    Asserts.requireNonNull(source);
    Asserts.requireNonNull(mapping);

    this.source = source;
    this.mapping = mapping;

    // The flags are indexed by mapped positions, so the array sizes come from the metrics' left
    // and right counts.
    leftSelected = new boolean[mapping.countLeft()];
    rightSelected = new boolean[mapping.countRight()];
    this.maxCount = maxCount;
  }

  public final void onBoundsChanged(int fromLeft, int toLeft, int fromRight, int toRight)
  {
    for (int k = fromLeft; k <= toLeft; k++)
    {
      // Bounds are inclusive, so fromLeft 2 and toLeft 4 flag the mapped positions of 2, 3 and 4;
      // a position already flagged fails the check.
      Asserts.check(!leftSelected[mapping.mapLeft(k)], "");

      leftSelected[mapping.mapLeft(k)] = true;
    }

    for (int k = fromRight; k <= toRight; k++)
    {
      Asserts.check(!rightSelected[mapping.mapRight(k)], "");

      rightSelected[mapping.mapRight(k)] = true;
    }
  }

  public final Object makeFirst(int i, int j, int k, int l)
  {
    return null;
  }

  public final Object makeSecond(int i, int j, int k, int l)
  {
    return new DiffChange(i, j, k, l);
  }

  public final List computeResult() throws DiffException
  {
    // The flags are never cleared, so a second call on the same instance would report the same
    // positions again and fail the check in onBoundsChanged.
    MyersDiffRunner runner = new MyersDiffRunner(source, this, maxCount);
    runner.run();

    return MatchRangeBuilder.diff(leftSelected, rightSelected, this);
  }
}

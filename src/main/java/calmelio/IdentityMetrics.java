/*
 * A Metrics that maps every left and right index to itself and reports the two counts given at
 * construction: start as the left count and end as the right.
 */
package calmelio;

public final class IdentityMetrics
  implements Metrics
{
  private final int start;
  private final int end;

  public IdentityMetrics(int start, int end)
  {
    this.start = start;
    this.end = end;
  }

  public final int mapLeft(int left)
  {
    return left;
  }

  public final int mapRight(int right) {
    return right;
  }

  public final int countLeft() {
    return this.start;
  }

  public final int countRight() {
    return this.end;
  }
}

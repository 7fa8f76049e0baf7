/*
 * Treats a set of filters as one matcher that accepts only when every filter accepts. The filters
 * are walked through a ProgressIterator that is fed the caller's listener, and each filter
 * receives the output, the connection log and the shared context.
 */
package calmelio;

import java.util.Collection;

public final class FilterChain implements ChangeMatcher {
  private final Collection filters;
  private final ResultHandler3 context;

  public FilterChain(Collection filters, ResultHandler3 context) {
    Preconditions.requireNonNull(filters);
    Preconditions.requireNonNull(context);
    this.filters = filters;
    this.context = context;
  }

  public final boolean matches(DoubleListener listener, Selectable output, ConnectionLog refreshable) {
    boolean result = true;
    ProgressIterator progress = new ProgressIterator(filters, listener);
    while (progress.hasNext()) {
      QueryRunner filter = (QueryRunner) progress.next();
      boolean temp = filter.runWithDefault(progress, output, refreshable, context);
      // The non-short-circuit & still runs every filter after a rejection; for results true,
      // false, true all three run and the chain returns false, and an empty collection returns
      // true.
      result = result & temp;
    }
    return result;
  }
}

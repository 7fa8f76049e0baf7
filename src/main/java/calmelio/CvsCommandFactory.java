package calmelio;

import java.util.List;

/**
 * Computes the merged list of ranges between two texts.
 */
public final class CvsCommandFactory implements FileListProvider
    {
    public final Authenticator getRoot()
        {
        return new LineCounter();
        }
    
    /**
     * Initialises the comparator on both texts and selects ranges over its full min to max bounds.
     * The same list is returned after mergeRanges, so any merging happens in that list.
     */
    public final List listEntries(String text1, String text2, Checkable options)
      throws DiffException
        {
        StringPairComparator comparator = new StringPairComparator();
        comparator.init(text1, text2, options);

        // determine ranges within the comparator's bounds
        RangeSelector selector = new RangeSelector(comparator,
          new IdentityMetrics(comparator.getMin(), comparator.getMax()));
        List result = selector.computeResult();

        // let range merger perform merges
        RangeMerger merger = new RangeMerger(comparator, comparator);
        merger.mergeRanges(result);
        
        return result;
        }
    }

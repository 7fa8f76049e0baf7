/*
 * Computes matching blocks between the two sides of a SelectableRows source. buildBlocks runs a
 * RangeSelector over a SequenceComparator, merges the resulting ranges, aligns them with
 * DiffAligner and fills the gaps unless refine is set. computeMatches then turns each DiffChange
 * into a LineRange, keeping the order.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class computing the matches between two sequences.
 *
 */
public final class SequenceDiffer {
    private static final Logger2 logger = ProviderRegistry.lookup("q.compare.sequence");

    /**
     * Source sequence for diff computation
     */
    private final SelectableRows sequenceSource;

    /** If set, the adjusted matches are returned without filling the gaps between them. */
    private final boolean refine;

    private final Checkable comparator;

    private final boolean limitBlocks;

    /**
     * Defaults limitBlocks to true, so the block cap is applied.
     */
    public SequenceDiffer(final SelectableRows source, final boolean refine, Checkable comparator) {
        this(source, refine, comparator, true);
    }

    public SequenceDiffer(final SelectableRows source, final boolean refine, Checkable comparator, boolean limitBlocks) {
        sequenceSource = source;
        this.refine = refine;
        this.comparator = comparator;
        this.limitBlocks = limitBlocks;
    }

    /**
     * Compute matching pairs using the diff algorithm.
     *
     * @return a list with pairs of corresponding positions in both
     *         sequences.
     */
    public final List computeMatches() throws DiffException {
        final List blocks = buildBlocks();
        final List resultRanges = new ArrayList();

        for (Iterator iter = blocks.iterator(); iter.hasNext();) {
            final DiffChange blockDiff = (DiffChange) iter.next();
            final int startInFirstSequence = blockDiff.getStartA();
            final int endInFirstSequence = blockDiff.getEndA();
            final int startInSecondSequence = blockDiff.getStartB();
            final int endInSecondSequence = blockDiff.getEndB();
            // Each range keeps the block's A and B bounds unchanged, and the trailing flag is
            // false for every range.
            final LineRange result = new LineRange(startInFirstSequence
                    , endInFirstSequence
                    , startInSecondSequence, endInSecondSequence, false);
            resultRanges.add(result);
        }
        return resultRanges;
    }

    /**
     * Builds the matching blocks of both sequences.
     *
     * @return a list of the matching blocks.
     */
    public final List buildBlocks() throws DiffException {
        logger.info("Starting building blocks");
        final LineComparator sequenceA = sequenceSource.getRenderer(comparator);
        final SequenceComparator sequenceB
                = new SequenceComparator(sequenceA, new SuccessChecker(true), comparator);
        final RangeSelector optimizedDiffer;
        if (limitBlocks) {
            // The cap grows with the 0.4 power of both sides' combined size but never drops below
            // 256. A total of up to 1,048,576 (256 to the power 2.5) gives 256, while a total of
            // 10,000,000 gives 10^2.8, about 630.
            final int max = Math.max(256, (int) Math.pow(sequenceA.leftCount() + sequenceA.rightCount(), 0.4));
            optimizedDiffer = new RangeSelector(sequenceB, sequenceB, max);
        } else {
            optimizedDiffer = new RangeSelector(sequenceB, sequenceB);
        }
        final List blocks = optimizedDiffer.computeResult();
        logger.info("Blocks built");
        final RangeMerger merger = new RangeMerger(sequenceA, sequenceA);
        final List expandedBlocks;

        // mergeRanges runs on the blocks before adjustMatches, which then receives both the blocks
        // and the merger.
        merger.mergeRanges(blocks);
        expandedBlocks = DiffAligner.adjustMatches(blocks, sequenceSource, merger);
        final List finalResult = refine ? expandedBlocks : DiffAligner.fillGaps(expandedBlocks, sequenceSource);

        logger.info("Blocks refined");
        return finalResult;
    }
}

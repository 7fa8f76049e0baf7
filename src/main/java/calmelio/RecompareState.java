package calmelio;

import java.util.List;

/**
 * Compares two revisions to see if they differ.
 */
public final class RecompareState {

        private final StatusSource	comparison;
        private final DisabledFlag	resultsHolder;
        private final ResultHandler3			errorHandler;

        /**
         * Null means the last comparison failed with a settings error; it counts as comparable and
         * as changed.
         */
        private Boolean							hasDifferences;

        /**
         * Creates an instance of this class for the given parameters.
         * @param	comparison			The <code>StatusSource</code> providing the revisions to compare.
         * @param	resultsHolder			The <code>DisabledFlag</code> kept by this object.
         * @param	errorHandler			The <code>ResultHandler3</code> used for showing error messages.
         */
        public RecompareState(StatusSource comparison, DisabledFlag resultsHolder,
                        ResultHandler3 errorHandler) {

                Preconditions.requireNonNull(comparison);
                Preconditions.requireNonNull(errorHandler);
                Preconditions.requireNonNull(resultsHolder);

                this.comparison	= comparison;
                this.resultsHolder	= resultsHolder;
                this.errorHandler	= errorHandler;

                /* Initialize this instance */
                this.recompare(new NoOpFlags(), errorHandler);
        }

        /**
         * Returns the repository path of the comparison.
         * 
         * @return		The {@link RepositoryEntryPath} of the comparison.
         */
        public final RepositoryEntryPath getSource() {

                return comparison.getStatus();
        }

        /**
         * Returns <code>false</code> if the last comparison found no differences.
         */
        public final boolean isComparable() {

                // A failed comparison (null) is still comparable; only a result of no differences
                // makes this false.
                if (hasDifferences != null && !hasDifferences.booleanValue())
                        return false;

                return true;
        }

        /**
         * Returns the name of the comparison's repository path.
         */
        public final String getRevisionName() {

                return comparison.getStatus().getName();
        }

        /**
         * Returns the status of this comparison.
         */
        public final ComparisonStatus getStatus() {

                if (!this.comparison.isVisible())	{
                    boolean		e;

                    e	= this.comparison.isActive();
                    // Hidden comparisons must be active; a hidden, inactive one fails the check
                    // with its path as the message.
                    Preconditions.check(e, this.comparison.getStatus().getPath());

                    return ComparisonStatus.HIDDEN;
                }

                if (!this.comparison.isActive())
                        return ComparisonStatus.INACTIVE;

                // Checked in order: hidden, inactive, unchanged. Anything else, including a failed
                // comparison, is reported as CHANGED.
                if (hasDifferences != null && !hasDifferences.booleanValue())
                        return ComparisonStatus.UNCHANGED;

                return ComparisonStatus.CHANGED;
        }

        /**
         * Returns the underlying <code>StatusSource</code>.
         * 
         * @return	The <code>StatusSource</code> this object is based on.
         */
        public final StatusSource getComparison() {

                return this.comparison;
        }

        /**
         * Creates the view of the files to compare.
         */
        public final DiffOptions buildDiffList() {

                return this.comparison.createView(this.errorHandler);
        }

        /**
         * Compares the two revisions again using the given settings.
         */
        public final void recompare(StateHolder fc, ResultHandler3 xz) {

                DiffOptions	options;

                options		= this.buildDiffList();
                hasDifferences	= compareLists(options.getLeftLines(), options.getRightLines(), fc, xz);
        }

        /**
         * Compares two lists; returns <code>null</code> if the comparison failed.
         */
        private static Boolean compareLists(List list1, List list2, StateHolder fc,
                        ResultHandler3 xz) {

                LineDiffInput	input;
                List					list;

                input	= new LineDiffInput(list1, list2);

                try {
                        list	= new SequenceDiffer(input, fc.isVisible(), new NoOpDiffCheck()).computeMatches();
                } catch (DiffException e) {
                        // Rethrown unchecked without the original cause. Settings errors are shown
                        // to the user instead, and give null.
                        throw new AppRuntimeException();
                } catch (ConfigException e) {
                        UiResources.runRemoteTask("Recompare", e.getMessage(), null, xz);
                        return null;
                }

                // An empty list means no differences (FALSE), which getStatus reports as
                // UNCHANGED.
                return list.isEmpty()?
                                Boolean.FALSE :
                                Boolean.TRUE;
        }

}

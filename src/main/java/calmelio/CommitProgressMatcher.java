package calmelio;

/**
 * Matcher which reports progress information printed when files are committed.
 */
final class CommitProgressMatcher extends PrefixMatcher {
	/**
	 * Constructor.
	 * @param sink the text to write to
	 * @param meter the feedback handler
	 */
	public CommitProgressMatcher(final OutputSink sink, final TextReceiver meter) {
		// Reacts to output lines matched by the ": Examining " pattern.
		super(sink, meter, ": Examining ");
	}

	/**
	 * {@inheritDoc}
	 */
	protected final void handleMatch(final String line, final TextReceiver meter) {
		// Each match is reported on the meter as a committing message with a spaced ellipsis.
		meter.accept(DialogText.appendEllipsisSpaced(MessageFormatter.format("Committing {0}", line)));
	}
}

package calmelio;

/**
 * Watches the server's error lines for a prefix: the text after it goes to
 * {@link #handleMatch(String, TextSink2)} with the progress sink, every other line is forwarded.
 */
abstract class PrefixMatcher extends MessageForwarder
{
    private final TextSink2 progress;
    private final String prefix;

    protected PrefixMatcher(MessageSink2 sink, TextSink2 progress, String prefix)
    {
        super(sink);
        this.progress = Preconditions.requireNonNull(progress);
        this.prefix = Preconditions.requireNonNull(prefix);
    }

    protected final void handleError(String line)
    {
        int index = line.indexOf(prefix);
        if (index >= 0) {
            handleMatch(line.substring(index + prefix.length()), progress);
        }
        else {
            processUnmatched(line);
        }
    }

    protected abstract void handleMatch(String suffix, TextSink2 progress);

    protected void processUnmatched(String line)
    {
        super.handleError(line);
    }
}

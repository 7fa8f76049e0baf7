package calmelio;

/**
 * Watches the server's error lines for a prefix: the text after it goes to
 * {@link #handleMatch(String, TextReceiver)} with the progress sink, every other line is forwarded.
 */
abstract class PrefixMatcher extends MessageForwarder
{
    private final TextReceiver progress;
    private final String prefix;

    protected PrefixMatcher(OutputSink sink, TextReceiver progress, String prefix)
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

    protected abstract void handleMatch(String suffix, TextReceiver progress);

    protected void processUnmatched(String line)
    {
        super.handleError(line);
    }
}

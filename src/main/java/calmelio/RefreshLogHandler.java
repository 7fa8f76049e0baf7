/*
 * Turns console lines that match the ': Logging ' prefix into refresh progress messages. Directly
 * after such a message, it hides ' warning: no revision `' lines; other unmatched lines go to the
 * base handler.
 */
package calmelio;

final class RefreshLogHandler extends PrefixMatcher {

    /**
     * Null before the first match and true after it; set to false by the first other unmatched
     * line, and no later match turns it back on.
     */
    private Boolean refreshActive;

    public RefreshLogHandler(final OutputSink keys, final TextReceiver ts) {
        super(keys, ts, ": Logging ");
    }

    @Override
    protected void handleMatch(final String suffix, final TextReceiver ts) {
        if (refreshActive == null) {
            refreshActive = Boolean.TRUE;
        }

        ts.accept(DialogText.appendEllipsisSpaced(MessageFormatter.format("Refreshing meta-information from {0}", suffix)));
    }

    @Override
    protected void appendLine(final String line) {
        // ignore
    }

    @Override
    protected void processUnmatched(final String line) {
        if (refreshActive == Boolean.TRUE) {
            // skip lines with ' warning: no revision `' after the first colon
            final int warningIdx = line.indexOf(':');
            if (warningIdx >= 0) {
                if (line.startsWith(" warning: no revision `", warningIdx + 1)) {
                    return;
                }
            }
        }

        // set refresh to inactive
        refreshActive = Boolean.FALSE;

        // append unmatched lines to console
        super.processUnmatched(line);
    }

}

/*
 * Turns output lines from a file sink into entries of a result collector: ignored new directories
 * go to its collected items, and lines starting with "fname " go to its failed items.
 */
package calmelio;

final class ListingParser implements OptionListener, ChangeSource
{
    private ResultCollector collector;

    ListingParser(ResultCollector collector) {
        this.collector = collector;
    }

    public final void addListener(FileSink sink) {
        sink.addListener(this);
    }

    public final void removeListener(FileSink sink) {
        sink.removeListener(this);
    }

    public final void optionChanged(String value, boolean isExistenceResult, boolean isPresent) {
        if (isExistenceResult) {
            // For a line such as "x: New directory `docs' -- ignored", the text between the first
            // marker and the suffix is taken, here docs.
            if (!value.endsWith("' -- ignored"))
                return;
            int begin = value.indexOf(": New directory `");
            if (begin < 0)
                return;
            String parent;
            int end = value.length() - "' -- ignored".length();
            parent = value.substring(begin + ": New directory `".length(), end);
            ResultCollector.collectedItemsOf(collector).add(parent);
            return;
        }
        // Existence results never reach this check.
        if (isPresent && value.startsWith("fname ")) {
            String file = value.substring("fname ".length());
            ResultCollector.failedItemsOf(collector).add(file);
        }
    }
}

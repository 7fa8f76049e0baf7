package calmelio;

/**
 * A component that can be laid out.
 */
interface Layoutable
{
    /**
     * Measures the given entry.
     *
     * @param entry the entry to measure
     * @return the measured value
     */
    float measure(LogEntry entry);

    /**
     * Lays out the given log summary.
     *
     * @param summary the summary to layout
     */
    void layout(LogSummary summary);
}

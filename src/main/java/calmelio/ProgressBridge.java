package calmelio;

/**
 * Relays progress values, clamped to the range 0..1, to a DoubleListener.
 *
 */
final class ProgressBridge implements ValueListener {

    private final DoubleListener progress;


    public ProgressBridge(DoubleListener progress) {
        this.progress = 
                Preconditions.requireNonNull(progress);
    }


    /**
     * Values outside 0..1 are clamped first, e.g. 1.3 becomes 1.0 and -0.2 becomes 0.0.
     */
    public void valueChanged(double value) {
        value = RangeUtil.clampFraction(0.0, value, 1.0);
        progress.setValue(value);
    }

}

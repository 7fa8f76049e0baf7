/*
 * Pairs a key with display text. getLabel returns the key and toString returns the label, which is
 * the text default Swing renderers show.
 */
package calmelio;

public final class LabeledItem implements Labeled {

    private final String key;
    private final String label;

    public LabeledItem(final String key, final String label) {
        this.key = key;
        this.label = label;
    }

    public final String getLabel() {
        return this.key;
    }

    public final String toString() {
        return this.label;
    }
}

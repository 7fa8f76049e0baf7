package calmelio;

import java.util.Arrays;

/**
 * Collects int indices in the order they are added, for a tree model event.
 */
final class IndexCollector {
    private int[] indices = new int[8];
    private int size;

    public final void add(int index) {
        if (size == indices.length) {
            indices = Arrays.copyOf(indices, size * 2);
        }
        indices[size++] = index;
    }

    public final int[] toArray() {
        return Arrays.copyOf(indices, size);
    }
}

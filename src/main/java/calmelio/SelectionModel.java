package calmelio;

import java.util.List;

/**
 * Model whose elements can be reordered.
 */
public interface SelectionModel {
    /**
     * Returns the number of elements in this model.
     *
     * @return the total number of elements.
     */
    int size();

    /**
     * Tests if the elements at the specified indices can be moved to the given index.
     *
     * @param indices the indices to move.
     * @param toIndex the index to check.
     *
     * @return true if the elements can be moved, otherwise false.
     */
    boolean canMove(List indices, int toIndex);

    /**
     * Moves the elements at the specified indices to the given index.
     *
     * @param indices the indices to move.
     * @param toIndex the target index.
     */
    void moveTo(List indices, int toIndex);
}

/*
 * Square, growable bit matrix kept as a list of BitSet rows. set2 marks a cell and getSetColumns
 * lists the marked columns of a row; both first grow the matrix through ensureSize, so any
 * non-negative index is accepted.
 */
package calmelio;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

final class BitMatrix {

    private final List rows = new ArrayList();

    public final void set2(int row, int col) {
        // Growing to max(row, col)+1 keeps rows and columns equal in count: set2(1, 3) grows to 4
        // rows and sets column 3 of row 1.
        ensureSize(Math.max(row, col) + 1);
        ((BitSet) rows.get(row)).set(col);
    }

    public final int[] getSetColumns(int row) {
        ensureSize(row + 1);
        int[] temp;
        int size;

        temp = new int[rows.size()];
        size = 0;
        // Scanning column indexes below rows.size() is enough because growth keeps the matrix
        // square; a row with bits 0 and 3 gives [0, 3].
        for (int i = 0; i < rows.size(); i++) {
            if (((BitSet) rows.get(row)).get(i)) {
                temp[size++] = i;
            }
        }
        int[] result;

        result = new int[size];
        for (int i = 0; i < result.length; i++) {
            result[i] = temp[i];
        }
        return result;
    }

    private void ensureSize(int requestedSize) {
        int size;
        Object obj;

        size = rows.size();
        if (size >= requestedSize) {
            return;
        }
        for (int i = 0; i < size; i++) {
            // Writing the new last index back with its own value leaves each existing row's
            // contents unchanged.
            obj = (BitSet) rows.get(i);
            ((BitSet) obj).set(
                requestedSize - 1,
                ((BitSet) obj).get(requestedSize - 1));
        }
        for (int i = size; i < requestedSize; i++) {
            rows.add(new BitSet(requestedSize));
        }
    }
}

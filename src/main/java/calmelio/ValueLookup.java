/*
 * Finds an index for a diff source and reads the value at an index of that source.
 */
package calmelio;

public interface ValueLookup {
    int indexOf(StringArrayDiffSource source);

    Object valueAt(StringArrayDiffSource source, int sourceIndex);
}

/*
 * Callback that receives a change type and an item index as two ints.
 */
package calmelio;

public interface IntPairListener {
    void onChange(int changeType, int itemIndex);
}

/*
 * Holds two mutable int values that other code sets together and reads one at a time through
 * static methods.
 */
package calmelio;

final class IntPair {

    private IntPair() {
    }

    IntPair(Object access) {
        this();
    }

    static void setBoth(IntPair pair, int first, int second) {
        pair.first = first;
        pair.second = second;
    }

    static int getFirst(IntPair pair) {
        return pair.first;
    }

    static int getSecond(IntPair pair) {
        return pair.second;
    }

    private int first;
    private int second;
}

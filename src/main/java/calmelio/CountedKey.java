/*
 * Pairs a name and a UrlEntry with a mutable usage count and fraction. Identity rests on name and
 * key only, so count and fraction can change while an instance sits in a hash set or map.
 */
package calmelio;

/** A named key with a usage count and a fraction that only grows. */
public final class CountedKey {
    private final String name;
    private final UrlEntry key;
    /**
     * Starts at zero and only moves up, one step per increment call.
     */
    private int count;
    /**
     * Starts at 0.01 and never falls through updateFraction. With 0.3 stored, updateFraction(0.2)
     * keeps 0.3 and updateFraction(0.5) stores 0.5.
     */
    private double fraction = 0.01;
    
    public CountedKey(String name, UrlEntry key) {
        this.name = name;
        this.key = key;
    }
    
    public final String getName() {
        return name;
    }
    
    public final UrlEntry getKey() {
        return key;
    }
    
    public final int getCount() {
        return count;
    }
    
    public final void increment() {
        ++count;
    }

    public final double getFraction() {
        return fraction;
    }

    public final void updateFraction(double fraction) {
        this.fraction = Math.max(this.fraction, fraction);
    }
    
    /**
     * Hashes the key only, while equals also compares the name. Objects that are equal therefore
     * share a key and so a hash, as the hashCode contract requires.
     */
    public final int hashCode() {
        return key.hashCode();
    }
    
    public final boolean equals(Object o) {
        if (!(o instanceof CountedKey)) {
            return false;
        } else if (name.equals(((CountedKey) o).name)
                   && key.equals(((CountedKey) o).key)) {
            return true;
        } else {
            return false;
        }
    }
    
    public final String toString() {
        return name + "[" + key + "(" + count + ")]";
    }
}

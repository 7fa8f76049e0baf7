/*
 * Declares a lookup from a string key to a StringIntPair.
 */
package calmelio;

public interface StringIntPairLookup {
    StringIntPair lookup(String key);

}

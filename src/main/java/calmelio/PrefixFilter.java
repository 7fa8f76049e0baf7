/*
 * Accepts only strings starting with a prefix fixed and null-checked at construction.
 */
package calmelio;

public final class PrefixFilter implements StringFilter {

    public PrefixFilter(String s) {
		Preconditions.requireNonNull(s);
		prefix = s;
    }

    public final boolean accepts(String s) {
    	return s.startsWith(prefix);
    }
    
    private final String prefix;
}

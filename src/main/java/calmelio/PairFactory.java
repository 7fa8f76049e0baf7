/*
 * Creates RevealTarget objects from a line, its root element and a navigation source, with
 * separate methods for the primary and secondary side.
 */
package calmelio;

public interface PairFactory {

    RevealTarget createPrimary(TextBlockLine line,
        LineRootElement index, DiffNavigationSource filter);

    RevealTarget createSecondary(TextBlockLine line,
        LineRootElement index, DiffNavigationSource filter);
}

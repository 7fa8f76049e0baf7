package calmelio;

/**
 * Creates line pairs for a text block line, one method per side.
 */
public interface PairFactory {

    LinePair createPrimary(TextBlockLine line,
        LineRootElement index, RevisionFilter2 filter);

    LinePair createSecondary(TextBlockLine line,
        LineRootElement index, RevisionFilter2 filter);
}

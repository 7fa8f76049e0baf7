/*
 * Sink with two flags that turn true the first time an accepted spec has a name or an alias. The
 * flags never reset and are read through static accessors.
 */
package calmelio;

/**
 * FlagCollector records whether any accepted spec has a name or an alias.
 */
final class FlagCollector implements ObjectSink {
    private boolean sawFirst;
    private boolean sawSecond;

    FlagCollector(TagComparison context) {
    }

    /**
     * Items must be NamedRevisionSpec; anything else fails the cast.
     */
    public final void accept(Object item) {
        NamedRevisionSpec spec = (NamedRevisionSpec)item;
        if (spec.getName() != null) sawFirst = true;
        if (spec.getAlias() != null) sawSecond = true;
    }

    static boolean isSawFirst(FlagCollector constraint) {
        return constraint.sawFirst;
    }

    static boolean isSawSecond(FlagCollector constraint) {
        return constraint.sawSecond;
    }
}

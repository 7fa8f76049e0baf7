/*
 * Keeps a list of search patterns, most recent first and at most ten through addPattern, plus a
 * regular-expression flag, and saves or restores both through the settings writer and reader.
 * createConfiguration returns a new registry in which this class is registered under the name
 * FindObjectConfiguration with its factory.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FindObjectSettings implements Persistable {
    public static CreatorRegistry createConfiguration() {
        final CreatorRegistry registry = new CreatorRegistry();
        // The class object is taken from an array's component type once and cached in
        // configurationClass for later calls.
        registry.registerWithClass("FindObjectConfiguration", configurationClass != null ? configurationClass : (configurationClass = new FindObjectSettings[0].getClass().getComponentType()), new FindObjectSettingsFactory());
        return registry;
    }

    private final List patterns = new ArrayList();
    private boolean regularExpressions;
    private static Class configurationClass;

    public final List getPatterns() {
        // Callers get a read-only view; changes go through addPattern and removePattern.
        return Collections.unmodifiableList(this.patterns);
    }

    public final boolean isRegularExpressions() {
        return this.regularExpressions;
    }

    public final void setRegularExpressions(boolean regularExpressions) {
        this.regularExpressions = regularExpressions;
    }

    /**
     * Adding moves a pattern to the front: every existing copy is removed first, then entries past
     * the tenth are dropped from the end. With ten patterns A to J, adding K puts K first and
     * drops J; adding C instead moves C to the front and keeps all ten.
     */
    public final void addPattern(String pattern) {
        removePattern(pattern);
        this.patterns.add(0, pattern);
        while (patterns.size() > 10) {
            patterns.remove(patterns.size() - 1);
        }
    }

    public final void removePattern(String pattern) {
        // List.remove returns true while it removed a match, so the loop ends after the last copy.
        while (patterns.remove(pattern)) {
            // removes every occurrence
        }
    }

    public final void saveState(SettingsWriter w) {
        w.writeCollection("patterns", this.patterns, BasicTypes.STRING);
        w.writeBoolean("regularExpressions", this.regularExpressions);
    }

    public final void restoreState(SafePropertyReader r) throws CvsException4 {
        // The cap of ten is applied only in addPattern, not to restored patterns; a missing flag
        // keeps its current value.
        r.getCollection("patterns", this.patterns, BasicTypes.STRING);
        this.regularExpressions = r.getBoolean("regularExpressions", this.regularExpressions);
    }
}

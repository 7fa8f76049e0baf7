/*
 * Holds three search flags and a history of previous search strings, and persists them under fixed
 * keys. saveState and restoreState use the same four keys in the same order. Each flag read passes
 * the flag's current value as the default, and a fresh object starts with all three flags false.
 */
package calmelio;

import java.util.Collections;
import java.util.List;

public final class SearchOptions implements Persistable {
    private final RecentList previousSearches;
    private boolean caseSensitive;
    private boolean backward;
    private boolean entireScope;

    public SearchOptions() {
        previousSearches = new RecentList();
    }

    /**
     * Callers get a read-only view; new entries go through addPreviousSearch.
     */
    public final List getPreviousSearches() {
        return Collections.unmodifiableList(previousSearches.getItems());
    }

    public final boolean isCaseSensitive() {
        return caseSensitive;
    }

    public final void setCaseSensitive(boolean flag) {
        caseSensitive = flag;
    }

    public final boolean isBackward() {
        return backward;
    }

    public final void setBackward(boolean flag) {
        backward = flag;
    }

    public final boolean isEntireScope() {
        return entireScope;
    }

    public final void setEntireScope(boolean flag) {
        entireScope = flag;
    }

    public final void addPreviousSearch(String s, int i) {
        previousSearches.push(s, i);
    }

    public final void saveState(SettingsWriter xmlwriter) {
        String s = "previousSearches";
        previousSearches.saveTo(s, xmlwriter);
        String s1 = "caseSensitive";
        xmlwriter.writeBoolean(s1, caseSensitive);
        String s2 = "backward";
        xmlwriter.writeBoolean(s2, backward);
        String s3 = "entireScope";
        xmlwriter.writeBoolean(s3, entireScope);
    }

    /**
     * If a step throws CvsException4, the fields after it keep their earlier values, because the
     * assignments run in order.
     */
    public final void restoreState(SafePropertyReader saferegistryview)
        throws CvsException4
    {
        String s = "previousSearches";
        // Hands the reader to the history under the same key that saveState writes.
        previousSearches.storeTo(s, saferegistryview);
        String s1 = "caseSensitive";
        caseSensitive = saferegistryview.getBoolean(s1, caseSensitive);
        String s2 = "backward";
        backward = saferegistryview.getBoolean(s2, backward);
        String s3 = "entireScope";
        entireScope = saferegistryview.getBoolean(s3, entireScope);
    }
}

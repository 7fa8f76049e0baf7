package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds a source, a collection of {@link RepositoryEntry} objects and a map
 * from symbolic names to normalized revisions.
 */
public final class RevisionMap
    {
    private final Collection entries = new ArrayList();
    private final Map symbols = new HashMap();
    private final RemoteFilePath source;
    
    /**
     * Constructor. Creates a new map for the given source.
     */
    public RevisionMap(RemoteFilePath source)
        {
        ValidationChecks.checkNotNull(source);

        this.source = source;
        }
    
    /**
     * Null entries are rejected; duplicates are kept.
     */
    final void addEntry(RepositoryEntry entry)
        {
        ValidationChecks.checkNotNull(entry);
        entries.add(entry);
        }

    /**
     * A name must not contain a dot, and a revision must contain one, as checked by
     * VersionUtil.hasDot. The revision is stored normalized, and a repeated name replaces the
     * earlier revision.
     */
    final void putSymbol(String name, String rev)
        {
        if (VersionUtil.hasDot(name))
            ValidationChecks.fail("\"" + name + "\" must not be a revision");
        if (!VersionUtil.hasDot(rev))
            ValidationChecks.fail("\"" + rev + "\" must be a revision");

        symbols.put(name, VersionUtil.normalizeVersion(rev));
        }
    
    /**
     * Returns the source this map was created for.
     * 
     * @return the <code>RemoteFilePath</code> set in the constructor
     */
    public final RemoteFilePath getSource()
        {
        return source;
        }
    
    /**
     * A collection of {@link RepositoryEntry} objects.
     * 
     * @return an unmodifiable view of the entries
     */
    public final Collection getEntries()
        {
        // The view cannot be modified, but it shows entries added later.
        return Collections.unmodifiableCollection(entries);
        }

    /**
     * Returns the map of symbols to normalized revisions.
     * 
     * @return an unmodifiable view of the symbols
     */
    public final Map getSymbols()
        {
        return Collections.unmodifiableMap(symbols);
        }
    }

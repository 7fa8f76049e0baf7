package calmelio;

import java.util.List;
import java.util.Map;

/**
 * Receives lists of entries.
 */
public interface EntryHandler
    {
    /**
     * Passes the entries.
     * @param list the entries
     * @param merger the file merger
     */
    void handleEntries(List list, FileMerger merger);
    
    /**
     * Passes the entries together with an additional map.
     * @param list the entries
     * @param merger the file merger
     */
    void handleEntriesWithMap(List list, Map entryToPartnerMap, FileMerger merger);
    }

/*
 * Builds a tag view from a collection of entries. It posts a status message and feeds each entry
 * into one shared TagMappingCollector, while a ProgressIterator reports progress. When the
 * collector yields a view, it schedules a DelegatingTask through EdtUtils.runLater. When no view
 * results, it returns false and schedules nothing.
 */
package calmelio;

import java.util.Collection;

final class TagStructureBuilder implements ChangeMatcher {
    private final Collection entries;
    private final ResultHandler3 tagIndex;
    private final AvEventHandler callback;
    
    public static ChangeMatcher create(Collection et, ResultHandler3 ti, AvEventHandler cb) {
        return new TagStructureBuilder(et, ti, cb);
    }
    
    private TagStructureBuilder(Collection et, ResultHandler3 ti, AvEventHandler cb) {
        // entries and tagIndex must be non-null, while callback is not checked.
        Preconditions.requireNonNull(et);
        Preconditions.requireNonNull(ti);
        
        entries = et;
        tagIndex = ti;
        callback = cb;
    }

    public final boolean matches(DoubleListener progress, Selectable selection,
            ConnectionLog refresh) {
        
        progress.accept(DialogText.appendEllipsisSpaced("Building tag structure"));
        
        final Revision rv;
        // collect entries
        {
            TagMappingCollector e;
            ProgressIterator pi;
            
            // Every element of entries must be a QueryRunner, or the cast throws
            // ClassCastException.
            for (e = new TagMappingCollector(), pi = new ProgressIterator(entries, progress);
            pi.hasNext(); ) {                
                ((QueryRunner) pi.next()).process(e, pi, tagIndex);
            }
            
            if ((rv = e.toView()) == null) { return false; }
        }
        
        // about ready to display tag structure
        EdtUtils.runLater(new DelegatingTask(this, rv));
        
        return true;
    }

    static AvEventHandler getCallback(TagStructureBuilder b) { return b.callback; }
}

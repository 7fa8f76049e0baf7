package calmelio;

import java.util.Collection;
import java.util.HashSet;

/**
 * Adds the file mappings from each registration to one store; clear does nothing, so mappings
 * build up across requests.
 */
final class EntryCollector3 implements ReceiverRegistry {
    private final TagGraphManager store = new TagGraphManager();

    public EntryCollector3() {
    }

    @Override
    public final void register(TagSet request, TextSink2 callback) {
        Collection pairs = request.getPairs();
        HashSet mappings = new HashSet(pairs.size());

        for (Object entryObj : pairs) {
            StringPair pair = (StringPair) entryObj;
            mappings.add(new PathMapping(pair.getFirst(), pair.getSecond()));
        }

        this.store.addTags(mappings);
    }

    @Override
    public final void clear() {
    }

    /**
     * Builds a revision tree from everything registered so far.
     */
    public final Revision toView() {
        return TreeBuilder.build(this.store);
    }
}

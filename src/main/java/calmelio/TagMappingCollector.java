/*
 * Turns the string pairs of each registered tag set into path mappings and adds them to one
 * TagGraphManager, from which toView builds the Revision tree.
 */
package calmelio;

import java.util.Collection;
import java.util.HashSet;

final class TagMappingCollector implements ReceiverRegistry {
    private final TagGraphManager store = new TagGraphManager();

    public TagMappingCollector() {
    }

    @Override
    public final void register(TagSet request, TextReceiver callback) {
        Collection pairs = request.getPairs();
        HashSet mappings = new HashSet(pairs.size());

        // Each element must be a StringPair, or the cast fails.
        for (Object entryObj : pairs) {
            StringPair pair = (StringPair) entryObj;
            mappings.add(new PathMapping(pair.getFirst(), pair.getSecond()));
        }

        this.store.addTags(mappings);
    }

    @Override
    public final void clear() {
    }

    public final Revision toView() {
        return TreeBuilder.build(this.store);
    }
}

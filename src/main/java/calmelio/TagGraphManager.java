/*
 * Owns one RevisionParser, and its order builder and hierarchy graph are both constructed over
 * that same parser instance. addTags parses each path mapping's source into a tag and groups the
 * tags by the mapping's target. It then passes the whole mapping set to the order builder, and the
 * set plus the grouped tags to the hierarchy graph. The two query methods delegate straight to
 * those builders, so they see the tags added before them.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class TagGraphManager
{
    private static final Logger2 LOG;
    private final RevisionParser tagGraph;
    private final TagLevelGraph hierarchyBuilder;
    private final ChangeSetBuilder orderBuilder;

    static
    {
        LOG = ProviderRegistry.lookup("sm.tag.structure");
    }

    public TagGraphManager()
    {
        this.tagGraph = new RevisionParser();
        this.hierarchyBuilder = new TagLevelGraph(this.tagGraph);
        this.orderBuilder = new ChangeSetBuilder(this.tagGraph);
    }

    public final RevisionParser getTagGraph()
    {
        return this.tagGraph;
    }

    /**
     * Delegates to the hierarchy graph, passing the caller's result set along with the tag.
     */
    public final Set getHierarchyTags(SignedName tag, Set result)
    {
        return this.hierarchyBuilder.filterLinked(tag, result);
    }

    public final List getOrderedTags(SignedName firstStartTag, Set startTags, Set endTags)
    {
        return this.orderBuilder.filterPairs(firstStartTag, startTags, endTags);
    }

    /**
     * Expects a set of PathMapping elements; any other element type fails the cast.
     */
    public final void addTags(Set fileSet)
    {
        MultiValueMap tagsByPath = new MultiValueMap();
        Iterator iterator = fileSet.iterator();

        while(iterator.hasNext())
        {
            PathMapping mapping = (PathMapping)iterator.next();
            // The branch flag is passed along with the source, so the parser can tell branch tags
            // from plain tags.
            SignedName tag = this.tagGraph.parse(mapping.getSource(), mapping.isBranch());
            tagsByPath.put(mapping.getTarget(), tag);
        }

        LOG.debug("Adding tags to order graph ...");

        // The order groups are built before the hierarchy links, and both receive the same full
        // mapping set.
        this.orderBuilder.buildGroups(fileSet);

        LOG.debug("Adding tags to hierarchy graph ...");

        this.hierarchyBuilder.addLinks(fileSet, tagsByPath);
    }
}

package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * TagLevelGraph maintains a graph of links below a root node and answers which of the
 * linked nodes are at the highest level.
 */
public final class TagLevelGraph {
    private static final Logger2 LOG = ProviderRegistry.lookup(
            "sm.tag.level.graph");

    private final SignedName root;
    private final DependencyGraph graph;
    private final RevisionParser tagSource;

    public TagLevelGraph(RevisionParser tagSource) {
        // The empty name is the common parent of every node added by addLinks.
        this.root = SignedName.empty();
        this.graph = new DependencyGraph();
        this.tagSource = tagSource;
    }

    /**
     * Returns every node reachable from reference. A node outside providers removes its own
     * descendants from the result; a provider keeps them.
     */
    public final Set filterLinked(SignedName reference, Set providers) {
        List parents = new ArrayList(getParents(reference, null));
        if (parents.isEmpty()) {
            // When nothing is reachable, the result is the shared immutable empty set.
            return Collections.EMPTY_SET;
        }

        // Treat each parent in the parents list and see if it is at a higher level.
        for (int i = 0; i < parents.size(); i++) {
            SignedName name = (SignedName)parents.get(i);
            List grandParents = new ArrayList(getParents(name, null));
            if (!providers.contains(name)) {
                // Removing entries shifts later ones down, so the index moves back by the number of
                // entries removed up to and including this one.
                int shift = 0;
                for (int j = 0; j <= i; j++) {
                    if (grandParents.contains(parents.get(j))) {
                        shift++;
                    }
                }
                parents.removeAll(grandParents);
                i -= shift;
            }
        }
        return new HashSet(parents);
    }

    /** Links each mapping's tag to its file node, attaching both to the root. */
    public final void addLinks(Set nodeSet, MultiValueMap tagCatalog) {
        for (Iterator i = nodeSet.iterator(); i.hasNext(); ) {
            final PathMapping newItem = (PathMapping)i.next();
            final String path = newItem.getTarget();

            final SignedName filename = tagSource.parse(newItem.getSource(),
                    newItem.isBranch());
            Preconditions.requireNonNull(filename);

            final String branch = VersionUtil.parentVersion(path);
            final Set tagNames = tagCatalog.get(branch);

            SignedName trunk = null;
            if (tagNames.size() > 0) {
                trunk = (SignedName)tagNames.iterator().next();
            }

            Preconditions.check(trunk == null || trunk.isPositive(), "");
            Preconditions.check(trunk == null || trunk.isPositive(), "");

            // Edges are added only when missing, so repeated mappings never duplicate them.
            if (trunk != null && !graph.hasEdge(root, trunk)) {
                graph.addEdge(root, trunk);
            }
            if (filename != null && !graph.hasEdge(root, filename)) {
                graph.addEdge(root, filename);
            }

            // filename is never null here, so the else branch runs when there is no trunk tag or when
            // the edge already exists.
            if (trunk != null && filename != null && !graph.hasEdge(trunk, filename)) {
                LOG.info("Adding " + trunk + " --> " + filename);
                graph.addEdge(trunk, filename);
            }
            else {
                LOG.info("Adding empty link " + (trunk != null ? trunk : filename));
            }
        }
    }

    /**
     * A null reference starts at the root. The list is unmodifiable, so callers copy it before
     * changing it, as filterLinked does.
     */
    private List getParents(SignedName reference, Marker2 filter) {
        final SignedName start = reference != null ? reference : root;
        final List parents = graph.collectReachable(start, null, new TraversalFilter(), new TraversalVisitor());
        return Collections.unmodifiableList(parents);
    }
}

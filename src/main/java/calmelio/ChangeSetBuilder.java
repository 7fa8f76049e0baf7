/*
 * Builds an ordering graph from commit entries. buildGroups indexes the commits into named sets.
 * For each set it sorts the links, cuts them into groups of equal revision order, records each
 * member's group position with the tag orderer, and adds an edge from every member of one group to
 * every member of the next. Both collaborators keep what they gather across calls, so filterPairs
 * answers from everything built so far and only gives results after buildGroups has run.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Groups commit entries and records the order of the groups and the edges between consecutive groups.
 */
public final class ChangeSetBuilder {
    private static final RevisionNumberComparator comparator = RevisionNumberComparator.getInstance();

    private final TagOrderer pathFinder = new TagOrderer();
    private final ComponentGraph pairCollector = new ComponentGraph();

    private final RevisionParser graph;

    public ChangeSetBuilder(RevisionParser repository) {
        this.graph = repository;
    }

    /**
     * Indexing all commits before building any graph lets the index gather each named set
     * completely first.
     */
    public final void buildGroups(Collection commits) {
        EntryIndex groups = new EntryIndex();
        for (Iterator it = commits.iterator(); it.hasNext(); ) {
            final PathMapping commit = (PathMapping) it.next();
            groups.add(commit);
        }
        for (Iterator it = groups.toEntries().iterator(); it.hasNext(); ) {
            NamedSet set = (NamedSet) it.next();
            buildGraph(set);
        }
    }

    /**
     * Example: sorted links A, B1, B2, C, where B1 and B2 compare equal, give the groups [A], [B1,
     * B2], [C] and the edges A-B1, A-B2, B1-C and B2-C.
     */
    private void buildGraph(NamedSet set) {
        List allGroups = splitIntoGroups(set.getLinks());
        final SignedName h = set.getName() != null ? this.graph.parse(set.getName(), true) : null;
        // A set without a name passes with a null name; a named set must parse to a positive
        // value.
        Preconditions.check(h == null || h.isPositive(), "");

        // Create the graph, keep track of groups:
        for (int l = 0; l < allGroups.size(); l++) {
            List group = (List) allGroups.get(l);
            for (Iterator iterator = group.iterator(); iterator.hasNext(); ) {
                RevisionRow lw = (RevisionRow) iterator.next();
                SignedName h1 = lw.getRevision();
                // Each member is recorded with its group index and the total group count, here
                // 0..2 of 3 in the example above.
                this.pathFinder.addTag(h, h1, l, allGroups.size());
            }
            // The last group has no successor, so it adds no edges.
            if (l != allGroups.size() - 1) {
                List nextGroup = (List) allGroups.get(l + 1);
                for (Iterator iterator = group.iterator(); iterator.hasNext(); ) {
                    RevisionRow lw1 = (RevisionRow) iterator.next();
                    for (Iterator iterator1 = nextGroup.iterator(); iterator1
                            .hasNext(); ) {
                        RevisionRow lw2 = (RevisionRow) iterator1.next();
                        this.pairCollector.addEdge(lw1, lw2);
                    }
                }
            }
        }
    }

    /**
     * Orders names with the tag orderer, then lets the component graph pick strongly connected
     * results from them within the second set.
     */
    public final List filterPairs(SignedName line, Set commits2, Set commits) {
        List names = this.pathFinder.getOrderedNames(line, commits2);
        return this.pairCollector.findStronglyConnected(names, commits);
    }

    /**
     * Sorts the commits with the comparator and splits them into groups;
     * a new group starts wherever an entry compares greater than its predecessor.
     */
    private List splitIntoGroups(final Set commits) {
        final List result = new ArrayList();
        // Sort entries with the comparator
        final List sorted = new ArrayList(commits);
        Collections.sort(sorted, comparator);
        List group = new ArrayList();
        for (int i = 0; i < sorted.size(); i++) {
            final PathMapping current = (PathMapping) sorted.get(i);
            final boolean startsGroup;
            if (i == 0) {
                startsGroup = true;
            } else {
                // After sorting with the comparator instance, the static comparison of neighbours
                // may never be positive; a negative result starts a new group and zero keeps the
                // entry in the current one.
                final int order = RevisionNumberComparator.compareRevisions((PathMapping) sorted.get(i - 1),
                                                                       (PathMapping) sorted.get(i));
                Preconditions.check(order <= 0, "");
                startsGroup = order < 0;
            }
            if (!startsGroup) {
                group.add(this.pairCollector.idFor(this.graph.parse(
                        current.getSource(), current.isBranch()
                )));
            } else {
                // Closes the group built so far; on the first entry that group is still empty and
                // addNonEmpty drops it.
                addNonEmpty(result, group);
                (group = new ArrayList()).add(
                        this.pairCollector.idFor(this.graph.parse(
                                current.getSource(), current.isBranch()
                        )));
            }
        }
        // Flushes the last open group; an empty input yields an empty list.
        addNonEmpty(result, group);
        return result;
    }

    /**
     * Prevents empty groups, which would break the index count passed to addTag.
     */
    private static void addNonEmpty(List groups, List group) {
        if (group.isEmpty()) {
            return;
        }
        groups.add(group);
    }
}

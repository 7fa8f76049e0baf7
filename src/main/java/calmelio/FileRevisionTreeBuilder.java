/*
 * Builds the revision tree of one repository file: each revision number becomes a SortedTreeNode,
 * each branch an ObjectNode, and build returns the trunk ObjectNode as the root. The constructor
 * fills two maps from the file's log revisions and symbolic names. build then links each revision
 * under its nearest lower revision on the same branch, or under its branch when there is none.
 * Last, it hangs each branch below the revision its number grows from. Branch numbers that have no
 * symbolic name get placeholder branches, created on demand.
 */
package calmelio;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class FileRevisionTreeBuilder {
    // static data
    private static final Logger2                 log =
                  ProviderRegistry.lookup("sm.command.log");

    // methods

    public static ObjectNode build(
            RepositoryFile file,
            DateFormat df) {
        String curRevision;
        // The constructor has already filled both maps, so every lookup below sees all revisions
        // and tagged branches.
        FileRevisionTreeBuilder builder = new FileRevisionTreeBuilder(file, df);
        ArrayList revisions;
        Iterator iter;

        // A copy of the keys, which also serves as the candidate list for findParentRevision.
        revisions = new ArrayList(builder.revisions.keySet());
        iter = revisions.iterator();
        while (iter.hasNext()) {
            curRevision = (String) iter.next();
            SortedTreeNode cur = builder.findRevision(curRevision);
            // Null when no lower revision exists on the same branch, as for the first revision of
            // a branch.
            SortedTreeNode parent = builder.findParentRevision(cur, revisions);
            ObjectNode parentBranch;
            String branchParent = getBranchPrefix(
                    ((Branch) cur.getValue()).getName());
            // revisions without a dotted prefix belong to the main trunk
            if (branchParent.indexOf('.') < 0) {
                parentBranch = builder.trunk;
            } else {
                parentBranch = builder.getOrCreateBranch(branchParent);
            }
            Preconditions.requireNonNull(parentBranch);
            // The revision is attached to its branch, then added under its predecessor revision
            // or, when it is the branch's first revision, directly under the branch.
            cur.attach(parentBranch);
            if (parent != null) {
                parent.addChild(cur);
            } else {
                parentBranch.addChild(cur);
            }
        }
        // Now add branches after all revisions have been put in place
        revisions = new ArrayList(builder.branches.keySet());
        iter = revisions.iterator();
        while (iter.hasNext()) {
            curRevision = (String) iter.next();
            // Every key is already in the map, so this only looks the branch up.
            ObjectNode branch = builder.getOrCreateBranch(curRevision);
            SortedTreeNode parent;
            String branchParent = getBranchPrefix(
                    ((BranchInfo) branch.getValue()).getName());
            // A branch "1.2.2" gives prefix "1.2", the revision it grows from; a name with no dot
            // gives null and so no parent.
            if (branchParent != null)
                parent = builder.findRevision(branchParent);
            else
                parent = null;
            if (parent != null) {
                BranchInfoComparator comparator = new BranchInfoComparator();
                // BranchInfoComparator decides where the branch goes among the revision's other
                // children; setParent records the link back.
                parent.addChild(branch, comparator);
                branch.setParent(parent);
            } else {
                // The trunk is the one branch expected to have no parent revision, so it is left
                // out of the warning.
                if (branch != builder.trunk)
                    log.warn(
                             "No parent revision found for branch "
                             + ((BranchInfo) branch.getValue())
                                     .getName() + ". Will be ignored.");
            }
        }
        if (log.isDebugEnabled()) {
            log.debug("root = " + builder.trunk);
            builder.dumpTree(builder.trunk, 0);
        }
        return builder.trunk;
    }

    private static String getBranchPrefix(String real) {
        int pos = real.lastIndexOf('.');
        // strip the last number
        if (pos < 0)
            return null;
        return real.substring(0, pos);
    }

    // instance data for initialized instances
    private final Map                           revisions =
                      new HashMap();
    /**
     * Maps a branch number to its ObjectNode: the trunk under "1", branches from symbolic names,
     * and unnamed branches created during build.
     */
    private final Map                           branches  =
                      new HashMap();

    /**
     * Root of the tree; the constructor registers it under branch number "1".
     */
    private final ObjectNode trunk = new ObjectNode(
            new BranchInfo("1", null, "Main Trunk"));
    private final DateFormat                    dateFormat;

    private FileRevisionTreeBuilder(RepositoryFile file, DateFormat df) {
        Preconditions.requireNonNull(file);
        dateFormat = Preconditions.requireNonNull(df);
        // addRevisions must run before addTags, because addTags looks revisions up to set their
        // tags.
        branches.put("1", trunk);
        addRevisions(file);
        addTags(file);
        if (log.isDebugEnabled()) {
            List list;

            log.debug("Revisions in map:");
            list = new ArrayList(revisions.keySet());
            Collections.sort(list);

            for (Iterator iter = list.iterator();
                 iter.hasNext();)
                log.debug(" " + (String) iter.next());
            log.debug("Branches in map:");
            list = new ArrayList(branches.keySet());
            Collections.sort(list);
            for (Iterator iter = list.iterator();
                 iter.hasNext();)
                log.debug(" " + (String) iter.next());
            log.debug("===");
        }
    }

    /**
     * Prints each revision in the node's sibling chain at this level, each of its child branches
     * two columns deeper, and that branch's own revisions four columns deeper, recursively.
     */
    private void dumpTree(ObjectNode node, int level) {
        SortedTreeNode siblingRevision = node.getFirstChild();
        while (siblingRevision != null) {
            dumpNode(siblingRevision, level);
            Iterator siblingBranches = siblingRevision
                                               .getChildren().iterator();
            while (siblingBranches.hasNext()) {
                ObjectNode cur;
                cur = (ObjectNode) siblingBranches.next();
                dumpNode(cur, level + 2);
                dumpTree(cur, level + 4);
            }
            siblingRevision = siblingRevision.getNext();
        }
    }

    private static void dumpNode(TargetHolder holder, int level) {
        StringBuffer buf = new StringBuffer();
        int c = ' ';
        StringUtils.padBuffer(buf, level, -1, (char) c);
        buf.append(holder.toString());
        log.debug(buf.toString());
    }

    /**
     * A leading "-" is stripped, so "-1.3" finds "1.3"; returns null when the number is not in the
     * map.
     */
    private SortedTreeNode findRevision(String revision) {
        if (revision.startsWith("-")) {
            revision = revision.substring(1);
        }
        return (SortedTreeNode) revisions.get(revision);
    }

    /**
     * Returns the cached node, so repeated calls for one number give the same branch; the first
     * call creates a "<unnamed>" placeholder.
     */
    private ObjectNode getOrCreateBranch(String branch) {
        BranchInfo value;
        ObjectNode result = (ObjectNode) branches.get(branch);
        if (result == null) {
            value = new BranchInfo(branch, null, "<unnamed>");
            result = new ObjectNode(value);
            branches.put(branch, result);
        }
        return result;
    }

    private void addRevisions(RepositoryFile file) {
        LogRevision info;
        Branch value;
        SortedTreeNode node;

        for (Iterator iter = file.getRevisions().iterator();
             iter.hasNext();) {
            info = (LogRevision) iter.next();
            final String revision = info.getRevision();
            value = new Branch(
                    revision,
                    info.getAuthor(),
                    info.getMessage(),
                    info.getLines(),
                    info.getDate(),
                    info.getTag(),
                    dateFormat);
            node = new SortedTreeNode(value);
            // Keyed by revision number; a repeated number replaces the earlier node.
            revisions.put(revision, node);
        }
    }

    private void addTags(RepositoryFile file) {
        PathMapping mapping;
        BranchInfo branch;

        for (Iterator iter = file.getSymbolicNames().iterator();
             iter.hasNext();) {
            mapping = (PathMapping) iter.next();
            final String tag = mapping.getSource();
            final String rev = mapping.getTarget();
            // Targets for which VersionUtil.hasEvenSegments holds become named branches; any other
            // target is treated as a revision tag.
            if (VersionUtil.hasEvenSegments(rev)) {
                // this is a branch
                branch = new BranchInfo(rev, tag, tag);
                // Replaces any branch already stored under the same number.
                branches.put(rev, new ObjectNode(branch));
            } else {
                // this is a revision
                SortedTreeNode revision = findRevision(rev);
                if (revision != null) {
                    ((Branch) revision.getValue()).setTag(tag);
                } else {
                    log.warn(
                            "No revision information found for tag " + tag
                                    + "(" + rev
                                    + "). Will be ignored.");
                }
            }
        }
    }

    /**
     * Picks, from list, the highest revision that has the same number of dots, the same branch
     * prefix when there is more than one dot, and a lower version than the given revision.
     */
    private SortedTreeNode findParentRevision(
            SortedTreeNode revision,
            Collection list) {
        SortedTreeNode node;
        final String current = ((Branch) revision.getValue()).getName();
        final int dots = VersionUtil.countDots(current);
        final String current_branch = getBranchPrefix(current);
        String result = null;

        for (Iterator iter = list.iterator();
             iter.hasNext();) {
            String id = (String) iter.next();
            int test_dots = VersionUtil.countDots(id);
            String test_branch;
            if ((test_dots == dots)
              && ((dots <= 1) || Comparisons.equalsNullSafe(
                        (test_branch = getBranchPrefix(id)),
                        current_branch))
              && (VersionUtil.compareVersions(id, current) < 0)
              && ((result == null) || (VersionUtil.compareVersions(id, result) > 0))) {
                // found a better match
                result = id;
            }
        }
        if (result == null)
            return null;
        node = findRevision(result);
        return node;
    }
}

/*
 * Copies a tree of revisions into a matching tree of RevisionNodes, depth first, and attaches each
 * revision's entries to its node as tag nodes. A map from each revision to its built node lets a
 * child find its parent node, since buildNode receives only the parent revision.
 */
package calmelio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class RevisionNodeBuilder {
    public static RevisionNode buildTree(Revision rootRevision) {
        Preconditions.requireNonNull(rootRevision);
        // Only a revision without a context is accepted as the root.
        Preconditions.check(rootRevision.getContext() == null, "");
        return buildNode(rootRevision, null, new HashMap());
    }

    private static RevisionNode buildNode(Revision revision, Revision parentRevision, Map nodeMap) {
        RevisionNode parentNode = (RevisionNode)nodeMap.get(parentRevision);
        RevisionNode node = new RevisionNode(revision.getHandler(), parentNode, revision.getPriority(), revision.isDone());
        // The node is registered before its children are built so that each child can look it up
        // as its parent.
        nodeMap.put(revision, node);
        Iterator iterator = revision.getChildren().iterator();
        Revision child;
        for (; iterator.hasNext(); node.addChild(buildNode(child, revision, nodeMap))) {
            child = (Revision)iterator.next();
        }
        TreeEntry tagNode;
        for (iterator = revision.getEntries().iterator(); iterator.hasNext(); node.addTag(tagNode)) {
            BranchFactory tagTree = (BranchFactory)iterator.next();
            tagNode = new TreeEntry(tagTree.getHandler(), node, tagTree.getPriority(), tagTree.isDone());
        }

        return node;
    }
}

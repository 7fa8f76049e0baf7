/*
 * An entry filter that, for one working-directory root, keeps only entries lying under a base
 * directory's path. The constructor picks the first selection whose base differs from its root,
 * and stores that root and the base's path relative to it. With no such selection the filter
 * passes everything, and entries under other nodes always pass.
 */
package calmelio;

import java.util.Collection;
import java.util.Iterator;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

final class PathPrefixFilter extends EntryMatcher {

    private final WorkingDirectoryNode root;
    private final RepositoryPath prefix;

    public PathPrefixFilter(final Object o) {
        final Iterator iterator = _Iterable.iterator(o);
        RootFileSelection firstItem;
        while (true) {
            if (!iterator.hasNext()) {
                firstItem = null;
                break;
            }
            final RootFileSelection optionsEvaluator;
            if ((optionsEvaluator = (RootFileSelection) iterator.next()).getRoot() != optionsEvaluator.getBase()) {
                firstItem = optionsEvaluator;
                break;
            }
        }
        if (firstItem != null) {
            this.root = firstItem.getRoot();
            this.prefix = commonPrefix(firstItem.getBase(), this.root);
        } else {
            this.root = null;
            this.prefix = null;
        }
    }

    protected final boolean matchesEntry(final WorkingDirectoryNode directoryNode, final Collection collection) {
        if (this.root == null) {
            // No selection had a base distinct from its root, so nothing is filtered.
            return true;
        }
        if (directoryNode != this.root) {
            return true;
        }
        for (final ComparatorSpec comparatorSpec : (Collection<ComparatorSpec>) collection) {
            final String path;
            final String path2;
            // A '/' must follow the prefix, so prefix "a/b" matches "a/b/c" but not "a/bc" or
            // "a/b" itself.
            if ((path = comparatorSpec.getSource().getPath()).length() > (path2 = this.prefix
                            .getPath()).length() && path.startsWith(path2) && path.charAt(path2.length()) == '/') {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks up from the base through its parents until it reaches the root, and appends each name
     * on the way back, so a base at root/x/y gives x/y. Each parent must be non-null, so the base
     * has to lie under the root.
     */
    private RepositoryPath commonPrefix(final WorkingDirectoryNode directoryNode2, final WorkingDirectoryNode directoryNode3) {
        if (directoryNode2 == directoryNode3) {
            return RepositoryPath.ROOT;
        }
        WorkingDirectoryNode parent;
        Preconditions.requireNonNull(parent = directoryNode2.getParent());
        return RepositoryPath.resolve(commonPrefix(parent, directoryNode3), directoryNode2.getName());
    }
}

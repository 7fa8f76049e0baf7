/*
 * Collects what is known about one repository file: its path, head revision, keyword expansion,
 * branch name, and lists of revisions, branches and symbolic names filled by add calls. Branch and
 * symbolic name lists are handed out as read-only views, while getRevisions returns the live list.
 * Symbolic names are checked with VersionUtil.hasDot before they are stored.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RepositoryFile {
    private final List revisions = new ArrayList();
    private final List branches = new ArrayList();
    private final List symbolicNames = new ArrayList();
    private final String path;
    private String headRevision;
    private KeywordExpansion keywordExpansion;
    private String branchName;

    public RepositoryFile(String path) {
        ValidationChecks.checkNotNull(path);
        this.path = path;
    }

    /**
     * The text lists path, head revision, symbolic names and revisions, one per line; branches,
     * branch name and keyword expansion are left out, and the capacity of 30 is only a starting
     * size.
     */
    public final String toString() {
        StringBuffer b = new StringBuffer(30);
        b.append("RepositoryFile: ");
        b.append(this.path);
        b.append('\n');
        b.append("Head revision: ");
        b.append(this.headRevision);
        b.append('\n');
        b.append("SymbolicNames: ");
        b.append(this.symbolicNames);
        b.append('\n');
        b.append("Revisions: ");
        b.append(this.revisions);
        b.append('\n');
        return b.toString();
    }

    public final String getPath() {
        return this.path;
    }

    public final void setHeadRevision(String headRevision) {
        this.headRevision = headRevision;
    }

    /**
     * Returns the keyword expansion set by setHeadRevisionEntry, or null before it is set.
     */
    public final KeywordExpansion getHeadRevisionEntry() {
        return this.keywordExpansion;
    }

    public final void setHeadRevisionEntry(KeywordExpansion keywordExpansion) {
        this.keywordExpansion = keywordExpansion;
    }

    public final String getBranchName() {
        return this.branchName;
    }

    public final void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    final void addBranch(String branchName, String revision) {
        // Each branch is stored as a StringPair of name and revision, in call order; duplicates
        // are kept.
        this.branches.add(new StringPair(branchName, revision));
    }

    public final List getBranches() {
        return Collections.unmodifiableList(this.branches);
    }

    public final void addRevision(LogRevision revision) {
        this.revisions.add(revision);
    }

    public final List getRevisions() {
        // Callers get the live list, so changes they make affect this object.
        return this.revisions;
    }

    /**
     * The tag must not count as a revision and the revision must, as judged by
     * VersionUtil.hasDot. A pair in the wrong order fails the precondition.
     */
    public final void addSymbolicName(String tagName, String revision) {
        if (VersionUtil.hasDot(tagName)) {
            ValidationChecks.fail("\"" + tagName + "\" must not be a revision");
        }
        if (!VersionUtil.hasDot(revision)) {
            ValidationChecks.fail("\"" + revision + "\" must be a revision");
        }
        // Pairs are appended in call order, and a repeated pair is stored again.
        this.symbolicNames.add(new PathMapping(tagName, revision));
    }

    public final List getSymbolicNames() {
        return Collections.unmodifiableList(this.symbolicNames);
    }
}

/*
 * Collects one commit: its revision number, author, comment and origin node, plus the file entries
 * added to it. All three add methods funnel into addRecord. It stores a ComparatorSpec holding the
 * old and/or new status, adds the file name to a set, and records whether new or old entries have
 * been seen. The getters return unmodifiable views, so entries change only through the add
 * methods.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

final class CommitTransaction {
	private final long revisionNumber;

	private final String author;

	private final String comment;

	private final WorkingDirectoryNode origin;

	private final Collection entries;

	private final Set fileNames;

	private boolean newSeen;

	private boolean oldSeen;

	public CommitTransaction(long revisionNumber, String author, String comment, WorkingDirectoryNode origin) {
		this.entries = new ArrayList();
		// getFileCount counts the entries list rather than this name set, so adding the same name
		// again still increases the count.
		this.fileNames = new IdentityHashSet(EqualityMatcher.LOOSE);
		// Author, comment and origin must be non-null. The collections are created before these
		// checks, but no field is set until all three pass.
		Preconditions.requireNonNull((Object) author);
		Preconditions.requireNonNull((Object) comment);
		Preconditions.requireNonNull(origin);
		this.revisionNumber = revisionNumber;
		this.author = author;
		this.comment = comment;
		this.origin = origin;
	}

	public final String toString() {
		// For revision 42 with 3 entries, author "dev" and comment "fix", this gives "42, 3 files,
		// dev, fix".
		return new StringBuffer().append(this.revisionNumber).append(", ").append(getFileCount()).append(" files, ")
				.append(this.author).append(", ").append(this.comment).toString();
	}

	public final long getRevisionNumber() {
		return this.revisionNumber;
	}

	public final String getAuthor() {
		return this.author;
	}

	public final String getComment() {
		return this.comment;
	}

	public final Set getFileNames() {
		return Collections.unmodifiableSet(this.fileNames);
	}

	public final int getFileCount() {
		return this.entries.size();
	}

	public final Collection getEntries() {
		return Collections.unmodifiableCollection(this.entries);
	}

	public final WorkingDirectoryNode getOrigin() {
		return this.origin;
	}

	public final boolean isNewSeen() {
		return this.newSeen;
	}

	public final boolean isOldSeen() {
		return this.oldSeen;
	}

	/**
	 * A new entry carries only the new status, addOldEntry carries only the old status, and
	 * addEntry carries both.
	 */
	public final void addNewEntry(RepositoryEntryPath file, String status, String fileName, boolean isNew) {
		addRecord(file, null, status, fileName, isNew);
	}

	public final void addOldEntry(RepositoryEntryPath file, String status, String fileName, boolean isNew) {
		addRecord(file, status, null, fileName, isNew);
	}

	public final void addEntry(RepositoryEntryPath file, String oldStatus, String newStatus, String fileName,
			boolean isNew) {
		addRecord(file, oldStatus, newStatus, fileName, isNew);
	}

	private void addRecord(RepositoryEntryPath file, String oldStatus, String newStatus, String fileName, boolean isNew) {
		this.entries.add(new ComparatorSpec(file, oldStatus, newStatus, isNew));
		this.fileNames.add(fileName);
		// isNew alone decides which flag is set, whatever statuses were passed. Once entries of
		// both kinds are added, both flags are true.
		if (isNew) {
			this.newSeen = true;
		} else {
			this.oldSeen = true;
		}
	}
}

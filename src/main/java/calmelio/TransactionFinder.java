package calmelio;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the revisions committed since a date from the meta-cache entries it is given, one
 * transaction per commit time, author and message. Each file is recorded under its path below the
 * working copy directory, with the revision before and the revision of the commit, and whether the
 * working copy lacks that revision yet.
 */
final class TransactionFinder implements ReceiverRegistry {
	private final long cutoff;

	private final WorkingDirectoryNode root;

	private final Map transactions = new LinkedHashMap();

	private final Map localRevisions = new HashMap();

	TransactionFinder(Date cutoff, FileSyncContext context, WorkingDirectoryNode root) {
		Preconditions.requireNonNull(cutoff);
		Preconditions.requireNonNull(context);
		this.cutoff = cutoff.getTime();
		this.root = Preconditions.requireNonNull(root);
		// The working copy tree is read on the event thread only.
		EdtUtils.runAndWait(new Runnable() {
			public void run() {
				indexRevisions(TransactionFinder.this.root, RepositoryPath.ROOT);
			}
		});
	}

	public final void register(TagSet file, TextReceiver events) {
		RepositoryEntryPath path = file.getRoot();
		String local = (String) localRevisions.get(path);
		BranchMap branches = BranchMap.fromTagSet(file);
		for (Iterator it = file.getItems().iterator(); it.hasNext();) {
			FileEntry revision = (FileEntry) it.next();
			if (revision.getDate() < cutoff) {
				continue;
			}
			// name is the revision number, repository the author and revision the log message
			String key = revision.getDate() + "\n" + revision.getRepository() + "\n" + revision.getRevision();
			CommitTransaction transaction = (CommitTransaction) transactions.get(key);
			if (transaction == null) {
				transaction = new CommitTransaction(revision.getDate(), revision.getRepository(), revision.getRevision(), root);
				transactions.put(key, transaction);
			}
			String branch = branches.branchName(revision.getName());
			String previous = previousRevision(revision.getName());
			boolean isNew = local == null || local.length() == 0 || VersionUtil.compareVersions(local, revision.getName()) < 0;
			if (revision.isDirectory()) {
				transaction.addOldEntry(path, previous, branch, isNew);
			} else if (previous == null) {
				transaction.addNewEntry(path, revision.getName(), branch, isNew);
			} else {
				transaction.addEntry(path, previous, revision.getName(), branch, isNew);
			}
		}
	}

	/** The end of the run: the transactions found are kept for getTransactions. */
	public final void clear() {
	}

	public final Collection getTransactions() {
		return transactions.values();
	}

	/**
	 * "1.3" gives "1.2", "1.2.2.1" gives "1.2" and "1.1" gives null.
	 */
	private static String previousRevision(String revision) {
		int dot = revision.lastIndexOf('.');
		int last = Integer.parseInt(revision.substring(dot + 1));
		if (last > 1) {
			return revision.substring(0, dot + 1) + (last - 1);
		}
		String branch = revision.substring(0, dot);
		int branchDot = branch.lastIndexOf('.');
		return branch.indexOf('.') < branchDot ? branch.substring(0, branchDot) : null;
	}

	private void indexRevisions(WorkingDirectoryNode directory, RepositoryPath path) {
		for (Iterator it = directory.getFiles().iterator(); it.hasNext();) {
			WorkingFileNode node = (WorkingFileNode) it.next();
			localRevisions.put(RepositoryEntryPath.forRootAndPath(path, node.getName()), node.getRevision());
		}
		for (Iterator it = directory.getDirectories().iterator(); it.hasNext();) {
			WorkingDirectoryNode child = (WorkingDirectoryNode) it.next();
			indexRevisions(child, RepositoryPath.resolve(path, child.getName()));
		}
	}
}

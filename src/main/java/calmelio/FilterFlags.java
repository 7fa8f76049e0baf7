package calmelio;

/**
 * Decides whether an action applies to a selection, from the summary of the selection's file
 * statuses. Each allow method admits one status; a selection is accepted when every status it
 * contains is admitted and none is excluded (the include methods exclude, as the exclude methods
 * do). A filter with only exclusions admits every other status of a file on disk; a file not on
 * disk (NodeStatusFlags.isUnfinished) it admits only after allowAllTypes.
 */
public final class FilterFlags implements EntryFilter
{
	private static final int MISSING = 1;
	private static final int MODIFIED = 1 << 1;
	private static final int MISSING_ADDED = 1 << 2;
	private static final int ADDED = 1 << 3;
	private static final int UP_TO_DATE = 1 << 4;
	private static final int REMOVED = 1 << 5;
	private static final int SOLVED_CONFLICT = 1 << 6;
	private static final int CONFLICT = 1 << 7;
	private static final int IGNORED = 1 << 8;
	private static final int UNVERSIONABLE = 1 << 9;
	private static final int REMOTE_CHANGED = 1 << 10;
	private static final int NOT_IN_CVS = 1 << 11;
	private static final int ALL = (1 << 12) - 1;

	private int allowed;
	private int excluded;
	private boolean allTypes;

	public boolean accept(NodeStatusFlags flags)
	{
		if (flags.isUnfinished() && !allTypes && allowed == 0)
			return false;
		int present = statusesOf(flags);
		if ((present & excluded) != 0)
			return false;
		return allowed == 0 || (present & ~allowed) == 0;
	}

	/** Whether a single file of the given status is admitted, by the same rules. */
	public boolean accept(LocalFileStatus status)
	{
		int present = status == LocalFileStatus.MISSING ? MISSING
			: status == LocalFileStatus.MODIFIED ? MODIFIED
			: status == LocalFileStatus.MISSING_ADDED ? MISSING_ADDED
			: status == LocalFileStatus.ADDED ? ADDED
			: status == LocalFileStatus.UNCHANGED ? UP_TO_DATE
			: status == LocalFileStatus.REMOVED ? REMOVED
			: status == LocalFileStatus.SOLVED_CONFLICT ? SOLVED_CONFLICT
			: status == LocalFileStatus.CONFLICT ? CONFLICT
			: status == LocalFileStatus.IGNORED ? IGNORED
			: status == LocalFileStatus.UNVERSIONABLE ? UNVERSIONABLE
			: status == LocalFileStatus.REMOTE_ONLY ? REMOTE_CHANGED
			: NOT_IN_CVS;
		if ((present & excluded) != 0)
			return false;
		return allowed == 0 || (present & allowed) != 0;
	}

	public boolean acceptsRevision(NodeStatusFlags flags)
	{
		return accept(flags);
	}

	private static int statusesOf(NodeStatusFlags flags)
	{
		int present = 0;
		if (flags.isMissing()) present |= MISSING;
		if (flags.isModified()) present |= MODIFIED;
		if (flags.isMissingAdded()) present |= MISSING_ADDED;
		if (flags.isAdded()) present |= ADDED;
		if (flags.isUpToDate()) present |= UP_TO_DATE;
		if (flags.isRemoved()) present |= REMOVED;
		if (flags.isSolvedConflict()) present |= SOLVED_CONFLICT;
		if (flags.isConflicted()) present |= CONFLICT;
		if (flags.isIgnored()) present |= IGNORED;
		if (flags.isUnversionable()) present |= UNVERSIONABLE;
		if (flags.isRemoteChanged()) present |= REMOTE_CHANGED;
		if (flags.isNotInCvs()) present |= NOT_IN_CVS;
		return present;
	}

	/** Admits files not on disk to a filter of exclusions only. */
	public void allowAllTypes() { allTypes = true; }

	/** Admits every status, also of files not on disk. */
	public void enableAll()
	{
		allowed = ALL;
		allTypes = true;
	}

	/** Admits the files that are known to the repository. */
	public void setDefaultFilter()
	{
		allowed = ALL & ~(ADDED | MISSING_ADDED | NOT_IN_CVS | IGNORED | UNVERSIONABLE);
	}

	public void allowA() { allowed |= MISSING; }
	public void allowB() { allowed |= MODIFIED; }
	public void allowC() { allowed |= MISSING_ADDED; }
	public void allowD() { allowed |= ADDED; }
	public void allowE() { allowed |= UP_TO_DATE; }
	public void allowF() { allowed |= REMOVED; }
	public void allowG() { allowed |= SOLVED_CONFLICT; }
	public void allowH() { allowed |= CONFLICT; }
	public void allowI() { allowed |= IGNORED; }
	public void allowJ() { allowed |= UNVERSIONABLE; }
	public void allowK() { allowed |= REMOTE_CHANGED; }
	public void allowL() { allowed |= NOT_IN_CVS; }

	public void allowUnchanged() { allowed |= UP_TO_DATE; }
	public void allowModified() { allowed |= MODIFIED; }
	public void allowLocallyModified() { allowed |= MODIFIED; }
	public void allowMerged() { allowed |= SOLVED_CONFLICT; }
	public void allowConflicted() { allowed |= CONFLICT; }
	public void allowConflicts() { allowed |= CONFLICT; }
	public void allowUnresolved() { allowed |= CONFLICT; }
	public void allowAdded() { allowed |= ADDED; }
	public void allowRemoved() { allowed |= REMOVED; }
	public void allowMissing() { allowed |= MISSING; }
	public void allowNeedsCheckout() { allowed |= MISSING; }
	public void allowNeedsPatch() { allowed |= REMOTE_CHANGED; }

	public void includeModified() { excluded |= MODIFIED; }
	public void includeAdded() { excluded |= ADDED; }
	public void includeRemoved() { excluded |= REMOVED; }
	public void includeConflicts() { excluded |= CONFLICT; }
	public void includeUnversioned() { excluded |= NOT_IN_CVS; }
	public void includeIgnored() { excluded |= IGNORED; }

	public void excludeModified() { excluded |= MODIFIED; }
	public void excludeLocallyAdded() { excluded |= ADDED; }
	public void excludeUnknown() { excluded |= NOT_IN_CVS; }
	public void excludeMerged() { excluded |= SOLVED_CONFLICT; }
	public void excludePatched() { excluded |= REMOTE_CHANGED; }
	public void excludeRemoved() { excluded |= REMOVED; }
}

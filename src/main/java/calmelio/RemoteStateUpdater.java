package calmelio;

public final class RemoteStateUpdater implements ReceiverRegistry
{
    private static final Logger2 LOG = ProviderRegistry.lookup("sm.meta.remotestate");

    private final ModuleIndex state;


    public static ReceiverRegistry create(WorkingDirectoryNode node, DiffController controller,
            DoubleListener listener)
    {
        return new RemoteStateUpdater(node, controller, listener);
    }

    private RemoteStateUpdater(WorkingDirectoryNode node, DiffController controller,
            DoubleListener listener)
    {
        Preconditions.requireNonNull(node);
        Preconditions.requireNonNull(controller);
        Preconditions.requireNonNull(listener);
        // All three arguments are checked for null before the index is built.
        this.state = new ModuleIndex(node, controller, listener);
    }

    /**
     * Updates the remote state for a CVS entries file.
     */
    public final void register(TagSet cvsStatus, TextReceiver entries) {
        RepositoryEntryPath directory = cvsStatus.getRoot();
        BranchMap tagList = BranchMap.fromTagSet(cvsStatus);

        RemoteEntryView remote = state.getEntry(directory);
        if( remote != null ) {
            // remote file (or directory)
            FileStatus remoteStatus;
            // An entry with revisions is marked STICKY directly, skipping all revision comparison.
            if( remote.hasRevisions() ) { // sticky by revision
                remoteStatus = FileStatus.STICKY;
            } else {                      // sticky by tag
                boolean hasOneDotOne = hasOneDotOne(tagList);

                FileEntry latestWorkingList;
                // A non-null path is looked up in the tag list as the sticky tag. Without one, the
                // list's latest entry is used.
                if (remote.getPath() != null) {
                    String sticky = remote.getPath();
                    latestWorkingList = tagList.find(sticky);
                } else {
                    latestWorkingList = tagList.latest();
                }
                String latestWorkingRevision = resolveRevision(latestWorkingList, hasOneDotOne);
                if( LOG.isDebugEnabled() ) {
                    LOG.debug("latestRevisionNumber: "+latestWorkingRevision);
                }
                String remoteRevision = remote.getName();
                // A null latest revision means the lookup found no entry or found a directory.
                if( latestWorkingRevision == null ) { // remote file deleted
                    // A missing name, or the name "0", gives NON_CVS.
                    if( (remoteRevision == null || Comparisons.equalsNullSafe(remoteRevision, "0")) // no revision or dead revision
                    ) {
                        remoteStatus = FileStatus.NON_CVS;
                    } else if( remote.getPath() != null && latestWorkingList == null ) { // remote file added, but only for another branch
                        remoteStatus = FileStatus.LATEST;
                    } else {
                        remoteStatus = FileStatus.WILL_BE_REMOVED;
                    }
                } else if( remoteRevision == null ) { // remote file added on this side
                    remoteStatus = FileStatus.NEEDS_UPDATE_CONFLICT;
                } else {
                    // A leading "-" flags a conflict and is stripped before comparing. For
                    // example, "-1.3" is compared as "1.3".
                    boolean conflict = remoteRevision.startsWith("-");
                    if( conflict ) {
                        remoteRevision = remoteRevision.substring(1);
                    }
                    remoteRevision = normalizeRevision(remoteRevision, hasOneDotOne);
                    // An equal revision gives LATEST even when the conflict flag was set.
                    if( Comparisons.equalsNullSafe(remoteRevision, latestWorkingRevision) ) {
                        remoteStatus = FileStatus.LATEST;
                    } else if( conflict ) {
                        remoteStatus = FileStatus.NEEDS_UPDATE_CONFLICT;
                    } else {
                        // If VersionUtil ranks the entry's revision above the latest one, for
                        // example 1.5 against 1.4, the status is NEEDS_REFRESH. Otherwise it is
                        // NEEDS_UPDATE.
                        if( VersionUtil.compareVersions(remoteRevision, latestWorkingRevision) > 0 ) {
                            remoteStatus = FileStatus.NEEDS_REFRESH;
                        } else {
                            remoteStatus = FileStatus.NEEDS_UPDATE;
                        }
                    }
                }
            }

            // update found status and tag
            String remoteTag = remote.getName();
            FileEntry latest;
            if( remoteTag != null ) {
                // The name is reused as a tag, with the same "-" stripping, to find the tag entry
                // whose name is recorded.
                if( remoteTag.startsWith("-")) {
                    remoteTag = remoteTag.substring(1);
                }
                latest = tagList.find(remoteTag);
            } else {
                latest = null;
            }
            // A null tag name is recorded when the name is missing or the lookup finds nothing.
            String tagName = latest != null ? latest.getName() : null;
            this.state.discard(directory, remoteStatus, tagName);
        } else { // missing file (or missing directory on up-to-date page)
            // sticky tag of the parent directory
            String parentTag = state.findOwner(directory.getParent());
            FileStatus status;
            boolean hasOneDotOne = hasOneDotOne(tagList);
            String latestWorkingRevision;
            if( parentTag == null ) {
                latestWorkingRevision = resolveRevision(tagList.latest(), hasOneDotOne);
            } else if( parentTag.startsWith("T") || parentTag.startsWith("N") ) {
                latestWorkingRevision = resolveRevision(tagList.find(parentTag.substring(1)), hasOneDotOne);
            } else {
                latestWorkingRevision = null;
            }
            // With no revision, nothing is recorded for the missing entry.
            if( latestWorkingRevision != null ) { // is new file
                status = FileStatus.NEEDS_UPDATE;
                this.state.discard(directory, status, null);
            }
        }
    }

    /**
     * Clears all remote states.
     */
    public final void clear() {
        final ModuleIndex state1 = this.state;
        // The reset runs through EdtUtils.runAndWait with a FlagUpdater over the index.
        EdtUtils.runAndWait(new FlagUpdater(state1));
    }

    private static boolean hasOneDotOne(BranchMap tagList) {
        FileEntry oneDotOneFile = tagList.find("1.1");
        return oneDotOneFile != null && !oneDotOneFile.isDirectory();
    }

    private static String resolveRevision(FileEntry file, boolean hasOneDotOne) {
        // A null or directory entry yields null, which register treats as no latest revision.
        return file != null && !file.isDirectory()
                ? normalizeRevision(file.getName(), hasOneDotOne)
                : null;
    }

    private static String normalizeRevision(String revision, boolean hasOneDotOne) {
        return hasOneDotOne && Comparisons.equalsNullSafe(revision, "1.1.1.1")
                ? "1.1"
                : revision;
    }

}

/*
 * Three fixed statuses, each with a label and a description text. resolve combines a prior status
 * with a file status and lets the file status take over when it calls for an update or a refresh.
 */
package calmelio;

//
// Describes the update status of a file relative to the repository.
//
public final class UpdateStatus implements Labeled {

    private static final UpdateStatus LATEST = new UpdateStatus("Latest", "Your working copy seems to be up-to-date.");
    private static final UpdateStatus NEEDS_UPDATE = new UpdateStatus("Needs Update", "You should perform an Modify|Update to get changes from the repository.");
    /**
     * Only this status is public; the other two are reachable only through resolve.
     */
    public static final UpdateStatus NEEDS_REFRESH = new UpdateStatus("Needs Refresh", "The cached repository information is outdated. Please perform a Query|Refresh Remote State.");

    private final String name;
    private final String description;

    public static UpdateStatus resolve(UpdateStatus updateStatus, FileStatus fs) {

        final UpdateStatus resultStatus;

        // A null prior status counts as Latest.
        if (updateStatus == null)
            updateStatus = LATEST;

        // Files that will be removed are also reported as needing an update. For example, a null
        // status with WILL_BE_REMOVED yields Needs Update, while any other file status keeps the
        // prior status.
        if (fs == FileStatus.NEEDS_UPDATE || fs == FileStatus.WILL_BE_REMOVED)
            resultStatus = NEEDS_UPDATE;
        else if (fs == FileStatus.NEEDS_REFRESH)
            resultStatus = NEEDS_REFRESH;
        else
            resultStatus = updateStatus;

        return resultStatus;

    }

    private UpdateStatus(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getLabel() {
        return name;
    }

    public String toString() {
        return name;
    }

    public String getDescription() {
        return description;
    }


}

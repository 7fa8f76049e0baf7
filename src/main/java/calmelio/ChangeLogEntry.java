package calmelio;

import java.util.Date;

/**
 * One revision of a file's log: its date, revision, commit id and message. Only the message is
 * read back.
 */
final class ChangeLogEntry {

    private final String message;

    ChangeLogEntry(Date date, String revision, String commitId, String message, String branch) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

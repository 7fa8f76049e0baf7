package calmelio;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses the output of "cvs history -x AMR -z +0000" for the files below one repository directory
 * and passes one RevisionInfo per line to the listener, then null when the output ends. A line
 * reads, for example, "M 2003-10-04 17:11 +0000 alice 1.2 Main.java mod/src == remote".
 */
final class HistoryParser extends HistoryTrackingItem {

    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm Z", Locale.US);

    private final Listener listener;
    private final String directory;

    /**
     * @param directory the repository directory, ending in a slash, e.g. "mod/"
     */
    HistoryParser(Listener listener, String directory) {
        this.listener = listener;
        this.directory = directory;
    }

    public final void selectItem(String line, boolean error) {
        if (error) {
            return;
        }
        String[] fields = line.trim().split(" +");
        if (fields.length < 8) {
            return;
        }
        ChangeType type;
        if (fields[0].equals("A")) {
            type = ChangeType.ADDED;
        } else if (fields[0].equals("M")) {
            type = ChangeType.MODIFIED;
        } else if (fields[0].equals("R")) {
            type = ChangeType.REMOVED;
        } else {
            return;
        }
        String dir = fields[7] + "/";
        if (!dir.startsWith(directory)) {
            return;
        }
        Date date;
        try {
            synchronized (dateFormat) {
                date = dateFormat.parse(fields[1] + " " + fields[2] + " " + fields[3]);
            }
        } catch (ParseException e) {
            return;
        }
        // The path from the repository root ("/mod/src/Main.java"), as rlog and the meta-cache name it.
        RemoteFilePath file = RemoteFilePath.create("/" + dir + fields[6]);
        listener.accept(new RevisionInfo(file, type, fields[5], date, ""));
    }

    public final void perform() {
        listener.accept(null);
    }
}

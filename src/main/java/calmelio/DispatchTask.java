package calmelio;

import java.util.List;

/**
 * Passes a list of items on to the owner's reporter.
 */
final class DispatchTask implements Runnable {

    private List items;
    private FileScanner owner;

    /**
     * Initializes the task to the given files.
     *
     * @param   owner   the scanner whose reporter is notified.
     * @param   items   the list of items to be reported.
     */
    DispatchTask(FileScanner owner,List items) {
        this.owner = owner;
        this.items = items;
    }

    /**
     * Sends the change report about all files.
     */
    public final void run() {
        // The reporter is looked up when the task runs, not when it is created. The list is passed
        // on as given.
        FileScanner.getReporter(owner).setRows(items);
    }
}

package calmelio;

/**
 * A change report that runs after a command: it computes the compared files, and gives the report
 * page and the window listener with which the change report window shows them.
 */
public interface ChangeReportJob extends ChangeMatcher {
    /**
     * The compared files, or null while none have been computed since the last reset.
     */
    Registry getSession();

    /**
     * The title of the report window.
     */
    String getName();

    ReportPage getRepository();

    /**
     * Told when the report window opens and closes; may be null.
     */
    ReportWindowListener getTree();

    void reset();
}

package calmelio;

/**
 * Receives one callback per file status; {@link LocalFileStatus#apply(ActionVisitor)} calls the one
 * that matches the status.
 */
public interface ActionVisitor {

    void conflict();

    void missingAdded();

    void missing();

    void nonCvs();

    void solvedConflict();

    void modified();

    void removed();

    void added();

    void unchanged();

    /** A file only present in the remote repository. */
    void discard();

    /** An ignored file. */
    void commit();

    /** A file that cannot be managed with CVS. */
    void update();
}

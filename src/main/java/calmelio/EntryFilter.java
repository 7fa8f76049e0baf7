package calmelio;

/**
 * Chooses the files of a selection by their status.
 */
public interface EntryFilter {

    /** @return true to keep a file with the given status. */
    boolean accept(LocalFileStatus status);
}

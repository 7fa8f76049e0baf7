package calmelio;

/**
 * Decides whether a file should be committed or not.
 */
public interface CommitFilter {
    /**
     * Checks whether the given entry should be committed.
     */
    boolean accepts(EntryLine entry);

    /**
     * Checks whether a file should be committed. This variant has two more parameters than
     * the {@link #accepts} method, the repository path of the file and a file locator.
     */
    public boolean acceptsFile(RemoteFilePath path, EntryLine entry, LocalFileLocator fileLocators);
}

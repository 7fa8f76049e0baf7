/*
 * Callback taking one entry line with its repository path.
 */
package calmelio;

public interface ResultHandler {

    public abstract void handleResult(RemoteFilePath repositoryPath,
                                      EntryLine entryLine);
}

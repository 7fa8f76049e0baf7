/*
 * Repository access contract that reports whether it is remote or interactive and runs commands;
 * both command calls can end with PasswordStoreCancelledException.
 */
package calmelio;

public interface RepositoryOperations {
    boolean isRemote();

    boolean isInteractive();

    String execute(ErrorDisplay errorDisplay, ResultHandler3 context) throws PasswordStoreCancelledException;

    void sendCommand(String command, boolean isInteractive, ErrorDisplay errorDisplay, ResultHandler3 context)
            throws PasswordStoreCancelledException;
}

package calmelio;

/**
 * A processed file of a command's output that names its path in the repository.
 */
public interface Provider {

    RemoteFilePath getProvider();
}

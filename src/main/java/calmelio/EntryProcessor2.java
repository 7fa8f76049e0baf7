package calmelio;

import java.io.IOException;

/**
 * Called once per entry line; the IOException passes on to the caller.
 */
public interface EntryProcessor2 {
    public void process(RepositoryPath3 path, EntryLine entry, boolean flag) throws IOException;
}

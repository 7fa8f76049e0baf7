package calmelio;

import java.io.File;
import java.io.IOException;

/**
 * Callback applied to one file at a time; failures surface as IOException.
 */
public interface FileProcessor
{
    /**
     * @param file the file to process
     */
    void process(File file) throws IOException;
}

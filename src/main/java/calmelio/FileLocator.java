package calmelio;

import java.io.File;

/**
 * Gives the local root directory that the files of a working copy lie below.
 */
public interface FileLocator
{
    File getRoot();
}

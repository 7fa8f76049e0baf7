/*
 * Unchecked exception whose message names the file and the locator root it lies outside.
 */
package calmelio;

import java.io.File;

public final class FileOutsideRootException extends RuntimeException {
   
   public FileOutsideRootException(final File file, final FileLocator locator) {
      super("File " + file + " not contained in file system below root " +
              locator.getRoot());
   }

}

package calmelio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stores the application's main directory and its temporary directory.
 */
public final class AppDirectories {

  /**
   * If a temporary directory has been requested with {@link #getTempDirectory()},
   * then this field points to it. Otherwise, it is <code>null</code>.
   */
  private static File tempDirectory;

  /** The application's main directory. */
  private static File rootDirectory;

  /**
   * Retrieves the application's main directory. Initially, this will be
   * <code>null</code>; it holds the value last set with
   * {@link #setRootDirectory(File)}.
   */
  public static File getRootDirectory() {
    return rootDirectory;
  }

  /**
   * Sets the root directory which will be used for various stuff and creates it
   * if necessary.
   *
   * @param newValue
   *          The new value for the application's main directory.
   */
  public static void setRootDirectory(File newValue) {
  	Preconditions.requireNonNull(newValue);
    // Stored as an absolute file. The mkdirs result is ignored, so a directory that could not be
    // created is still recorded.
    AppDirectories.rootDirectory = newValue.getAbsoluteFile();
    newValue.mkdirs();
  }

  /**
   * Resolves a name that is relative to the application's data directory.
   *
   * @param name
   *          The name that should be resolved.
   *
   * @return The absolute name of the file or directory that will be described by
   *            the given argument.
   */
  public static File resolve(String name) {
  	// Before a root is set, rootDirectory is null, and java.io.File then treats name as a plain
  	// relative path.
  	return new File(rootDirectory, name);
  }

  /**
   * Retrieves the directory that is used for temporary files.
   *
   * @return The absolute directory name of the temporary directory, not
   *            <code>null</code>.
   */
  public static File getTempDirectory() {
    // Cache the value
    if (tempDirectory == null) {
      try {
        // Created once and cached in tempDirectory; later calls return the same directory.
        tempDirectory = FileUtils.createTempDirectory(null, "calmelio", "tmp");
        /*
         * A lock file is created in the temp directory and kept open; its stream
         * is handed to the shutdown hook.
         */
        File tempFile = File.createTempFile("calmelio", "lock", tempDirectory);
        FileOutputStream lockFileStream = new FileOutputStream(tempFile);
        // This one will get the temp directory removed on exit
        Runtime.getRuntime().addShutdownHook(new StreamCloserThread("TempDirectoryWiper", lockFileStream));
      } catch (IOException ex) {
        ProviderRegistry.lookup("sm.system").error("Could not create temp directory");
        // Failing to create the temp directory ends the process instead of returning null to
        // callers.
        System.exit(-1);
        throw new RuntimeException();
      }
    }
    return tempDirectory;
  }

  private AppDirectories() {
  }

  /**
   * Internal helper method that returns the temp directory without attempting to
   * create it.
   */
  static File peekTempDirectory() {
    // Returns null when getTempDirectory has not run yet; never creates the directory.
    return tempDirectory;
  }
}

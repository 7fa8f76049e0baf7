/*
 * Thread that closes the given output stream, ignoring any failure to close it, and then
 * recursively deletes the application's temporary directory.
 */
package calmelio;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Closes the stream, then deletes the temporary directory.
 */
final class StreamCloserThread extends Thread {
  private FileOutputStream stream;

  StreamCloserThread(String name, FileOutputStream stream) {
    super(name);
    this.stream = stream;
  }

  public final void run() {
    try {
      // A failed close is swallowed, so the directory deletion below still runs.
      stream.close();
    } catch (IOException _ignored) {
    }
    FileUtils.deleteRecursively(AppDirectories.peekTempDirectory());
  }
}

/*
 * Background thread that opens the URL through VersionCheckJob's connection helper with the update
 * settings, parses the response as a change log, and passes the parse result to the success
 * callback. Format and I/O errors go to the error callback instead, and both callbacks run on this
 * thread.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class HttpFetchThread extends Thread
{
  private URL url;
  private UpdateSettings connectionSettings;
  private ObjectReceiver successCallback, errorCallback;

  HttpFetchThread(String name, URL url, UpdateSettings connectionSettings,
    ObjectReceiver successCallback, ObjectReceiver errorCallback)
  {
    super(name);
    this.url = url;
    this.connectionSettings = connectionSettings;
    this.successCallback = successCallback;
    this.errorCallback = errorCallback;
  }

  public final void run()
  {
    try
    {
      final URLConnection conn = VersionCheckJob.openConnection(url, connectionSettings);
      final InputStream in;
      in = conn.getInputStream();
      try
      {
        // Parse the file, to find out all known infos.
        final ChangeLogParser parser = new ChangeLogParser(in);
        successCallback.accept(parser.parse());
      }
      finally
      {
        // The stream is closed whether parsing succeeds or throws. A failure in getInputStream
        // skips this, since no stream exists yet.
        in.close();
      }
    }
    catch(DocumentFormatException e) {
      errorCallback.accept(e);
    }
    catch(IOException e2) {
      errorCallback.accept(e2);
    }
  }
}

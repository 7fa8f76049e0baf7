/*
 * Target for remote file contents. The write overloads take a path, a length and a stream, plus an
 * optional date and ContentReaderFactory. The other methods clear a path, set a keyword or
 * permissions, or report a stored length.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public interface ContentWriter
{
  public void write(RemoteFilePath path,int length,InputStream io,Date date, ContentReaderFactory readerProvider) throws IOException;

  public void write(RemoteFilePath path,int length,InputStream is, ContentReaderFactory readerProvider) throws IOException;

  public void write(RemoteFilePath path,int length,InputStream is,Date date) throws IOException;

  public void clear(RemoteFilePath path) throws IOException;

  public void setKeyword(RemoteFilePath path,String fileName) throws IOException;

  public void setProperty(RemoteFilePath path,FilePermissions permissions) throws IOException;

  public long getLength(RemoteFilePath path);

}

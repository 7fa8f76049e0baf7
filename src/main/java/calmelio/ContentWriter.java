package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * Writes repository file content read from a stream of the given length. The overloads differ in
 * passing a date and a reader factory.
 */
public interface ContentWriter
{
  public void write(RepositoryPath3 path,int length,InputStream io,Date date, ReaderFactory2 readerProvider) throws IOException;

  public void write(RepositoryPath3 path,int length,InputStream is, ReaderFactory2 readerProvider) throws IOException;

  public void write(RepositoryPath3 path,int length,InputStream is,Date date) throws IOException;

  public void clear(RepositoryPath3 path) throws IOException;

  public void setKeyword(RepositoryPath3 path,String fileName) throws IOException;

  public void setProperty(RepositoryPath3 path,FilePermissions permissions) throws IOException;

  public long getLength(RepositoryPath3 path);

}

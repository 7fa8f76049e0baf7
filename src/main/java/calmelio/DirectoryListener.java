/*
 * Callback that receives one RemotePath per call to handle.
 */
package calmelio;

public interface DirectoryListener
{
  void handle(RemotePath path);
}

package calmelio;

import java.util.Collection;

// Collects the repository paths of the processed entries.
final class NodeCollector 
    implements EntryLineProcessor 
{

  private Collection target;

  NodeCollector(Collection result) {
    target = result;
  }

  /**
   * Every path is added. The entry line and the recursive flag are ignored.
   */
  public final void process(RemoteFilePath path
      , EntryLine line
      , boolean recursive) 
  {
    target.add(path);
  }

}

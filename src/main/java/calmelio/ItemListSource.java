/*
 * Labeled value that also exposes separate lists of files and directories.
 */
package calmelio;

import java.util.List;

public interface ItemListSource extends LabeledValue
{
   List getFiles();
   
   List getDirectories();

}

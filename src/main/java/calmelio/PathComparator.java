/*
 * Orders FileNode objects by absolute path through CaseFolding.compare; any other element type
 * raises ClassCastException.
 */
package calmelio;

import java.util.Comparator;

final class PathComparator implements Comparator {
    PathComparator(ToolAction t) {}
    
    public final int compare(Object o1, Object o2) {
	final FileNode n1 = (FileNode) o1;
	final FileNode n2 = (FileNode) o2;

	return CaseFolding.compare(n1.getFile().getAbsolutePath(),
				   n2.getFile().getAbsolutePath());
    }
}

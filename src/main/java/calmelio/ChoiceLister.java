package calmelio;

import java.util.List;

/**
 * Lists the entries below a node of a tree, for the table beside it.
 */
public interface ChoiceLister {

	/**
	 * The entries of the node, and with recurse those of all nodes below it too.
	 */
	List listValues(Object node, boolean recurse);
}

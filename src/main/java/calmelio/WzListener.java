package calmelio;

/**
 * Hears of each change of the selection that a {@link TreeTableSelectionHandler} follows.
 */
public interface WzListener
{
	void onEvent(TreeTableSelectionHandler selection);
}

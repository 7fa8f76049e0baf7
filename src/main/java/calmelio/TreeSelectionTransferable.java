package calmelio;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.io.IOException;
import java.util.List;

import javax.swing.tree.TreePath;

/**
 * Transferable to make transfers within the same JVM.
 */
public final class TreeSelectionTransferable
	implements Transferable
{
	/**
	 * Uses the JVM-local object reference MIME type, so receivers in this JVM get this very
	 * instance rather than a serialized copy.
	 */
	private final static DataFlavor FLAVOR;

	static
	{
		// Resolves to TreeSelectionTransferable itself, so the flavor's class parameter names this
		// class.
		Class componentClass = componentClass();

		FLAVOR = new DataFlavor(
			"application/x-java-jvm-local-objectref" + "; class=" + componentClass.getName(),
			"OwnTransferable");
	}
	/**
	 * The field has no initializer, so the value cached by componentClass() during the static
	 * block above is kept.
	 */
	private static Class componentClass;

	/**
	 * Factory for creating Transferable objects.
	 *
	 * @param transferable Source transferable
	 * @return Converted (or null)
	 */
	public static TreeSelectionTransferable fromTransferable(Transferable transferable)
	{
		// Only transfers that report this exact flavor instance are converted; anything else
		// yields null.
		if (!transferable.isDataFlavorSupported(FLAVOR)) {
			return null;
		}
		try {
			Object foreignTransferable = transferable.getTransferData(FLAVOR);
			// The flavor only checks the class name, so the payload's type is checked again before
			// the cast.
			if (!(foreignTransferable instanceof TreeSelectionTransferable)) {
				return null;
			}
			return ((TreeSelectionTransferable)foreignTransferable);

		} catch (UnsupportedFlavorException e) {
			throw new AppRuntimeException(e);
		} catch (IOException e) {
			throw new AppRuntimeException(e);
		}
	}

	/**
	 * Factory for creating Transferable objects from a drag event.
	 *
	 * @param event Drag event
	 * @return Converted (or null)
	 */
	public static TreeSelectionTransferable fromDragEvent(DropTargetDragEvent event)
	{
		// Returns null for drags that do not carry a tree selection.
		return fromTransferable(DragAndDropSupport.getTransferable(event));
	}

	/**
	 * Exactly one of treePath and paths is non-null, depending on which constructor was used.
	 */
	private final TreePath treePath;
	private final List paths;
	/**
	 * Creation time in milliseconds, used by isExpired.
	 */
	private final long timestamp;

	/**
	 * Constructs a Transferable instance.
	 *
	 * @param treePath Transferred tree path (must have a parent)
	 */
	public TreeSelectionTransferable(TreePath treePath)
	{
		// Root paths are rejected, because the path must have a parent.
		Preconditions.check(treePath != null && treePath.getParentPath() != null,
			"");
		this.treePath = treePath;
		this.paths = null;
		this.timestamp = System.currentTimeMillis();
	}

	/**
	 * Constructs a Transferable instance.
	 *
	 * @param paths Transferred items (not empty)
	 */
	public TreeSelectionTransferable(List paths)
	{
		// A null or empty list is rejected.
		Preconditions.check(paths != null && paths.size() > 0,
			"");
		this.treePath = null;
		this.paths = paths;
		this.timestamp = System.currentTimeMillis();
	}

	/**
	 * Specifies the data flavors in which the source object can be provided.
	 *
	 * @return Possible formats (always one, <i>FLAVOR</i>)
	 */
	public final DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[]{ FLAVOR };
	}

	/**
	 * Checks if <i>flavor</i> matches the source object.
	 *
	 * @param flavor Input object
	 * @return True if <i>flavor</i> matches (exactly)
	 */
	public final boolean isDataFlavorSupported(DataFlavor flavor)
	{
		// Compared by identity, so only this class's FLAVOR instance matches, not an equal
		// DataFlavor.
		if (flavor == FLAVOR) {
			return true;
		}
		return false;
	}

	/**
	 * Provides a reference to the source object.
	 *
	 * @param flavor Accepted format
	 * @return Reference to the source object (this object instance)
	 * @exception UnsupportedFlavorException
	 * If the flavor is not the same as the instance flavor
	 */
	public final Object getTransferData(DataFlavor flavor)
		throws UnsupportedFlavorException
	{
		// Same identity rule as isDataFlavorSupported.
		if (flavor != FLAVOR) {
			throw new UnsupportedFlavorException(flavor);
		}
		return this;
	}

	/**
	 * Returns the transferred tree path.
	 *
	 * @return Tree path or null
	 */
	public final TreePath getTreePath()
	{
		return treePath;
	}

	/**
	 * Returns the transferred items.
	 *
	 * @return Item list or null
	 */
	public final List getPaths()
	{
		return paths;
	}

	/**
	 * Checks if transfer is expired
	 *
	 * @return True if transfer should no longer be used
	 */
	public final boolean isExpired()
	{
		// Expires once more than 250 ms have passed since construction.
		return System.currentTimeMillis() - timestamp > 250;
	}

	/**
	 * Returns TreeSelectionTransferable.class, taken from an array's component type, and caches
	 * it.
	 */
	private static Class componentClass()
	{
		if (componentClass != null) {
			return componentClass;
		}
		componentClass = new TreeSelectionTransferable[0].getClass().getComponentType();
		return componentClass;
	}
}

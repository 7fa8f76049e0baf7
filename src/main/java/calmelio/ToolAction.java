/*
 * Action that runs an external tool request on the current selection. It is enabled when the
 * request accepts the number of selected items, together with whether a secondary folder is
 * present. When used, it passes either the path-sorted items or just the folder to a
 * ListWriteAction, which is added as a listener on the main window's dialog factory.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ToolAction extends SelectionDependentAction
{
	private static final Logger2 logger = ProviderRegistry.lookup("sm.actions.tool");
	private final ExecuteToolRequest toolSource;
	private final MainWindow toolHost;


	public ToolAction(ExecuteToolRequest request, MainWindow window)
	{
		Preconditions.requireNonNull(request);
		Preconditions.requireNonNull(window);
		toolSource = request;
		toolHost = window;
		setName(request.getName());
		setShortDescription("");
	}


	protected boolean isSelectable(TreeTableSelectionHandler handler, ChangeContext context)
	{
		if (context == null)
			return false;
		else
			return toolSource.isApplicable(context.getItems().size(), context.hasSecondary() && context.getFolder() != null);
	}


	protected void applySelection(TreeTableSelectionHandler handler, ChangeContext context)
	{
		List arrayList;

		arrayList = new ArrayList();
		// A single-selected context passes its items sorted by PathComparator. Otherwise only the
		// folder is passed, and nothing happens without a secondary selection.
		if (context.isSingleSelected())
		{
			arrayList.addAll(context.getItems());
			Collections.sort(arrayList, new PathComparator(this));
		}
		else if (!context.hasSecondary())
		{
			return;
		}
		else
		{
			arrayList.add(context.getFolder());
		}
		toolHost.createDialogFactory().addEventListener(new ListWriteAction(this, arrayList));
	}


	static ExecuteToolRequest getToolSource(ToolAction action)
	{
		return action.toolSource;
	}


	static Logger2 getLogger()
	{
		return logger;
	}


	static MainWindow getToolHost(ToolAction action)
	{
		return action.toolHost;
	}
}

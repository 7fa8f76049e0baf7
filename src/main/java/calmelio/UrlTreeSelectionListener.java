package calmelio;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Navigates to the URL of the node selected in a tree.
 */
final class UrlTreeSelectionListener implements TreeSelectionListener {
	private final HelpNavigator controller;
	private final ResourceLocator urlProvider;

	public UrlTreeSelectionListener(HelpNavigator controller, ResourceLocator urlProvider) {
		Preconditions.requireNonNull(controller);
		Preconditions.requireNonNull(urlProvider);

		this.controller = controller;
		this.urlProvider = urlProvider;
	}

	@Override
	public final void valueChanged(TreeSelectionEvent event) {
		TreePath path = event.getNewLeadSelectionPath();
		// The path is null when the selection is cleared. There is nothing to navigate to then.
		if (path == null) {
			return;
		}

		// Every node in the tree must be a HelpTopicNode, or this cast throws.
		HelpTopicNode node = (HelpTopicNode) path.getLastPathComponent();

		String description = node.getDescription2();
		if (description != null && urlProvider != null) {
			try {
				URL url = urlProvider.getResourceUrl(description);
				controller.navigateTo(url);
			} catch (MalformedURLException e) {
				// A malformed URL is only logged. No navigation happens and the selection stays.
				Preconditions.logError("Exception occurred", e); //$NON-NLS-1$
			}
		}
	}
}

/*
 * Opens the help browser, reading the table of contents from the /content.xml class-path resource
 * and locating help pages through this class's loader.
 */
package calmelio;

import java.io.InputStream;

public final class HelpAction extends SmartAction {

	private final ResultHandler3 owner;
	private final LayoutSettings helpSource;


	public HelpAction(LayoutSettings helpSource, ResultHandler3 owner) {
		this.helpSource = Preconditions.requireNonNull(helpSource);
		this.owner = Preconditions.requireNonNull(owner);
	}


	public void performAction() {
		InputStream tocStream = getClass().getResourceAsStream("/content.xml");
		// Without the resource, the user gets a message instead of a browser.
		if (tocStream == null) {
			UiResources.runRemoteTask(
					"CalmeLio Help",
						"Could not find the help files!", null, owner);
			return;
		}
		try {
			ClassLoader parent = getClass().getClassLoader();
			// getClassLoader returns null for classes from the bootstrap loader, so the system
			// loader stands in.
			if (parent == null) {
				parent = ClassLoader.getSystemClassLoader();	
			}
			ResourceLocator locator = new ResourceLocator(parent);
			RepositoryBrowser help = new RepositoryBrowser("CalmeLio Help", new TableOfContentsReader(tocStream), locator, helpSource, IconCache.getInstance().getDimmedIcon32().getImage());
			help.show();
		} catch (AppException e) {
			// Failures while building the browser are only logged, and the user sees no message.
			Preconditions.logError("Exception occurred", e);
		}
	}
}

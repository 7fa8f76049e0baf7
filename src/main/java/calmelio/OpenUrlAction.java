/*
 * Opens the given URL in the browser. If that fails, it shows a "Check for New Version" dialog
 * asking the user to open the URL themselves.
 */
package calmelio;

final class OpenUrlAction extends SmartAction {
    private ResultHandler3 context;
    private String url;

    OpenUrlAction(
        final NewVersionPanel panel, final String url, final ResultHandler3 context) {

        this.url = url;
        this.context = context;
    }

    public final void performAction() {
        if (!BrowserLauncher.openInBrowser(url)) {
            UiResources.runRemoteTask("Check for New Version",
                    "Could not open your browser.",
                    "Please open the following URL yourself in the browser: "
                            + url, context);
        }
    }
}

/*
 * Action bound to a tree selection model that is available only while the browser has a selected
 * node, and that asks the dialog to update its selection when performed.
 */
package calmelio;

final class ProgressCondition extends ModelBoundAction {
   private RepositoryBrowserDialog browser;


   ProgressCondition(final RepositoryBrowserDialog pBrowser,
                      final TreeSelectionTracker pModel) {
      super(pModel);
      browser     = pBrowser;
   }

   protected final void performOn(final Observable e) {
      RepositoryBrowserDialog.updateSelection(browser);
   }

   protected final boolean isAvailable(final Observable e) {
      return (RepositoryBrowserDialog.getBrowser(browser).getSelectedNode() != null);
   }
}

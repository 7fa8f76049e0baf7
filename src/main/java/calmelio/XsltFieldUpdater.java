/*
 * Refreshes its export panel on every field change, ignoring which component reported it.
 */
package calmelio;

final class XsltFieldUpdater implements FieldChangeListener {

    private ExportPanel target;

    XsltFieldUpdater(ExportPanel target) {
        this.target = target;
    }

    public final void handle(VisibleComponent o) {
        ExportPanel.refresh(target);
    }
}

/*
 * Item source for a ModulesPage: getItems builds a job for the page, and addListener wraps the
 * listener in a task chain with the session's event handler and adds it to the page's content
 * panel.
 */
package calmelio;

final class OwnerCallback implements ItemSource {
    private ModulesPage owner;
    private ResultHandler3 context;

    OwnerCallback(final ModulesPage owner, final ResultHandler3 context) {
        this.owner = owner;
        this.context = context;
    }

    public final FileSyncContext getItems() {
        return ModulesPage.createJobFor(owner);
    }

    public final void addListener(final ChangeMatcher listener) {
        ModulesPage.getContentPanel(owner).addTitled(TaskChain.createChain(
                listener, ModulesPage.getSession(owner).getEventHandler(),
                context));
    }
}

/*
 * Calls the owning action's refresh on every value, ignoring the value itself.
 */
package calmelio;

final class ProjectRefreshListener implements ValueHandler
{
    private AddPhraseAction owner;

    ProjectRefreshListener(AddPhraseAction action) {
        owner = action;
    }

    public final void handle(Object value) {
        AddPhraseAction.refresh(this.owner);
    }
}

/*
 * Keyboard action that passes every perform call to the owning panel's performAction.
 */
package calmelio;

final class DelegatingAction extends KeyboardActionBase {
    private OptionalSectionPanel owner;

    DelegatingAction(OptionalSectionPanel owner) {
        this.owner = owner;
    }

    protected final void perform() {
        this.owner.performAction();
    }
}

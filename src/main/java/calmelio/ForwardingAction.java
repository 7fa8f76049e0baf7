/*
 * apply only removes the wrapped action from the owner registry's event listeners; both apply
 * arguments are ignored.
 */
package calmelio;

final class ForwardingAction implements Applier {

    private ListenerRegistry owner;
    private Applier action;

    ForwardingAction(ListenerRegistry owner, Applier action) {
        this.owner = owner;
        this.action = action;
    }

    public final void apply(DoubleListener arg, Selectable s) {
        owner.removeEventListener(action);
    }

}

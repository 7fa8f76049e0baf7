/*
 * Computation that creates a new SetupWizard for the held displayer holder on each getValue call;
 * the owner is not kept.
 */
package calmelio;

final class ViewSupplier implements EdtComputation {
    private DialogDisplayerHolder holder;

    ViewSupplier(
        final CalmeLioLauncher owner, final DialogDisplayerHolder holder) {

        this.holder = holder;
    }

    public final Object getValue() {
        return new SetupWizard(holder);
    }
}

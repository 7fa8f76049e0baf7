package calmelio;

import java.util.List;

/**
 * A {@link calmelio.NoArgAction} that restores the table selection.
 *
 */
final class ResortTableAction implements NoArgAction {
    /** The table. */
    private ColumnSelectTable target;

    /**
     * Creates a new command.
     *
     * @param task The owning task; not used.
     * @param target The {@link calmelio.ColumnSelectTable} whose selection needs to be restored.
     */
    ResortTableAction(final FileCompareTask task, final ColumnSelectTable target) {
        this.target = target;
    }

    public final void execute() {
        // The selected objects are captured before the refresh and reselected afterwards, so the
        // selection outlives the refresh.
        final List list = calmelio.TableSelections.getSelectedObjects(target);
        target.getSortOrder().resort();
        calmelio.TableSelections.selectObjectsAndReveal(target, list);
    }
}

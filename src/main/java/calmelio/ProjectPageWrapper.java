/*
 * Toggle action bound to a ChangeFilter. It starts checked when filtering is on, shows the
 * unchanged icon, and copies its checked state back on each action.
 */
package calmelio;

final class ProjectPageWrapper extends SmartAction
{
    private final ChangeFilter model;

    public ProjectPageWrapper(ChangeFilter filter)
    {
        super();

        this.model = Preconditions.requireNonNull(filter);

        setSelectable(true);
        setSelected(filter.isFiltering());
        setSmallIcon(IconCache.getInstance().getUnchangedIcon());
    }

    public final void performAction()
    {
        model.setFiltering(isSelected());
    }
}

/*
 * Holds a table's sort column id and reverse flag, and persists both under the keys "id" and
 * "reverse".
 */
package calmelio;

final class TableSortState implements Persistable
{
    private String id;
    private boolean reverse;


    public TableSortState(String id, boolean reverse) {
        // A non-null id is required here. The no-argument constructor below leaves id null until
        // restoreState fills it.
        Preconditions.requireNonNull((Object) id);
        this.id = id;
        this.reverse = reverse;
    }

    /**
     * Constructor required for restoreState().
     */
    @SuppressWarnings("unused")
    public TableSortState() {
    }

    public final String getId() {
        return id;
    }

    public final boolean isReverse() {
        return reverse;
    }

    public final void saveState(SettingsWriter settings) {
        settings.writeString("id", id);
        settings.writeBoolean("reverse", reverse);
    }

    public final void restoreState(SafePropertyReader settings) throws CvsException4 {
        id = settings.getString("id", null);
        Boolean value = settings.getBoxedBoolean("reverse", null);
        // Both values must be present. If either is missing, restoreState throws CommandException
        // and reverse keeps its previous value.
        if( id != null && value != null ) {
            reverse = value;
        } else {
            throw new CommandException("Invalid table sorting");
        }
    }

}

package calmelio;

final class DisplayNameColumn extends TextOnlyColumn {
    DisplayNameColumn(UserAccountPage account, String name) {
        super(name);
    }

    /**
     * The column text is the entry's host; items must be PasswdEntry.
     */
    protected final String formatValue(Object item) {
        PasswdEntry entry;
        return (entry = (PasswdEntry) item).getHost();
    }
}

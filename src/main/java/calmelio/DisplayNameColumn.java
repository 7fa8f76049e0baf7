package calmelio;

final class DisplayNameColumn extends LabelColumn2 {
    DisplayNameColumn(UserAccountPage account, String name) {
        super(name);
    }

    /**
     * The column text is the entry's host; items must be ConnectionInfo2.
     */
    protected final String formatValue(Object item) {
        ConnectionInfo2 entry;
        return (entry = (ConnectionInfo2) item).getHost();
    }
}

package calmelio;

/**
 * Hears of each change of the rows selected in a filtered table.
 */
public interface ViewChangeListener {

    /**
     * The source holds the selected rows.
     */
    void onLogReceived(ValueListSource source);
}

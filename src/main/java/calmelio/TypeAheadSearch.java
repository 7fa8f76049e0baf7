package calmelio;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Iterator;

/**
 * Type-ahead search in a table, installed by {@link TableRowSearch}: the characters typed in
 * quick succession select the first row whose text, as the subclass gives it, starts with them.
 */
abstract class TypeAheadSearch extends KeyAdapter
{
    /** A pause longer than this starts a new search text. */
    private static final long TYPING_PAUSE = 1000;

    private final FileTable table;
    private final boolean caseSensitive;
    private String searchText = "";
    private long lastKeyTime;

    protected TypeAheadSearch(FileTable table, boolean caseSensitive)
    {
        this.table = table;
        this.caseSensitive = caseSensitive;
    }

    /**
     * Returns the text a row is matched on, or null for none.
     */
    protected abstract String getFilterText(Object row);

    public final void keyTyped(KeyEvent event)
    {
        char c = event.getKeyChar();
        if (Character.isISOControl(c) || event.isControlDown() || event.isAltDown() || event.isMetaDown()) {
            return;
        }
        searchText = (event.getWhen() - lastKeyTime > TYPING_PAUSE ? "" : searchText) + c;
        lastKeyTime = event.getWhen();
        String prefix = caseSensitive ? searchText : searchText.toLowerCase();
        for (Iterator i = TableSelections.getAllObjects(table).iterator(); i.hasNext();) {
            Object row = i.next();
            String text = getFilterText(row);
            if (text != null && (caseSensitive ? text : text.toLowerCase()).startsWith(prefix)) {
                TableSelections.selectObjectAndScroll(table, row);
                event.consume();
                return;
            }
        }
    }
}

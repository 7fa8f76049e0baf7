package calmelio;

import javax.swing.Icon;

public abstract class LabelColumn2 extends ColumnIconComparator {
    protected LabelColumn2(String title) {
        super(title);
    }

    /**
     * Columns of this kind show text only, with no icon.
     */
    protected final Icon getIcon2(Object value) {
        return null;
    }
}

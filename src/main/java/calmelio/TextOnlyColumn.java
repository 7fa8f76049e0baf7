/*
 * Base for table columns that show only text: the icon hook is final and always gives no icon.
 */
package calmelio;

import javax.swing.Icon;

public abstract class TextOnlyColumn extends ColumnIconComparator {
    protected TextOnlyColumn(String title) {
        super(title);
    }

    protected final Icon getIcon2(Object value) {
        return null;
    }
}

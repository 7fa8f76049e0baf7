package calmelio;

import javax.swing.Icon;

/**
 * The label renderer which renders labels that support icons.
 *
 */
public final class ObjectLabelRenderer extends TextListCellRenderer {
    
    protected final String getText(Object value) {
        return ComponentUtils.toText(value);
	}

    protected final Icon getIcon(Object value) {
        // Values that are not IconProviders, including null, get no icon.
        return value instanceof IconProvider ? ((IconProvider) value).getIcon() : null;
    }
}

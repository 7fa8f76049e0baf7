package calmelio;

/**
 * Table cell renderer showing a value's text with the given alignment.
 */
public class ObjectRenderer extends TextCellRenderer {

	public ObjectRenderer(Alignment alignment) {
		super(alignment);
	}

	protected String getText2(Object value) {
		return ComponentUtils.toText(value);
	}
}

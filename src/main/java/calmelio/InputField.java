/*
 * Holds two ViewFactory instances that lay out a list of components with FormBuilder, every
 * component column joined to the given LayoutGroup.
 */
package calmelio;

import java.util.List;

import javax.swing.JComponent;

/**
 * The two layouts of a group of choices: side by side in one row, or one below the other.
 */
final class InputField {

	static final ViewFactory HORIZONTAL = new ViewFactory("horizontal") {
		public JComponent createComponent(List components, LayoutGroup group) {
			FormBuilder builder = new FormBuilder();
			int row = builder.addRow();
			for (int i = 0; i < components.size(); i++) {
				// A large gap column goes only between components, so none leads or trails; an
				// empty list gives an empty container.
				if (i > 0) {
					builder.addLargeGapColumn();
				}
				builder.add((JComponent)components.get(i), row, builder.addColumn(0, group));
			}
			return builder.getContainer();
		}
	};

	static final ViewFactory VERTICAL = new ViewFactory("vertical") {
		public JComponent createComponent(List components, LayoutGroup group) {
			FormBuilder builder = new FormBuilder();
			// One shared column, with each component on its own row and no gap rows.
			int column = builder.addColumn(0, group);
			for (int i = 0; i < components.size(); i++) {
				builder.add((JComponent)components.get(i), builder.addRow(), column);
			}
			return builder.getContainer();
		}
	};

	private InputField() {
	}
}

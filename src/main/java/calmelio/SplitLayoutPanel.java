package calmelio;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

/**
 * The "Left Above Right" layout: the left editor above the right one, each with its header and
 * annotation strip.
 */
final class SplitLayoutPanel extends ViewLayout {
	SplitLayoutPanel(final String name) {
		super(name, null);
	}

	public final JComponent createComponent(final MergePanel panel) {
		final JSplitPane result = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
			createHalf(panel.getLeftComponent(), panel.getLeftView(), panel.getLeftEditor()),
			createHalf(panel.getRightComponent(), panel.getRightView(), panel.getRightEditor()));
		// Extra height is shared equally between the two halves.
		result.setResizeWeight(0.5);
		return result;
	}

	private static JComponent createHalf(final JComponent header, final JComponent strip, final EditorViewport editor) {
		final FormBuilder builder = new FormBuilder();
		builder.addColumn();
		builder.addColumnStretchOnResize();
		builder.addRow();
		builder.addSmallGapRow();
		builder.addRowStretchOnResize(0);
		builder.add(header, 0, 1);
		builder.add(strip, 2, 0);
		builder.add(editor.getScrollPane(), 2, 1);
		return builder.getContainer();
	}
}

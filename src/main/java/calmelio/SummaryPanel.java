package calmelio;

import javax.swing.JComponent;

/**
 * The "Left Beside Right" layout: both editors side by side with their headers and annotation
 * strips, joined by the panel that draws the changes between them.
 */
final class SummaryPanel extends ViewLayout {
	SummaryPanel(final String name) {
		super(name, null);
	}

	public final JComponent createComponent(final MergePanel panel) {
		final FormBuilder builder = new FormBuilder();
		builder.addColumn();
		builder.addColumnStretchOnResize();
		builder.addColumn();
		builder.addColumnStretchOnResize();
		builder.addColumn();
		builder.addRow();
		builder.addSmallGapRow();
		builder.addRowStretchOnResize(0);

		builder.add(panel.getLeftComponent(), 0, 1);
		builder.add(panel.getRightComponent(), 0, 3);

		builder.add(panel.getLeftView(), 2, 0);
		builder.add(panel.getLeftEditor().getScrollPane(), 2, 1);
		builder.add(panel.getScrollSynchronizer(), 2, 2);
		builder.add(panel.getRightEditor().getScrollPane(), 2, 3);
		builder.add(panel.getRightView(), 2, 4);
		return builder.getContainer();
	}
}

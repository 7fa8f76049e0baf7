package calmelio;

import javax.swing.JComponent;

/**
 * The "Merge and Right" layout: the merge file with its annotation strip, the connector and the
 * right file, the mirror of the "Left and Merge" layout.
 */
final class MergeRightLayout extends MergeLayout {
	MergeRightLayout(final String name) {
		super(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public final JComponent buildPanel(final CompareView comparePanelView) {
		final FormBuilder panelBuilder = new FormBuilder();

		panelBuilder.addColumnStretchOnResize();
		panelBuilder.addColumn();
		panelBuilder.addColumn();
		panelBuilder.addColumnStretchOnResize();
		panelBuilder.addColumn();
		panelBuilder.addRow();
		panelBuilder.addSmallGapRow();
		panelBuilder.addRowStretchOnResize(0);

		// top panel components
		panelBuilder.add(comparePanelView.getRightHeader(), 0, 0);
		panelBuilder.add(comparePanelView.getCenterHeader(), 0, 3);

		// merge panel
		panelBuilder.add(comparePanelView.getRightScrollPane(), 2, 0);
		panelBuilder.add(comparePanelView.getRightAnnotation(), 2, 1);
		panelBuilder.add(comparePanelView.getRightConnector(), 2, 2);

		// right panel
		panelBuilder.add(comparePanelView.getCenterScrollPane(), 2, 3);
		panelBuilder.add(comparePanelView.getCenterAnnotation(), 2, 4);

		return panelBuilder.getContainer();
	}
}

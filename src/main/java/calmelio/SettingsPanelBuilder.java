package calmelio;

import javax.swing.JComponent;

final class SettingsPanelBuilder extends MergeLayout {
	SettingsPanelBuilder(final String name) {
		super(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public final JComponent buildPanel(final CompareView comparePanelView) {
		FormBuilder panelBuilder = new FormBuilder();
		       
		// These rows, spacers and columns make up the grid that the add calls below
		// address by index pairs.
		panelBuilder.addColumn();
		panelBuilder.addColumnStretchOnResize();
		panelBuilder.addColumn();
		panelBuilder.addColumnStretchOnResize();
		panelBuilder.addColumn();
		panelBuilder.addColumn();
		panelBuilder.addColumnStretchOnResize();
		panelBuilder.addColumn();
		panelBuilder.addRow();
		panelBuilder.addSmallGapRow();
		
		panelBuilder.addRowStretchOnResize(0);

		// The headers all share the first index 0. The annotation strips, scroll panes and connectors
		// below all use 2.
		panelBuilder.add(comparePanelView.getLeftHeader(), 0, 1);
		panelBuilder.add(comparePanelView.getRightHeader(), 0, 3);
		panelBuilder.add(comparePanelView.getCenterHeader(), 0, 6);

		panelBuilder.add(comparePanelView.getLeftAnnotation(), 2, 0);
		panelBuilder.add(comparePanelView.getLeftScrollPane(), 2, 1);
		panelBuilder.add(comparePanelView.getLeftConnector(), 2, 2);
		panelBuilder.add(comparePanelView.getRightScrollPane(), 2, 3);
		panelBuilder.add(comparePanelView.getRightAnnotation(), 2, 4);
		panelBuilder.add(comparePanelView.getRightConnector(), 2, 5);
		panelBuilder.add(comparePanelView.getCenterScrollPane(), 2, 6);
		panelBuilder.add(comparePanelView.getCenterAnnotation(), 2, 7);
		
		return panelBuilder.getContainer();
	}
}

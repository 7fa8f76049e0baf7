package calmelio;

import javax.swing.JComponent;

final class SettingsPanelBuilder extends MergeLayout {
	SettingsPanelBuilder(final String name) {
		super(name, null);
	}

	/**
	 * {@inheritDoc}
	 */
	public final JComponent buildPanel(final CompareView comparePanelView) {
		FormBuilder panelBuilder = new FormBuilder();
		       
		// These rows, spacers and columns make up the grid that the addComponent calls below
		// address by index pairs.
		panelBuilder.startRow();
		panelBuilder.addSpacer();
		panelBuilder.startRow();
		panelBuilder.addSpacer();
		panelBuilder.startRow();
		panelBuilder.startRow();
		panelBuilder.addSpacer();
		panelBuilder.startRow();
		panelBuilder.nextColumn();
		panelBuilder.endRow();
		
		// The indent is set to 0 only after the grid is built and before any component is placed.
		panelBuilder.setIndent(0);

		// The top components all share the first index 0. The header, scroll pane and other parts
		// below all use 2.
		panelBuilder.addComponent(comparePanelView.getTopLeft(), 0, 1);
		panelBuilder.addComponent(comparePanelView.getTopCenter(), 0, 3);
		panelBuilder.addComponent(comparePanelView.getTopRight(), 0, 6);

		panelBuilder.addComponent(comparePanelView.getLeftHeader(), 2, 0);
		panelBuilder.addComponent(comparePanelView.getLeftScrollPane(), 2, 1);
		panelBuilder.addComponent(comparePanelView.getBottomLeft(), 2, 2);
		panelBuilder.addComponent(comparePanelView.getCenterLeft(), 2, 3);
		panelBuilder.addComponent(comparePanelView.getCenterRight(), 2, 4);
		panelBuilder.addComponent(comparePanelView.getBottomRight(), 2, 5);
		panelBuilder.addComponent(comparePanelView.getBottomCenter(), 2, 6);
		panelBuilder.addComponent(comparePanelView.getBottomPanel(), 2, 7);
		
		return panelBuilder.getContainer();
	}
}

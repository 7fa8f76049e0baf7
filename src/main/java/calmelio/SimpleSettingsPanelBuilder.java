package calmelio;

import javax.swing.JComponent;

final class SimpleSettingsPanelBuilder extends MergeLayout {
	SimpleSettingsPanelBuilder(final String name) {
		super(name, null);
	}

	/**
	 * {@inheritDoc}
	 */
	public final JComponent buildPanel(final CompareView comparePanelView) {
		final FormBuilder panelBuilder = new FormBuilder();		
		       
		// A smaller grid than the full settings layout: only the top left and top center
		// components go on top.
		panelBuilder.startRow();
		panelBuilder.addSpacer();
		panelBuilder.startRow();
		panelBuilder.addSpacer();
		panelBuilder.startRow();
		panelBuilder.nextColumn();
		panelBuilder.endRow();
        
		panelBuilder.setIndent(0);
		
		// top panel components
		panelBuilder.addComponent(comparePanelView.getTopLeft(), 0, 1);
		panelBuilder.addComponent(comparePanelView.getTopCenter(), 0, 3);
	
		// left panel
		panelBuilder.addComponent(comparePanelView.getLeftHeader(), 2, 0);
		panelBuilder.addComponent(comparePanelView.getLeftScrollPane(), 2, 1);
		panelBuilder.addComponent(comparePanelView.getBottomLeft(), 2, 2);
		
		// center panels
		panelBuilder.addComponent(comparePanelView.getCenterLeft(), 2, 3);
		panelBuilder.addComponent(comparePanelView.getCenterRight(), 2, 4);

		return panelBuilder.getContainer();
	}
}

package calmelio;

import javax.swing.JComponent;

final class SimpleSettingsPanelBuilder extends MergeLayout {
	SimpleSettingsPanelBuilder(final String name) {
		super(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public final JComponent buildPanel(final CompareView comparePanelView) {
		final FormBuilder panelBuilder = new FormBuilder();		
		       
		// A smaller grid than the full settings layout: only the left and merge
		// headers go on top.
		panelBuilder.addColumn();
		panelBuilder.addColumnStretchOnResize();
		panelBuilder.addColumn();
		panelBuilder.addColumnStretchOnResize();
		panelBuilder.addColumn();
		panelBuilder.addRow();
		panelBuilder.addSmallGapRow();
        
		panelBuilder.addRowStretchOnResize(0);
		
		// top panel components
		panelBuilder.add(comparePanelView.getLeftHeader(), 0, 1);
		panelBuilder.add(comparePanelView.getRightHeader(), 0, 3);
	
		// left panel
		panelBuilder.add(comparePanelView.getLeftAnnotation(), 2, 0);
		panelBuilder.add(comparePanelView.getLeftScrollPane(), 2, 1);
		panelBuilder.add(comparePanelView.getLeftConnector(), 2, 2);
		
		// center panels
		panelBuilder.add(comparePanelView.getRightScrollPane(), 2, 3);
		panelBuilder.add(comparePanelView.getRightAnnotation(), 2, 4);

		return panelBuilder.getContainer();
	}
}

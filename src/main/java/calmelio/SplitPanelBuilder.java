package calmelio;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

final class SplitPanelBuilder extends MergeLayout {
	SplitPanelBuilder(final String name) {
		super(name, null);
	}

	/**
	 * {@inheritDoc}
	 */
	public final JComponent buildPanel(final CompareView comparePanelView) {
		// The same group is set at index 0 on both builders, which ties the layouts of the two
		// split halves together.
		final LayoutGroup layoutGroup = new LayoutGroup();

		final FormBuilder topPanelBuilder = new FormBuilder();
		topPanelBuilder.setGroup(0, layoutGroup);				
		topPanelBuilder.addSpacer();
		topPanelBuilder.addDivider();
		topPanelBuilder.addSpacer();
		
		topPanelBuilder.startRow();		
		topPanelBuilder.nextColumn();
		topPanelBuilder.endRow();
		
		topPanelBuilder.setIndent(0);

		// The top half holds the left and right top components plus the header, scroll pane,
		// bottom center and bottom panel.
		topPanelBuilder.addComponent(comparePanelView.getTopLeft(), 0, 1);
		topPanelBuilder.addComponent(comparePanelView.getTopRight(), 0, 3);

		topPanelBuilder.addComponent(comparePanelView.getLeftHeader(), 2, 0);
		topPanelBuilder.addComponent(comparePanelView.getLeftScrollPane(), 2, 1);
		topPanelBuilder.addComponent(comparePanelView.getBottomCenter(), 2, 3);
		topPanelBuilder.addComponent(comparePanelView.getBottomPanel(), 2, 4);
		
		final FormBuilder bottomPanelBuilder = new FormBuilder();
		bottomPanelBuilder.setGroup(0, layoutGroup);				
		bottomPanelBuilder.addSpacer();

		bottomPanelBuilder.startRow();		
		bottomPanelBuilder.nextColumn();
		bottomPanelBuilder.endRow();
		
		bottomPanelBuilder.setIndent(0);

		// The bottom half gets only the top center and the two center components.
		bottomPanelBuilder.addComponent(comparePanelView.getTopCenter(), 0, 1);		
		bottomPanelBuilder.addComponent(comparePanelView.getCenterLeft(), 2, 1);
		bottomPanelBuilder.addComponent(comparePanelView.getCenterRight(), 2, 2);
		
		final JSplitPane result = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topPanelBuilder.getContainer(), bottomPanelBuilder.getContainer());
		// A weight of 0.5 shares extra height equally between the top and bottom halves.
		result.setResizeWeight(0.5);
		
		return result;
	}
}

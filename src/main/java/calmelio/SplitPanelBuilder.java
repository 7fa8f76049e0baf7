/*
 * Lays out a three-way compare view as a vertical split pane. The top half holds the left and
 * center files, each with its header and annotation strip. The bottom half holds only the right
 * file. Both halves place their first column in one shared LayoutGroup.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

final class SplitPanelBuilder extends MergeLayout {
	SplitPanelBuilder(final String name) {
		super(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public final JComponent buildPanel(final CompareView comparePanelView) {
		final LayoutGroup layoutGroup = new LayoutGroup();

		final FormBuilder topPanelBuilder = new FormBuilder();
		// Column 0 holds the left annotation strip. It joins the layout group shared with column 0
		// of the bottom half.
		topPanelBuilder.addColumn(0, layoutGroup);				
		topPanelBuilder.addColumnStretchOnResize();
		// The large gap at column 2 separates the left scroll pane in column 1 from the center one
		// in column 3.
		topPanelBuilder.addLargeGapColumn();
		topPanelBuilder.addColumnStretchOnResize();
		
		topPanelBuilder.addColumn();		
		topPanelBuilder.addRow();
		topPanelBuilder.addSmallGapRow();
		
		topPanelBuilder.addRowStretchOnResize(0);

		// The top half holds the left and right files with their headers and annotation
		// strips.
		topPanelBuilder.add(comparePanelView.getLeftHeader(), 0, 1);
		topPanelBuilder.add(comparePanelView.getCenterHeader(), 0, 3);

		topPanelBuilder.add(comparePanelView.getLeftAnnotation(), 2, 0);
		topPanelBuilder.add(comparePanelView.getLeftScrollPane(), 2, 1);
		topPanelBuilder.add(comparePanelView.getCenterScrollPane(), 2, 3);
		topPanelBuilder.add(comparePanelView.getCenterAnnotation(), 2, 4);
		
		final FormBuilder bottomPanelBuilder = new FormBuilder();
		// Column 0 stays empty in this half, but its place in the shared group ties it to the top
		// half's column 0.
		bottomPanelBuilder.addColumn(0, layoutGroup);				
		bottomPanelBuilder.addColumnStretchOnResize();

		bottomPanelBuilder.addColumn();		
		bottomPanelBuilder.addRow();
		bottomPanelBuilder.addSmallGapRow();
		
		bottomPanelBuilder.addRowStretchOnResize(0);

		// The bottom half gets only the merge file with its header and annotation strip.
		bottomPanelBuilder.add(comparePanelView.getRightHeader(), 0, 1);		
		bottomPanelBuilder.add(comparePanelView.getRightScrollPane(), 2, 1);
		// Here the annotation strip sits right of the scroll pane, in column 2.
		bottomPanelBuilder.add(comparePanelView.getRightAnnotation(), 2, 2);
		
		final JSplitPane result = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topPanelBuilder.getContainer(), bottomPanelBuilder.getContainer());
		// A weight of 0.5 shares any extra height equally between the two halves.
		result.setResizeWeight(0.5);
		
		return result;
	}
}

/*
 * Builds a button column beside a scroll pane with a FormBuilder. addItem puts each button in its
 * own row, after a small gap row, or after a large gap row when markGap was called before it.
 * wrapScrollPane places the pane in the stretching column across every row added up to that point
 * and returns the finished container.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

final class GridLayoutHelper
{
    private final MnemonicAssigner owner;
    private final FormBuilder layout;
    private final int columnCount;
    private final int nextRow;
    private boolean gapPending;

    GridLayoutHelper(MnemonicAssigner owner)
    {
        super();

        this.owner = owner;
        layout = new FormBuilder();
        // columnCount holds the index of the stretching column that takes the scroll pane; nextRow
        // holds the index of the column that takes the buttons.
        columnCount = layout.addColumnStretchOnResize();
        layout.addLargeGapColumn();
        nextRow = layout.addColumn();
    }

    public final void addItem(SmartAction item)
    {
        if (item == null)
            return;

        if (layout.getRowCount() >= 0)
        {
            // A marked gap is used once and then cleared, so later buttons go back to small gaps.
            if (this.gapPending)
            {
                this.layout.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
                this.gapPending = false;
            }
            else
            {
                this.layout.addSmallGapRow();
            }
        }

        JButton button = ActionButtonFactory.createButton(item);
        layout.add(button, layout.addRow(), nextRow);
        owner.addButton(button);
    }

    public final void markGap()
    {
        gapPending = true;
    }

    public final JComponent wrapScrollPane(JScrollPane pane)
    {
        layout.addRowStretchOnResize(0);
        layout.add(pane, 0, columnCount, layout.getRowCount() + 1, 1);
        return layout.getContainer();
    }
}

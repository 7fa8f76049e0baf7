package calmelio;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The status bar of a compare window: the help text of the menu item under the mouse, the number
 * of differences of the shown comparison and the caret position.
 */
public final class CompareStatusBar implements TextOutput
{
    private final JLabel messageLabel = new JLabel(" ");
    final JLabel countLabel = new JLabel();
    final JLabel rangeLabel = new JLabel();
    private final JComponent component;
    private MergePanel boundPanel;

    public CompareStatusBar()
    {
        final FormBuilder builder = new FormBuilder();
        builder.addColumnStretchOnResize();
        builder.addLargeGapColumn();
        builder.addColumn();
        builder.addLargeGapColumn();
        builder.addColumn();
        builder.addRow();
        builder.add(messageLabel, 0, 0);
        builder.add(countLabel, 0, 2);
        builder.add(rangeLabel, 0, 4);
        component = builder.getContainer();
    }

    public JComponent getComponent()
    {
        return component;
    }

    public void write(String text)
    {
        messageLabel.setText(text);
    }

    /**
     * Shows the difference count of the comparison, and the caret position of the panel's
     * editors, which are followed from the first comparison of the panel on.
     */
    public void addEntry(MergePanel panel, MergeView comparison)
    {
        comparison.setListener(new RemovalHandler(this));
        if (panel != boundPanel)
        {
            boundPanel = panel;
            panel.bindCaretListener(new ChangeHandler(this));
        }
    }

    String formatRange(int line, int column)
    {
        return MessageFormatter.format("Line {0}, Column {1}", Integer.valueOf(line), Integer.valueOf(column));
    }

    String formatChangeCount(int count)
    {
        return count == 1 ? "1 Difference" : MessageFormatter.format("{0} Differences", Integer.valueOf(count));
    }
}

package calmelio;

/**
 * The compare window of two files opened without a file name of its own: its title names both
 * sides.
 */
final class ComparisonPanel extends FileRevisionCompareView
{
    public ComparisonPanel(ContextSource leftItem, ContextSource rightItem, MainWindow window, CompareEditorSettings settings)
    {
        super(leftItem.getName() + " - " + rightItem.getName(), leftItem, rightItem, window, settings, null);
    }
}

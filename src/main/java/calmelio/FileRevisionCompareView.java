package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The compare window of two files: reads both sides, compares them and lets a side that can be
 * written (it has a session) be edited and saved.
 */
class FileRevisionCompareView extends ConfigurationDialog
{
    private SaveChangesAction saveAction;

    public FileRevisionCompareView(String title, ContextSource leftItem, ContextSource rightItem, MainWindow window,
        CompareEditorSettings settings, String helpText)
    {
        // The help text heads each side's name in an HTML export; the compare task passes none.
        super(leftItem, rightItem, title, helpText != null ? helpText : "", settings, window);
    }

    protected final SmartAction createAction()
    {
        saveAction = new SaveChangesAction(this, getDisplayer());
        return saveAction;
    }

    /**
     * A side that cannot be read shows no lines and is disabled; the first readable side with a
     * session is the one that can be edited and saved.
     */
    protected final void configure(ContextSource left, ContextSource right)
    {
        final List leftLines = readLines(left);
        final List rightLines = readLines(right);
        final boolean leftEditable = leftLines != null && left.getSession() != null;
        final boolean rightEditable = !leftEditable && rightLines != null && right.getSession() != null;
        updateSelection(leftEditable, rightEditable, new DiffOptions() {
            public List getLeftLines() {
                return leftLines != null ? leftLines : new ArrayList();
            }

            public List getRightLines() {
                return rightLines != null ? rightLines : new ArrayList();
            }

            public boolean isLeftEnabled() {
                return leftLines != null;
            }

            public boolean isRightEnabled() {
                return rightLines != null;
            }
        }, comparisonView());
        if (leftEditable)
            saveAction.setSource(comparisonView().getLeftTextComponent().getUndoManager(), left.getSession());
        else if (rightEditable)
            saveAction.setSource(comparisonView().getRightTextComponent().getUndoManager(), right.getSession());
        else
            saveAction.setSource(null, null);
    }

    /**
     * Unsaved changes are saved or dropped first, as the user answers.
     */
    protected final boolean canProceed()
    {
        return saveAction == null || saveAction.confirmDiscard();
    }

    /**
     * Null when the side has no file or it cannot be read; a read error is shown.
     */
    private List readLines(ContextSource source)
    {
        final File file = source.getDirectory();
        if (file == null || !file.isFile())
            return null;
        final List lines = new ArrayList();
        try
        {
            final BufferedReader in = new BufferedReader(source.getSettings().openReader(source.getStore().openStream()));
            try
            {
                for (String line = in.readLine(); line != null; line = in.readLine())
                    lines.add(line);
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            UiResources.runRemoteTask("Compare", e.getMessage(), null, getDisplayer());
            return null;
        }
        return lines;
    }
}

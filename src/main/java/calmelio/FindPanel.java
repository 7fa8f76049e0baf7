package calmelio;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The find action of a text view: asks for a search with the FindDialog and selects the match in
 * the focused editor; its find-next and find-previous actions repeat the last search.
 */
public final class FindPanel extends SmartAction
{
    private final PanelProvider panels;
    private final ConnectionInfo settings;
    private final ResultHandler3 host;
    private final FindDialog dialog;
    private final SmartAction findNextAction;
    private final SmartAction findPreviousAction;
    private FindRequest searcher;

    public FindPanel( PanelProvider panels, ConnectionInfo settings, ErrorDisplay errors, ResultHandler3 host )
    {
        this.panels = Preconditions.requireNonNull( panels );
        this.settings = Preconditions.requireNonNull( settings );
        this.host = Preconditions.requireNonNull( host );
        this.dialog = new FindDialog( errors );
        this.findNextAction = new PatternToggleAction( this, false );
        this.findPreviousAction = new PatternToggleAction( this, true );
    }

    /**
     * Shows the dialog with the stored search settings and, when confirmed, stores them and
     * searches once the dialog is gone.
     */
    public final void performAction()
    {
        final Editor editor = panels.getPanel().getFocusedComponent();
        if ( editor == null )
        {
            return;
        }
        dialog.readSettings( settings.getSettings() );
        dialog.setText( editor.getSelectedText() );
        if ( UiResources.isTaskSucceeded( dialog, host ) )
        {
            dialog.writeSettings( settings.getSettings(), settings.getPort() );
            SwingUtilities.invokeLater( new ReloadTask( this ) );
        }
    }

    public final SmartAction getFindNextAction()
    {
        return findNextAction;
    }

    public final SmartAction getFindPreviousAction()
    {
        return findPreviousAction;
    }

    public final FindDialog getFindState()
    {
        return dialog;
    }

    /**
     * A non-null searcher enables find next and find previous.
     */
    public final void setSearcher( FindRequest searcher )
    {
        this.searcher = searcher;
        findNextAction.setEnabled( searcher != null );
        findPreviousAction.setEnabled( searcher != null );
    }

    /**
     * Searches the focused editor from its selection, or from the document start (end, when
     * backward) over the entire scope, and selects the match; without one the look and feel's
     * error feedback is given.
     */
    public final void findNext( boolean entireScope, boolean backward )
    {
        final Editor editor = panels.getPanel().getFocusedComponent();
        if ( editor == null || searcher == null )
        {
            return;
        }
        final ManagedDocument document = editor.getDocument();
        final int start;
        if ( entireScope )
        {
            start = backward ? document.getLength() : 0;
        }
        else
        {
            start = backward ? Math.min( editor.getSelectionStart(), editor.getSelectionEnd() ) - 1
                : Math.max( editor.getSelectionStart(), editor.getSelectionEnd() );
        }
        final int found = start < 0 ? -1 : searcher.find( document, start, backward );
        if ( found < 0 )
        {
            UIManager.getLookAndFeel().provideErrorFeedback( editor );
            return;
        }
        new CaretSelectionTask( searcher, editor, found, found + searcher.getText().length() ).run();
    }
}

/*
 * Commit dialog page named "Smart Commit" that provides two panels to AbstractCommitDialog. The
 * standard panel holds only the log message panel. The advanced panel stacks four checkbox options
 * and the keyword choice. In both panels, mnemonics are assigned before the components are laid
 * out.
 */
package calmelio;

import javax.swing.JComponent;

final class SmartCommitPage extends AbstractCommitDialog
{
    public SmartCommitPage( final ResultHandler3 smartContext )
    {
        super( smartContext );
        setName( "Smart Commit" );
        initComponents();
    }

    protected final JComponent createStandardPanel()
    {
        MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create( );
        // The log message panel is added to the assigner, and mnemonics are assigned, before its
        // component is placed in the form.
        logMessage.getPanel().addToBuilder( mnemonicAssigner );
        mnemonicAssigner.assignMnemonics();
        FormBuilder formBuilder = new FormBuilder( true );
        formBuilder.addColumnStretchOnResize();
        formBuilder.addRowStretchOnResize( 0 );
        // A single row at index 0 stretches on resize along with the column, so the log message
        // component fills the extra space while its help component is placed at (1, 0).
        formBuilder.addRow( 0, null );
        formBuilder.add( logMessage.getPanel().getComponent(), 0, 0, 1, 1, true, true, true, false );
        formBuilder.add( logMessage.getPanel().getHelpComponent(), 1, 0 );
        return formBuilder.getContainer();
    }

    protected final JComponent createAdvancedPanel( CheckBoxField recursiconOption, ChoiceOption keywordOption, CheckBoxField identityPatchingOption, CheckBoxField keepFilesOption, CheckBoxField closeCommitMessagOption )
    {
        MnemonicAssigner mnemonicAssigner = MnemonicAssigner.createRoot( );
        // The options are added to the assigner in the same top-to-bottom order in which they are
        // laid out below.
        closeCommitMessagOption.addTo( mnemonicAssigner );
        identityPatchingOption.addTo( mnemonicAssigner );
        keepFilesOption.addTo( mnemonicAssigner );
        recursiconOption.addTo( mnemonicAssigner );
        keywordOption.addToBuilder( mnemonicAssigner );
        FormBuilder formBuilder = new FormBuilder( );
        // Four columns: a border column, two plain columns and one that stretches.
        formBuilder.addBorderColumn();
        formBuilder.addColumn();
        formBuilder.addColumn();
        formBuilder.addColumnStretchOnResize();
        // Nine rows, with content at indices 0, 2, 4, 6 and 8 and small gaps between them, except
        // for a large gap at index 5 that separates the first three checkboxes from the recursion
        // option and the keyword choice.
        formBuilder.addRow();
        formBuilder.addSmallGapRow();
        formBuilder.addRow();
        formBuilder.addSmallGapRow();
        formBuilder.addRow();
        formBuilder.addRow( LayoutMetrics.getCurrent().getGapLarge(), null );
        formBuilder.addRow();
        formBuilder.addSmallGapRow();
        formBuilder.addRow();
        // Each checkbox's help component starts at column 0 and spans all four columns, while the
        // keyword choice sits alone at column 1 of the last row.
        formBuilder.add( closeCommitMessagOption.getHelpComponent(), 0, 0, 1, 4, true, true, true, false );
        formBuilder.add( identityPatchingOption.getHelpComponent(), 2, 0, 1, 4, true, true, true, false );
        formBuilder.add( keepFilesOption.getHelpComponent(), 4, 0, 1, 4, true, true, true, false );
        formBuilder.add( recursiconOption.getHelpComponent(), 6, 0, 1, 4, true, true, true, false );
        formBuilder.add( keywordOption, 8, 1 );
        return formBuilder.getContainer();
    }
}

/*
 * Wizard step that asks for the root directory of an existing working copy and checks it before
 * the dialog moves on. The panel is built once in the constructor. reset copies the chosen
 * directory into a CreateProjectDialog, and apply rejects an empty choice or a directory that the
 * ProjectList already holds a project for.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

final class ChooseDirectoryStep
    extends PanelProvider2
{
    private final DirectoryChooserField directoryField;
    private final ProjectList projectRegistry;
    private final JComponent panel;

    public ChooseDirectoryStep( ProjectList projectRegistry, ResultHandler3 context )
    {
        super( "Choose Directory" );
        this.projectRegistry = projectRegistry;
        directoryField = DirectoryChooserField.fromPath( "Directory", context );
        // Three columns, with the last one stretching, and three rows: content, a small gap,
        // content. The label is placed at 0,0 with a span of 1 by 3, and the field at 2,0.
        final FormBuilder layout = new FormBuilder();
        layout.addColumn();
        layout.addBorderColumn();
        layout.addColumnStretchOnResize();
        layout.addRow();
        layout.addSmallGapRow();
        layout.addRow();
        layout.add( WrappedLabels.createLabel( "Choose the root directory of the existing working copy.",
                                               SystemFonts.systemFont() ), 0, 0, 1, 3 );
        layout.add( directoryField, 2, 0 );
        panel = layout.getContainer();
    }

    public final JComponent getPanel()
    {
        return panel;
    }

    public final void reset( BasePage page )
    {
        // The page must be a CreateProjectDialog; any other BasePage fails the cast.
        final CreateProjectDialog dialog = (CreateProjectDialog) page;
        dialog.setDirectory( directoryField.getFile() );
        super.reset( dialog );
    }

    public final void apply( BasePage page )
        throws UserInputException
    {
        final File directory = directoryField.getFile();
        if ( directory == null )
        {
            throw new UserInputException( panel, "Please choose a directory.",
                                          "Usually the top-most directory of an already checked out working-copy" +
                                          " should be specified." );
        }
        // The lookup uses the absolute path, so a relative choice is compared in its absolute
        // form.
        if ( projectRegistry.findProject( directory.getAbsolutePath() ) != null )
        {
            throw new UserInputException( panel, "A project for this directory already exists." );
        }
    }

}

/*
 * The summary page of a module import: it shows the local directory, the connection profile's
 * label and the module name as read-only rows, under a wrapped note that names the finish and back
 * buttons. The grid is built once in the constructor, and the three setters only change the text
 * of a row. Each setter reads from its argument, so none of them accepts null.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

final class ImportSummaryPanel extends PanelProvider2
{
	private final ReadOnlyTextRow localDirectory = ReadOnlyTextRow.createNarrow( "Local Directory" );
	private final ReadOnlyTextRow description = ReadOnlyTextRow.createNarrow( ProfileTitle.getTitle() );
	private final ReadOnlyTextRow moduleName = ReadOnlyTextRow.createNarrow( "Module Name" );
	private final JComponent panel;

	public ImportSummaryPanel()
	{
		super( "Summary" );

		final FormBuilder builder = new FormBuilder();
		builder.addColumn();
		builder.addLargeGapColumn();
		builder.addColumnStretchOnResize();
		// The three fields go in the rows added as the third, fifth and seventh (indices 2, 4 and
		// 6), with the row taking 10 and the two small gap rows spacing them.
		builder.addRow();
		builder.addRow( 10, null );
		builder.addRow();
		builder.addSmallGapRow();
		builder.addRow();
		builder.addSmallGapRow();
		builder.addRow();
		// The note is wrapped at 400 and starts at row 0, column 0, taking 1 and 3 as its last two
		// arguments.
		builder.add( WrappedLabels.createWrappedText( "Review the choices you have made. To import the module, click " + DialogText.getFinishLabel() + ". To modify your choices, click " + DialogText.getBackText() + ".", SystemFonts.systemFont(), 400 ), 0, 0, 1, 3 );
		builder.add( localDirectory, 2, 0 );
		builder.add( description, 4, 0 );
		builder.add( moduleName, 6, 0 );
		panel = builder.getContainer();
	}

	public final JComponent getPanel()
	{
		return panel;
	}

	public final void setLocalDirectory( final File file )
	{
		// Shows the absolute path, so a relative File is shown resolved against the working
		// directory.
		localDirectory.setText( file.getAbsolutePath() );
	}

	/**
	 * Shows the profile's label in the row titled by ProfileTitle.getTitle().
	 */
	public final void setDescription( final ConnectionSpec description )
	{
		this.description.setText( description.getLabel() );
	}

	public final void setModuleName( final String name )
	{
		moduleName.setText( name );
	}
}

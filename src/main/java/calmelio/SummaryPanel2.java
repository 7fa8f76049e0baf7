package calmelio;

import java.io.File;

import javax.swing.JComponent;

/**
 * Summary page that shows the chosen local directory, repository profile and module name before
 * the import.
 */
final class SummaryPanel2 extends PanelProvider2
{
	private final ReadOnlyTextRow localDirectory = ReadOnlyTextRow.createNarrow( "Local Directory" );
	private final ReadOnlyTextRow description = ReadOnlyTextRow.createNarrow( RepositoryProfileNames.getTitle() );
	private final ReadOnlyTextRow moduleName = ReadOnlyTextRow.createNarrow( "Module Name" );
	private final JComponent panel;

	public SummaryPanel2()
	{
		super( "Summary" );

		final FormBuilder builder = new FormBuilder();
		builder.setAnchor( 0, null );
		builder.newRow();
		builder.setColumnWidth( 0, null );
		builder.setWeight( 0, null );
		builder.setWeight( 10, null );
		builder.setWeight( 0, null );
		builder.endRow();
		builder.setWeight( 0, null );
		builder.endRow();
		builder.setWeight( 0, null );
		// The button names come from DialogText, so the hint matches the labels the dialog uses.
		builder.addComponent( WrappedLabels.createWrappedText( "Review the choices you have made. To import the module, click " + DialogText.getFinishButtonText() + ". To modify your choices, click " + DialogText.getBackButtonText() + ".", SystemFonts.systemFont(), 400 ), 0, 0, 1, 3 );
		builder.addComponent( localDirectory, 2, 0 );
		builder.addComponent( description, 4, 0 );
		builder.addComponent( moduleName, 6, 0 );
		panel = builder.getContainer();
	}

	public final JComponent getPanel()
	{
		return panel;
	}

	/**
	 * The file must not be null. It is shown as its absolute path.
	 */
	public final void setLocalDirectory( final File file )
	{
		localDirectory.setText( file.getAbsolutePath() );
	}

	/**
	 * Shows the profile's label in the row titled by RepositoryProfileNames.getTitle().
	 */
	public final void setDescription( final RepositoryProfile description )
	{
		this.description.setText( description.getLabel() );
	}

	public final void setModuleName( final String name )
	{
		moduleName.setText( name );
	}
}

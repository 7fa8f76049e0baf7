/*
 * Lets the user choose between a tag or branch, picked in a TagBranchSelector, and a revision
 * typed into a RevisionEntry, through two radio buttons of one group. Each change of the choice
 * shows only the chosen panel's options and focuses its input; apply executes the active panel
 * unless the selector is disabled.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class TagOrRevisionSelector implements FieldChangeListener
{
	private final RadioButtonField labelRadio;
	private final TagBranchSelector primaryPanel;
	private final RadioButtonField revisionRadio;
	private final RevisionEntry secondaryPanel;

	/**
	 * When false, both radios and both option panels are hidden and apply returns at once.
	 */
	private boolean enabled = true;

	public TagOrRevisionSelector( String label, ResultHandler3 context )
	{
		final ButtonGroup group = new ButtonGroup();

		this.labelRadio    = new RadioButtonField( ColonLabel.withColon( label ), group );
		this.revisionRadio = new RadioButtonField( ColonLabel.withColon( "Revision" ), group );

		this.primaryPanel       = new TagBranchSelector( "", context );
		this.secondaryPanel     = (RevisionEntry) RevisionEntry.create( "" );

		// The tag choice is selected before the listeners are added, so this selection does not
		// reach handle.
		this.labelRadio.select();
		this.updateEnabledState();

		this.labelRadio.addListener( this );
		this.revisionRadio.addListener( this );
	}

	/**
	 * Runs on a change of either radio; focus moves only while enabled, since the panels are
	 * hidden otherwise.
	 */
	public final void handle( final VisibleComponent current )
	{
		this.updateEnabledState();

		if ( !this.enabled )
		{
			// do nothing
		}
		else
		{
			if ( this.labelRadio.isChecked() )
			{
				this.primaryPanel.getOptions().focusInput( true );
			}
			else
			{
				this.secondaryPanel.getOptions().focusInput( true );
			}
		}
	}

	public final void setEnabled( boolean enabled )
	{
		if ( this.enabled == enabled )
		{
			return;
		}

		this.enabled = enabled;

		this.updateEnabledState();
	}

	public final CommandHandler getActivePanel()
	{
		if ( labelRadio.isChecked() )
		{
			return primaryPanel;
		}
		else
		{
			return secondaryPanel;
		}
	}

	/**
	 * Only the tag or branch panel is loaded from the request.
	 */
	public final void loadRevision( final ChangeContext context, final MainWindow window )
	{
		this.primaryPanel.getOptions().loadFromRequest( context, window );
	}

	public final JComponent buildPanel( LayoutGroup group, LayoutGroup separatorGroup )
	{
		final FormBuilder builder = new FormBuilder();

		builder.addColumn( 0, separatorGroup );

		builder.addLargeGapColumn();

		builder.addColumnStretchOnResize( 0, null );

		builder.addRow( 0, group );

		builder.addSmallGapRow();

		builder.addRow( 0, null );

		// The first number is the row: tag row 0, revision row 2; radios sit in column 0, help
		// components in the stretching column 2.
		builder.add( this.primaryPanel.getOptions().getHelpComponent(), 0, 2 );
		builder.add( this.labelRadio.getComponent(), 0, 0 );
		builder.add( this.revisionRadio.getComponent(), 2, 0 );
		builder.add( this.secondaryPanel.getOptions().getHelpComponent(), 2, 2 );

		return builder.getContainer();
	}

	public final void addListener( final MnemonicAssigner assigner )
	{
		this.labelRadio.addToBuilder( assigner );
		this.revisionRadio.addToBuilder( assigner );
	}

	public final void apply() throws UserInputException
	{
		if ( !this.enabled )
		{
			return;
		}

		this.getActivePanel().execute();
	}

	private void updateEnabledState()
	{
		final boolean labelChecked = this.labelRadio.isChecked();

		// Radios depend only on enabled; each panel also needs its own radio checked, so at most
		// one panel shows.
		this.labelRadio.setVisible( this.enabled );

		this.primaryPanel.getOptions().setVisible( this.enabled && labelChecked );

		this.revisionRadio.setVisible( this.enabled );

		this.secondaryPanel.getOptions().setVisible( this.enabled && !labelChecked );
	}
}

/*
 * Dialog panel that shows a host's known and current key fingerprints and asks the user whether to
 * accept the changed one. The constructor copies the host name and both fingerprints into fields
 * and read-only rows. createContent lays these out next to a warning icon, and createButton adds
 * the two answer buttons.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;

final class HostKeyDialog extends ButtonPanelBase
{
	private final String host;
	private final ReadOnlyTextRow currentFingerprint = ReadOnlyTextRow.create( "Current Fingerprint" );
	private final ReadOnlyTextRow knownFingerprint = ReadOnlyTextRow.create( "Known Fingerprint" );

	HostKeyDialog( final HostKey current, final HostKey known )
	{
		host = current.getHost();
		currentFingerprint.setText( current.getFingerprint() );
		knownFingerprint.setText( known.getFingerprint() );
		setName( "Public Host Key Verification" );
	}

	protected final JButton createButton( final ButtonBar buttonBar, final MnemonicAssigner mnemonicUtils )
	{
		newButton( "Accept", 8, DialogAnswer.affirmation, buttonBar, mnemonicUtils );
		// The button created last is the one returned to the caller.
		return newButton( "Reject", 4, DialogAnswer.affirmation, buttonBar, mnemonicUtils );
	}

	protected final JComponent createContent()
	{
		final FormBuilder layout = new FormBuilder();
		layout.addColumnStretchOnResize( 0, null );
		layout.addColumnStretchIfRequired( 20, null );
		layout.addRow( 0, null );
		layout.add( MessagePanel.createIconLabel( MessagePanel.WARNING ), 0, 0 );

		final FormBuilder content = new FormBuilder();
		content.addColumnStretchIfRequired( 0, null );
		content.addColumn( 0, null );
		content.addLargeGapColumn();
		content.addColumnStretchOnResize( 0, null );
		// Seven rows and four columns. Rows 1, 3 and 5 are small gaps and column 2 is a large gap,
		// so the first index of each add below must be the row.
		content.addRow( 0, null );
		content.addSmallGapRow();
		content.addRowStretchIfRequired( 0 );
		content.addSmallGapRow();
		content.addRow( 0, null );
		content.addSmallGapRow();
		content.addRow( 0, null );
		// The icon panel is placed at the origin with a span of 3 and 3, leaving column 3 for the
		// texts beside it.
		content.add( layout.getContainer(), 0, 0, 3, 3, true, true, false, true );

		final int width = 400;
		// The question and the warning go in rows 0 and 2 of column 3, both wrapped at a width of
		// 400, and the fingerprints go in rows 4 and 6 of column 1.
		content.add( WrappedLabels.createWrappedText( "Do you want to accept the changed fingerprint of host '" + host + "'?", SystemFonts.emphasizedFont(), width ), 0, 3 );
		content.add( WrappedLabels.createWrappedText( "A different fingerprint can mean a security problem with the server! If in doubt, contact your administrator.", SystemFonts.smallFont(), width ), 2, 3 );
		content.add( knownFingerprint, 4, 1 );
		content.add( currentFingerprint, 6, 1 );
		return content.getContainer();
	}
}

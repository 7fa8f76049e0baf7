/*
 * Page with two radio groups: one chooses whether a file is ignored by its explicit name or by a
 * typed pattern, the other whether a local or global .cvsignore file receives it. The pattern text
 * field is shown only while the pattern option is checked. handle keeps this in step as the radios
 * change, setPattern picks the mode from a starting value, and getPattern and isGlobalIgnore read
 * the result.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class IgnorePage
    extends ButtonPanel
    implements FieldChangeListener
{
    private final RadioButtonField localRadio;
    private final RadioButtonField globalRadio;
    private final RadioButtonField explicitRadio;
    private final RadioButtonField patternRadio;
    private final TextFieldEditor patternField;

    public IgnorePage()
    {
        setName( "Ignore" );
        // Separate groups, so one choice from each pair can be checked at the same time.
        ButtonGroup buttonGroup1 = new ButtonGroup();
        localRadio = new RadioButtonField( "Local .cvsignore file (in the corresponding directory)", buttonGroup1 );
        globalRadio = new RadioButtonField( "Global .cvsignore file (in your home directory)", buttonGroup1 );
        // The local file is the default target.
        localRadio.select();
        ButtonGroup buttonGroup2 = new ButtonGroup();
        explicitRadio = new RadioButtonField( "Ignore explicitely (e.g. 'Makefile')", buttonGroup2 );
        patternRadio = new RadioButtonField( ColonLabel.withColon( "Ignore as pattern (e.g. '*.obj')" ), buttonGroup2 );
        patternField = new TextFieldEditor( "   " );
        // Without columns the field is laid out a few pixels wide.
        patternField.setColumns2( 20 );
        // Only the how-to-ignore pair is listened to; the file pair does not affect the field's
        // visibility.
        explicitRadio.addListener( this );
        patternRadio.addListener( this );
        // Selected after the listeners are attached, so the page starts in explicit mode.
        explicitRadio.select();
        initComponents();
    }

    protected final JComponent createContent()
    {
        // All four radios go into one assigner before assignMnemonics runs, so mnemonics are
        // chosen across the whole page.
        final MnemonicAssigner assigner = MnemonicAssigner.create();
        localRadio.addToBuilder( assigner );
        globalRadio.addToBuilder( assigner );
        explicitRadio.addToBuilder( assigner );
        patternRadio.addToBuilder( assigner );
        assigner.assignMnemonics();
        // Column 0 is a fixed 10-wide indent for the radios in column 1; the pattern field sits in
        // column 3, which stretches.
        final FormBuilder layout;
        ( layout = new FormBuilder() ).addColumn( 10, null );
        layout.addColumn();
        layout.addLargeGapColumn();
        layout.addColumnStretchOnResize();
        layout.add( LabelPanel.create( "How to Ignore" ), layout.addRow(), 0, 1, 4 );
        layout.addSmallGapRow();
        layout.add( explicitRadio.getComponent(), layout.addRow(), 1 );
        layout.addSmallGapRow();
        final int currentRow = layout.addRow();
        layout.add( patternRadio.getComponent(), currentRow, 1 );
        layout.add( patternField.getHelpComponent(), currentRow, 3 );
        // The larger gap separates the two sections.
        layout.addRow( LayoutMetrics.getCurrent().getGapLarge(), null );
        layout.add( LabelPanel.create( "What .cvsignore File to Use" ), layout.addRow(), 0, 1, 4 );
        layout.addSmallGapRow();
        layout.add( localRadio.getComponent(), layout.addRow(), 1 );
        layout.addSmallGapRow();
        layout.add( globalRadio.getComponent(), layout.addRow(), 1 );
        return layout.getContainer();
    }

    protected final void onDispose()
    {
        super.onDispose();
        // After the base disposal, a pattern field whose isDirty is true is asked for input focus.
        if ( patternField.isDirty() )
            patternField.focusInput( true );
    }

    /**
     * Acts only on the radio that became checked; events for a radio turning off fall through
     * without any change.
     */
    public final void handle( VisibleComponent source )
    {
        if ( source == explicitRadio && explicitRadio.isChecked() )
        {
            patternField.setVisible( false );
            return;
        }
        else if ( source == patternRadio && patternRadio.isChecked() )
        {
            patternField.setVisible( true );
            patternField.focusInput( true );
        }
    }

    public final boolean isGlobalIgnore()
    {
        return globalRadio.isChecked();
    }

    public final String getPattern()
    {
        // Null whenever explicit mode is chosen, even if the field still holds text.
        if ( patternRadio.isChecked() )
            return patternField.getText();
        else
            return null;
    }

    /**
     * A non-null value switches to pattern mode with that text, and null switches to explicit
     * mode; handle is called directly so the field's visibility follows the new mode.
     */
    public final void setPattern( String startingPattern )
    {
        if ( startingPattern != null )
        {
            patternField.setText( startingPattern );
            patternRadio.select();
            handle( patternRadio );
        }
        else
        {
            explicitRadio.select();
            handle( explicitRadio );
        }
    }

}

/*
 * Combo box editor backed by a single nine-column text field with a margin border. Items are shown
 * by their toString and read back as the field's text. Action listeners are registered on the
 * field itself.
 */
package calmelio;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.basic.BasicBorders;

public class TextFieldComboEditor implements ComboBoxEditor, FocusListener
{

    static
    {
        new BorderUIResource.CompoundBorderUIResource( new ControlBevelBorder(), new BasicBorders.MarginBorder() );
    }

    private final JTextField textField = new JTextField("", 9);
    
    public TextFieldComboEditor() 
    {
        super();
        textField.setBorder(new BasicBorders.MarginBorder());
    }

    public final Component getEditorComponent() 
    {
        return textField;
    }

    /**
     * Sets the item that should be edited
     *
     */
    public final void setItem( Object anObject )
    {
        // A null item shows as an empty field.
        if ( anObject != null )
        {
            textField.setText(anObject.toString());
        } 
        else
        {
            textField.setText("");
        }
    }

    public final Object getItem() 
    {
        // Returns the edited text as a String, not the object given to setItem.
        return textField.getText( );
    }

    public final void selectAll()
    {
        textField.selectAll( );
        // Also moves keyboard focus into the field.
        textField.requestFocus( );
    }

    public final void focusGained(FocusEvent e)
    {
    }
    
    public final void focusLost(FocusEvent e)
    {
    }

    public final void addActionListener(ActionListener l)
    {
        // The text field fires its action event on Enter, which reaches listeners added here.
        textField.addActionListener( l );
    }

    public final void removeActionListener(ActionListener l)
    {
        textField.removeActionListener( l );
    }
}

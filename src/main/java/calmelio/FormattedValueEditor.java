/*
 * Converts values to and from text for an editor field, and supplies a length, an alignment model
 * and a backing document.
 */
package calmelio;

import java.text.ParseException;

import javax.swing.text.Document;

public interface FormattedValueEditor
{
    public abstract String format(Object value);
    
    public abstract Object parse(String text)
        throws ParseException;
    
    public abstract int getLength();
    
    public abstract Alignment getModel();
    
    public abstract Document getDocument();
}

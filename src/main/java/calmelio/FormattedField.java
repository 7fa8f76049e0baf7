/*
 * Adapts a java.text.Format to FormattedValueEditor, adding a fixed field length and an Alignment;
 * it supplies no Document of its own.
 */
package calmelio;

import java.text.Format;
import java.text.ParseException;

import javax.swing.text.Document;

public final class FormattedField
    implements FormattedValueEditor
{
    private final Format format;
    private final int length;
    private final Alignment validator;

    public FormattedField( Format format, int length, Alignment alignment )
    {
        Preconditions.requireNonNull( format );
        Preconditions.requireNonNull( alignment );
        this.format = format;
        this.length = length;
        validator = alignment;
    }

    public final String format( Object value )
    {
        return format.format( value );
    }

    public final Object parse( String value )
        throws ParseException
    {
        // Format.parseObject reads from the start of the string and throws ParseException only
        // when nothing there parses, so trailing text is ignored.
        return format.parseObject( value );
    }

    public final int getLength()
    {
        return length;
    }

    public final Alignment getModel()
    {
        return validator;
    }

    public final Document getDocument()
    {
        // Callers receive null, not a document.
        return null;
    }

}

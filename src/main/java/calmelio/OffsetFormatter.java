/*
 * Wraps another formatter and passes format, parse and the model straight through to it, while
 * supplying its own length and document. getDocument builds a new LengthLimitedDocument from the
 * offset on every call, so each call returns a different document.
 */
package calmelio;

import java.text.ParseException;

import javax.swing.text.Document;

final class OffsetFormatter implements FormattedValueEditor {

    public OffsetFormatter(FormattedValueEditor delegate, int offset, int length) {
        this.delegate = delegate;
        this.offset = offset;
        this.length = length;
    }

    public final String format(Object obj) {
        return delegate.format(obj);
    }

    public final Object parse(String text)
        throws ParseException
    {
        return delegate.parse(text);
    }

    /**
     * Returns the length given to this wrapper, not the delegate's.
     */
    public final int getLength() {
        return length;
    }

    public final Alignment getModel() {
        return delegate.getModel();
    }

    public final Document getDocument() {
        return new LengthLimitedDocument(offset);
    }

    private final FormattedValueEditor delegate;
    private final int offset;
    private final int length;
}

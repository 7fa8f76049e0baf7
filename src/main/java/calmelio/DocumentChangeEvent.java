package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;
import javax.swing.text.Element;

/**
 * Simple implementation of the DocumentEvent interface.
 */
public final class DocumentChangeEvent implements DocumentEvent
{
    private final List edits = new ArrayList();
    private final ManagedDocument document;
    private final int              offset;
    private final int              length;
    private final DocumentEvent.EventType eventType;
    private final ElementChangeRecord rootChange;

    /**
     * Creates a new DocumentEvent
     *
     * @see DocumentEvent.EventType
     */
    public DocumentChangeEvent( ManagedDocument document,
                                int offset, int length, DocumentEvent.EventType eventType )
    {
        this.document = document;
        this.offset = offset;
        this.length = length;
        this.eventType = eventType;

        // Only this change is ever reported, and only for the document's default root element.
        this.rootChange = new ElementChangeRecord( document );
    }

    /**
     * Returns the offset
     *
     * @see javax.swing.event.DocumentEvent#getOffset
     */
    public final int getOffset()
    {
        return this.offset;
    }

    /**
     * Returns the length
     *
     * @see javax.swing.event.DocumentEvent#getLength
     */
    public final int getLength()
    {
        return this.length;
    }

    /**
     * Returns the document
     *
     * @see javax.swing.event.DocumentEvent#getDocument
     */
    public final Document getDocument()
    {
        return this.document;
    }

    /**
     * Returns the type
     *
     * @see javax.swing.event.DocumentEvent#getType
     */
    public final DocumentEvent.EventType getType()
    {
        return this.eventType;
    }

    /**
     * Returns the ElementChange that contains a per-element change in the
     * specified element, if any. Per-element changes are only reported for
     * the default root element of the document.
     *
     * @param elem the element to return the change for
     *
     * @see javax.swing.event.DocumentEvent#getChange
     */
    public final DocumentEvent.ElementChange getChange( Element elem )
    {
        // Any other element, including a non-default root, yields null.
        if( elem == this.document.getDefaultRootElement() )
            return this.rootChange;

        return null;
    }

    /**
     * Returns a read-only list with all edits that have been recorded by this
     * DocumentEvent. The elements of this list are of type LineChange.
     */
    public final List getEdits()
    {
        // A read-only view of the live list; edits recorded later appear in it.
        return Collections.unmodifiableList( edits );
    }

    /**
     * Records the removal of an existing line and/or the insertion of a new
     * line.
     */
    public final void recordEdit( TextBlockLine removedLine,
                                  TextBlockLine insertedLine,
                                  LineChange lineChange )
    {
        // Either line may be null; only the non-null ones are added to the root change.
        if( removedLine != null )
            this.rootChange.addRemoved( removedLine );

        if( insertedLine != null )
            this.rootChange.addAdded( insertedLine );

        // The line change is always recorded, in call order, even when both lines are null.
        this.edits.add( lineChange );
    }
}

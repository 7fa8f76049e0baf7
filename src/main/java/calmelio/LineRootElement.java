/*
 * Root Swing Element over TextBlockLine children held in a NodeSequence. It starts at 0, ends at
 * the last line's end offset, and maps offsets to line indexes by position lookup. Inserts and
 * removals go through LineChange.apply with this root. Listeners are guarded by the listener
 * list's own lock, not the root's monitor.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;

public final class LineRootElement implements Element
{
	/**
	 * Holds LineChangeListener objects, not lines.
	 */
	private final List lines   = new ArrayList();
	private final NodeSequence elementList = new NodeSequence();

	private final ChunkedCharAllocator rootIndex;
	private final ManagedDocument      document;

	public LineRootElement( ManagedDocument doc, CharBufferList index )
	{
		this.document  = doc;
		this.rootIndex = new ChunkedCharAllocator( index );
	}

	public final Document getDocument()
	{
		return this.document;
	}

	public final Element getParentElement()
	{
		// Returns this root instead of null, so climbing parents stops at the root itself.
		return this;
	}

	public final String getName()
	{
		return "line";
	}

	public final AttributeSet getAttributes()
	{
		return null;
	}

	public final int getStartOffset()
	{
		return 0;
	}

	public final synchronized int getEndOffset()
	{
		final int lines = getLineCount();

		if ( lines > 0 )
		{
			return getLine( lines - 1 ).getEndOffset();
		}
		else
		{
			return 0;
		}
	}

	public final synchronized int getElementIndex( final int pos )
	{
		// An empty root or a negative pos gives 0, and pos at or past the end gives the last
		// index. Example: with lines ending at 5 and 10, pos 12 gives 1.
		if ( getLineCount() == 0 || pos < 0 )
		{
			return 0;
		}
		else if ( pos >= getEndOffset() )
		{
			return getElementCount() - 1;
		}
		else
		{
			return indexOfOffset( pos );
		}
	}

	public final synchronized int getElementCount()
	{
		return getLineCount();
	}

	public final synchronized Element getElement( final int offset )
	{
		return getLine( offset );
	}

	public final boolean isLeaf()
	{
		return false;
	}

	public final synchronized String toString()
	{
		return "TextBlockRoot (" + getStartOffset() + ", " + getEndOffset() + ")";
	}

	public final ManagedDocument getDocumentModel()
	{
		return this.document;
	}

	public final synchronized int getLineCount()
	{
		return this.elementList.size();
	}

	public final synchronized List getLines()
	{
		return this.elementList.toList();
	}

	public final synchronized ChunkedCharAllocator getRootIndex()
	{
		return this.rootIndex;
	}

	public final synchronized TextBlockLine getLine( int line )
	{
		return (TextBlockLine)this.elementList.nodeAt( line );
	}

	public final synchronized List getLineRange( int start, int end )
	{
		return this.elementList.subList( start, end );
	}

	public final synchronized int indexOfLine( final TextBlockLine line )
	{
		// Gives -1 for a line of another root or a detached line.
		if ( !line.isChildOf( this ) || !line.isAttached() )
		{
			return -1;
		}
		else
		{
			return line.getLineIndex();
		}
	}

	public final synchronized TextBlockLine getLineAt( int offset )
	{
		return (TextBlockLine)this.elementList.findByPosition( offset );
	}

	public final synchronized TextBlockLine findLine( Rankable row )
	{
		return (TextBlockLine)this.elementList.findFirst( row );
	}

	public final synchronized TextBlockLine findLastLine( Rankable row )
	{
		return (TextBlockLine)this.elementList.findLast( row );
	}

	public final synchronized int indexOfOffset( int offset )
	{
		// Gives -1 when no line covers the offset.
		final TextBlockLine line = (TextBlockLine)this.elementList.findByPosition( offset );

		if ( line != null )
		{
			return line.getLineIndex();
		}
		else
		{
			return -1;
		}
	}

	public final synchronized void insertLine( final TextBlockLine line, final int where )
	{
		// The line must already name this root as parent before it is placed at where.
		Preconditions.check( line.isChildOf( this ), "" );

		new LineChange( line, where, this.elementList, true ).apply( this );
	}

	public final synchronized void removeLine( final TextBlockLine line )
	{
		Preconditions.check( line.isChildOf( this ), "" );

		// Uses the line's current index, so the line must be attached.
		new LineChange( line, line.getLineIndex(), this.elementList, false ).apply( this );
	}

	public final synchronized void clearLines()
	{
		// Empties the sequence directly; this method fires no change.
		this.elementList.clear();
	}

	public final void addListener( final LineChangeListener listener )
	{
		synchronized ( this.lines )
		{
			this.lines.add( listener );
		}
	}

	/**
	 * Runs under the listener lock; a listener must not call addListener from handleChange, as the
	 * list iterator would fail on its next step.
	 */
	final void fireChange( final TextBlockLine firstLine, final TextBlockLine lastLine, final LineChange change )
	{
		synchronized ( this.lines )
		{
			for ( Iterator it = this.lines.iterator(); it.hasNext(); )
			{
				final LineChangeListener listener = (LineChangeListener)it.next();

				listener.handleChange( firstLine, lastLine, change );
			}
		}
	}
}

package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * The character buffers that hold a document's text, addressed by their position in the list.
 */
public final class CharBufferList
{
    private final List buffers = new ArrayList();

    /**
     * Creates a buffer of the given capacity at the given position, growing the list as needed.
     */
    public final synchronized void allocate( int index, int capacity )
    {
        while ( buffers.size() <= index )
        {
            buffers.add( null );
        }
        buffers.set( index, new char[capacity] );
    }

    public final synchronized char[] get( int index )
    {
        return (char[]) buffers.get( index );
    }

    public final synchronized int size()
    {
        return buffers.size();
    }
}

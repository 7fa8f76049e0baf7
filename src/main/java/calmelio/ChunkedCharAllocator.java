package calmelio;

/**
 * Stores character arrays one after another in chunks of a buffer list; a new chunk is opened
 * when the current one has no room left.
 */
final class ChunkedCharAllocator
{
    private static final int CHUNK_SIZE = 8192;

    private final CharBufferList buffers;
    private CharBufferWindow window;

    public ChunkedCharAllocator( CharBufferList buffers )
    {
        this.buffers = Preconditions.requireNonNull( buffers );
    }

    public final TextSpan allocate( char[] chars )
    {
        synchronized ( buffers )
        {
            if ( window == null || window.remaining() < chars.length )
            {
                window = new CharBufferWindow( buffers, Math.max( CHUNK_SIZE, chars.length ), buffers.size() );
            }
            return window.append( chars );
        }
    }
}

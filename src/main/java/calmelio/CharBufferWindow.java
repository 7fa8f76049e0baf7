/*
 * Writes character arrays one after another into a fixed-capacity slot of a CharBufferList and
 * returns a TextSpan for where each one landed. With a capacity of 10, appending 4 and then 3
 * chars gives spans at positions 0 and 4 and leaves 3 remaining.
 */
package calmelio;

final class CharBufferWindow
{
    private final CharBufferList buffers;
    private final int capacity;
    private final int offset;
    private int position;

    public CharBufferWindow( CharBufferList buffers, int capacity, int offset )
    {
        this.buffers = buffers;
        this.capacity = capacity;
        this.offset = offset;
        position = 0;
        buffers.allocate( offset, capacity );
    }

    public final char[] getChars()
    {
        return buffers.get( offset );
    }

    public final TextSpan append( char[] chars )
    {
        // Fails on an array longer than the space left, before any characters are copied.
        Preconditions.check( remaining() >= chars.length, "" );
        System.arraycopy( chars, 0, buffers.get( offset ), position, chars.length );
        final TextSpan span = new TextSpan( this, chars.length, position );
        position += chars.length;
        return span;
    }

    public final int remaining()
    {
        return capacity - position;
    }

}

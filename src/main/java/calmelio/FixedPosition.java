/*
 * Position that always reports the offset given at construction, whatever later edits do to the
 * document.
 */
package calmelio;

import javax.swing.text.Position;

final class FixedPosition
    implements Position
{
    public FixedPosition(int offset)
    {
        this.offset = offset;
    }
    
    public final int getOffset()
    {
        return offset;
    }
    
    private final int offset;
}

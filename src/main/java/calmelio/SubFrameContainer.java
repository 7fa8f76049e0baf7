package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Holds references to the sub frames opened within a dialog.
 * 
 *
 */
public class SubFrameContainer
{
    private final List subFrames = new ArrayList();
    private final ManagedDialog owner;

    /**
     * Constructor.
     */
    public SubFrameContainer( ManagedDialog owner )
    {
        this.owner = Preconditions.requireNonNull( owner );
        // The container registers itself as the dialog's result while still being constructed.
        owner.setResult( this );
    }

    public final ManagedDialog getOwner()
    {
        return owner;
    }

    final List getSubFrames()
    {
        return Collections.unmodifiableList( subFrames );
    }

    /**
     * @return true iff all sub frames can be left.
     */
    public boolean validateSubFrames()
    {
        boolean ok = true;
        // Iterates over a copy so canClose may add or remove sub frames. Every sub frame is asked,
        // even after one refuses.
        for( Iterator subFrameIt = new ArrayList( subFrames ).iterator(); subFrameIt.hasNext(); )
        {
            BaseFrame subFrame = (BaseFrame)subFrameIt.next();
            if( !subFrame.canClose( true ) )
            {
                ok = false;
            }
        }
        return ok;
    }

    /**
     * @return true iff the internal frame passed in is allowed to open within
     *     ths dialog.
     */
    public boolean isAllowed( Object object )
    {
        // The base rule admits no frame; subclasses may override it.
        return false;
    }

    final void addSubFrame( BaseFrame subFrame )
    {
        Preconditions.requireNonNull( subFrame );
        // Adding the same frame twice fails the check, as does removing one that is absent.
        Preconditions.check( !subFrames.contains( subFrame ), "" );
        subFrames.add( subFrame );
    }

    final void removeSubFrame( BaseFrame subFrame )
    {
        Preconditions.requireNonNull( subFrame );
        Preconditions.check( subFrames.contains( subFrame ), "Could not remove sub frame " + subFrame );
        subFrames.remove( subFrame );
    }
}

/*
 * Paints one line of text in fixed-width cells, taking every non-tab character as the width of
 * 'm'. Tabs are expanded through the `TabExpander`, with stops measured from the origin `x`. When
 * a highlight colour is given, tabs and spaces get marker glyphs. While painting, it records which
 * relative offsets lie at the selection's pixel bounds, so that `paintSelection` can draw the
 * selection. Calls must come in order: `setSelection`, then `setBaseOffset`, then `paintSegment`
 * for each segment, then `paintSelection`.
 */
package calmelio;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.text.Segment;
import javax.swing.text.TabExpander;

/**
 * A text painter that handles drawing '\t' and ' ' characters
 */
final class TabbedLinePainter
{
    private final TabExpander tabExpander;

    // horizontal position of origin in pixels
    private int x;

    // font metrics stuff
    private final int descent, lineHeight, charWidth;

    // selection range
    private int selectionStart;
    /**
     * Pixel x-coordinates of the selection, compared against the running x positions while
     * painting.
     */
    private int selectionEnd;
    
    // selection offsets relative to the base offset
    private int selectionStartOffset;
    /**
     * Set to -1 by `setBaseOffset` and stays -1 when no painted character reaches that bound.
     */
    private int selectionEndOffset;
    
    // for computing offsets
    private int baseOffset;
    
    /**
     * Null when no highlight colour was given; spaces are then painted as ordinary characters.
     */
    private final ArrowIcon highlighter;
    
    public TabbedLinePainter ( FontMetrics metrics
                             , TabExpander tabExpander
                             , Color highlightArrows
                             )
    {
        Preconditions.requireNonNull ( metrics );
        Preconditions.requireNonNull ( tabExpander );
        
        this.tabExpander = tabExpander;
        this.highlighter = highlightArrows != null ? new ArrowIcon ( highlightArrows ) : null;
        
        descent = metrics.getDescent ();
        lineHeight = metrics.getHeight ();
        charWidth = metrics.charWidth ( 'm' );
    }

    public final int getX ()
    {
        return x;
    }

    public final void setX ( int x )
    {
        this.x = x;
    }

    /**
     * Returns the absolute x after the first `lineEnd` characters, not the width. For example,
     * with x=10, a char width of 8 and a tab stop at 32, "a\tb" gives 18, then 18+(32-8)=42, then
     * 50.
     */
    public final int measureWidth ( String str, int lineEnd )
    {
        // tab stops are computed relative to the origin
        final int startX = x;
        int pointer = startX;

        for ( int offset = 0; offset < lineEnd; ++offset )
        {
            final char chr;

            // expand '\t' characters as per Java API,
            // handle all others as opaque entities
            if ( ( chr = str.charAt ( offset ) ) == '\t' )
            {
                pointer += (int) this.tabExpander.
                    nextTabStop ( pointer - startX, 0 ) - ( pointer - startX );
            }
            else
            {
                pointer += charWidth;
            }
        }

        return pointer;
    }

    /**
     * Paints a line segment at absolute coordinates.
     *
     * @param line the characters to paint
     * @param originX x-coordinate of the first character
     * @param y y-coordinate of the text base line
     * @param offset document offset of the first character
     * @return where the next segment should start
     */
    public final int paintSegment ( Segment line
                                  , int originX
                                  , int y
                                  , Graphics gfx
                                  , int offset
                                  , Color textColor
                                  , FrameRenderer lineRenderer
                                  )
    {
        final char[] lineArray = line.array;
        final int lineBound = line.offset + line.count;
        
        // A segment holding only a line break, at buffer start or right after another break, is an
        // empty line. A 1-pixel-wide frame is drawn and 0 is returned.
        if ( line.count == 1 &&
             ( lineArray[line.offset] == '\n' || lineArray[line.offset] == '\r' ) &&
             ( line.offset == 0 || lineArray[line.offset-1] == '\n' || lineArray[line.offset-1] == '\r' )
           )
        {
            lineRenderer.drawFrame ( gfx, originX, 
                                        y - lineHeight + descent, 
                                           0, 
                                           0, 
                                           1, 
                                           lineHeight ); 
            return 0;
        }
        
        final int clipX, clipBound;
        
        {
            Rectangle bounds = gfx.getClipBounds ();
            clipX = bounds.x;
            clipBound = bounds.x + bounds.width;
        }
        
        int charsToWrite = 0, lineChunkStart = line.offset;

        int xPtr = originX;
        
        // x position including the pending characters, used for the selection
        int selectionX = originX;
        
        // Offsets are counted from `setBaseOffset`, which must not lie after this segment's
        // offset.
        int relativeOffset = offset - baseOffset;
        
        Preconditions.check ( relativeOffset >= 0, "" );
            
        // iterate through chars of segment
        for ( int i = line.offset; i < lineBound; ++i, ++relativeOffset )
        {
            final char chr;

            // Tabs are always handled one at a time; spaces are handled that way only when markers
            // are drawn.
            if ( ( ( chr = lineArray[i] ) == '\t' ) || 
                 ( chr == ' ' && highlighter != null ) 
               )
            {
                // print chunk before special char
                if ( charsToWrite > 0 )
                {
                    paintChars ( gfx, lineArray, lineChunkStart, charsToWrite, 
                                 xPtr, y, lineRenderer, textColor, 
                                 clipX, clipBound );
                    xPtr += charsToWrite * charWidth;
                }

                if ( chr == '\t' )
                {
                    // The tab width is the next stop minus the current position, both relative to
                    // `x`. For example, at 20 pixels past `x` with the next stop at 32, the tab is
                    // 12 pixels wide.
                    final int tabStop = 
                        (int) this.tabExpander.
                            nextTabStop ( xPtr - x, offset + i - line.offset ) - ( xPtr - x );
                    
                    if ( xPtr + tabStop >= clipX && xPtr < clipBound )
                    {
                        lineRenderer.drawFrame
                        ( gfx
                        , xPtr, y - lineHeight + descent 
                        , i
                        , 1
                        , tabStop 
                        , lineHeight
                        ); 
                        if ( highlighter != null )
                        {
                            highlighter.drawChevron
                              ( gfx, xPtr 
                              , y + descent - lineHeight / 2 - 2
                              , tabStop, 5, charWidth );
                        }
                    }
                    
                    xPtr += tabStop;
                    selectionX += tabStop;
                    
                    // `selectionX` moves with every character. `xPtr` lags behind for ordinary
                    // characters until their chunk is painted, which is why the selection uses its
                    // own counter.
                    updateSelectionOffsets ( selectionX, tabStop, relativeOffset );                                    
                }                
                else
                {
                    if ( xPtr + charWidth >= clipX && xPtr <= clipBound )
                    {
                        lineRenderer.drawFrame
                        ( gfx
                        , xPtr, y - lineHeight + descent 
                        , i
                        , 1
                        , charWidth 
                        , lineHeight
                        ); 
                        if ( highlighter != null )
                        {
                            highlighter.drawDot
                              ( gfx, xPtr + charWidth / 2
                              , y + descent - lineHeight / 2
                              , 1, 1 );
                        }
                    }
                    
                    xPtr += charWidth;
                    selectionX += charWidth;
                    
                    updateSelectionOffsets ( selectionX, charWidth, relativeOffset );                                    
                }

                // move to start of next chunk
                // ready to start appending to it
                lineChunkStart = i + 1;
                charsToWrite = 0;
            }
            else
            if ( chr != '\n' && chr != '\r' )
            {
                charsToWrite++;
                
                selectionX += charWidth;        
                
                updateSelectionOffsets ( selectionX, charWidth, relativeOffset );                                           
            }
        }

        // write pending characters
        if ( charsToWrite > 0 )
        {
            paintChars ( gfx, lineArray, lineChunkStart, charsToWrite, xPtr,
                         y, lineRenderer, textColor,
                         clipX, clipBound );
            xPtr += charsToWrite * charWidth;  
        }                
        
        // When the whole segment ends left of the selection start, the start offset moves to just
        // past its last character.
        if ( xPtr < selectionStart )
            selectionStartOffset = relativeOffset;
        
        return xPtr;
    }

    public final void setSelection ( int start, int end )
    {
        Preconditions.check ( start < end, "" );
        this.selectionStart = start;
        this.selectionEnd = end;
    }

    public final void setBaseOffset ( int offset )
    {
        Preconditions.check ( selectionStart < selectionEnd, "" );
        baseOffset = offset;
        selectionStartOffset = selectionEndOffset = -1;
    }

    public final void paintSelection ( Graphics gfx, int y, FrameRenderer lineRenderer )
    {
        if ( selectionStartOffset < 0 && selectionEndOffset < 0 )
            return;
        
        lineRenderer.drawFrameDetailed
        ( gfx, selectionStart, selectionEnd, y,
          selectionStartOffset, selectionEndOffset,
          charWidth, lineHeight, lineHeight - descent ); 
    }

    /**
     * `xPtr` is the right edge of a character `size` pixels wide. The start offset is taken from
     * the character whose span satisfies left < start ≤ right; for example, start 20 falls in the
     * span 16..24. The end offset is taken from the character with left ≤ end < right.
     */
    private void updateSelectionOffsets ( int xPtr, int size, int offset )
    {
        if ( xPtr - size < selectionStart && xPtr >= selectionStart )
            selectionStartOffset = offset;
        
        if ( xPtr - size <= selectionEnd && xPtr > selectionEnd )
            selectionEndOffset = offset;
    }

    private void paintChars ( Graphics gfx, char[] txt,
                              int offs, int length,
                              int xPtr, int y,
                              FrameRenderer lineRenderer,
                              Color textColor,
                              int clipX, int clipBound )
    {
        // offset within str to the first displayed character
        final int startChar = Math.max ( 0, ( clipX - xPtr ) / this.charWidth );
        
        offs += startChar;
        length -= startChar;
        xPtr += startChar * this.charWidth;
        
        // maximum number of characters that fit in the window 
        final int maxCharsToDraw = ( clipBound - xPtr  + this.charWidth - 1) / this.charWidth;
        length = Math.min ( length, maxCharsToDraw );
        
        if ( length < 0 )
            return;
        
        lineRenderer.drawFrame
        ( gfx
        , xPtr, y - lineHeight + descent 
        , offs
        , length
        , this.charWidth 
        , lineHeight
        ); 
        // The text colour is set after the frame is drawn, so the characters appear over it in
        // `textColor`.
        gfx.setColor ( textColor );
        gfx.drawChars ( txt, offs, length, xPtr, y );
    }
}

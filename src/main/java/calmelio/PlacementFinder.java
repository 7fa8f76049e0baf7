/*
 * Searches for a top-left corner for a rectangle of a given size inside a fixed area. It scans
 * each row from left to right, then steps down to the next row. It returns the first position that
 * overlaps none of the given rectangles, or else the position with the least overlap seen. Each
 * candidate is scored as its summed overlap area, or as -1 when it runs past the bottom and -2
 * when it runs past the right edge.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Finds a position for a new frame-like component so that it overlaps the
 * existing components as little as possible.
 */
public final class PlacementFinder {
    // static data
    private static final Logger2                 log =
                  ProviderRegistry.lookup("q.smartPlacer");

    // instance data
    private final int                                maxHeight;
    private final int                                maxWidth;

    // methods

    public PlacementFinder(Dimension d) {
        Preconditions.requireNonNull(d);
        maxHeight = d.height;
        maxWidth = d.width;
    }

    public final Point findPlacement(Rectangle[] others, Dimension size) {
        int x, y;
        int attempts = 0;
        // The size is clamped to the area, so the first candidate at (0,0) always fits and gets a
        // score of at least 0.
        final int width = Math.min(size.width, maxWidth);
        final int height = Math.min(size.height, maxHeight);

        x = 0;
        y = 0;

        int totalOverlap = 0;
        int minimalOverlap = 0;
        int minimalX = 0;
        int minimalY = 0;

        while (true) {
            int r = x + width;
            int b = y + height;
            // -1: does not fit vertically, -2: does not fit horizontally
            if (b > maxHeight)
                totalOverlap = -1;
            else if (r > maxWidth)
                totalOverlap = -2;
            else {
                totalOverlap = 0;
                for (int i = others.length; --i >= 0; ) {
                    Rectangle other = others[i];
                    final int otherR = other.x + other.width;
                    final int otherB = other.y + other.height;
                    // The comparisons are strict, so rectangles that only touch at an edge add no
                    // overlap.
                    if ((x < otherR) && (r > other.x)
                     && (y < otherB) && (b > other.y)) {
                        final int left = Math.max(x, other.x);
                        final int right = Math.min(r, otherR);
                        final int top = Math.max(y, other.y);
                        final int bottom = Math.min(b, otherB);
                        totalOverlap += (right - left)*(bottom - top);
                    }
                }
            }

            // A score of 0 ends the search before attempts is counted.
            if (totalOverlap == 0) {
                minimalX = x;
                minimalY = y;
                // no overlap? we've found a perfect result!
                break;
            }
            // The first score only seeds minimalOverlap; minimalX and minimalY already hold (0,0),
            // the first candidate.
            if (attempts == 0) {
                minimalOverlap = totalOverlap;
            } else if ((totalOverlap > 0)
                    && (totalOverlap < minimalOverlap)) {
                minimalOverlap = totalOverlap;
                minimalX = x;
                minimalY = y;
            }
            int newX = x, newY = y;
            // The next x is the smallest position past x that is either the rightmost fit, a right
            // edge of a rectangle in this row band, or the spot that puts our right edge at a
            // rectangle's left edge. Example: area 100x100, size 40x40, other (0,0,50,50): (0,0)
            // overlaps by 1600; newX goes from 60 to 50; (50,0) has no overlap and is returned.
            if (totalOverlap > 0) {
                newX = maxWidth;
                if (x < newX - width)
                    newX -= width;
                for (int i = others.length; --i >= 0; ) {
                    Rectangle other = others[i];
                    final int otherR = other.x + other.width;
                    final int otherB = other.y + other.height;
                    if ((y < otherB) && (b > other.y)) {
                        if ((x < otherR) && (newX > otherR))
                            newX = otherR;
                        int lessRight = other.x - width;
                        if ((x < lessRight) && (newX > lessRight)) {
                            newX = lessRight;
                        }
                    }
                }
                newY = y;
            } else if (totalOverlap == -2) {
                // After a row runs past the right edge, x restarts at 0, and y moves to the
                // nearest lower edge, or the rectangle-top fit, below the current y.
                newX = 0;
                newY = maxHeight;
                if (y < newY - height)
                    newY -= height;
                for (int i = others.length; --i >= 0; ) {
                    Rectangle other = others[i];
                    final int otherB = other.y + other.height;
                    if ((y < otherB) && (newY > otherB))
                        newY = otherB;
                    int less = other.y - height;
                    if ((y < less) && (newY > less))
                        newY = less;
                }
            }
            // guard against endless loops
            attempts++;
            // Caps the search at 500 candidates and keeps the best position found so far.
            if (attempts == 500) {
                log.error("endless loop");
                break;
            }
            // A score of -1 means no rows are left, so the search stops with the best position
            // seen.
            if ((totalOverlap != 0) && (totalOverlap != -1)) {
                x = newX;
                y = newY;
            } else
                break;
        }
        return new Point(minimalX, minimalY);
    }
}

/*
 * Picks where to put a box of a given size inside fixed bounds so that its summed overlap with
 * added rectangles is smallest. add keeps each rectangle clipped to the bounds. findPosition takes
 * candidate x and y values from the edges of the bounds and of every kept rectangle, then scores
 * each combination with overlapSum.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class RectanglePacker {

	public RectanglePacker(Rectangle rectangle) {
		placed = new ArrayList();
		Preconditions.requireNonNull(rectangle);
		bounds = new IntRectangle(rectangle);
    }

    public final void add(Rectangle rectangle) {
    	Preconditions.requireNonNull(placed);
		IntRectangle intrectangle;
		if ((intrectangle = bounds.intersect(new IntRectangle(rectangle))) == null) {
		    return;
		}
		placed.add(intrectangle);
    }

    public final Point findPosition(Dimension dimension) {
		HashSet xCandidates;
		HashSet yCandidates;
		xCandidates = new HashSet();
		yCandidates = new HashSet();
		addCandidates(bounds, dimension, xCandidates, yCandidates);
		IntRectangle intrectangle;
		for (Iterator iterator = placed.iterator(); iterator.hasNext(); addCandidates(intrectangle, dimension, xCandidates, yCandidates)) {
		    intrectangle = (IntRectangle) iterator.next();
		}
	
	        ArrayList xList = new ArrayList(xCandidates);
	        ArrayList yList = new ArrayList(yCandidates);
	        Collections.sort(xList);
	        Collections.sort(yList);
		// pick the candidate position with the smallest total overlap
		int i = Integer.MAX_VALUE;
		// Only a strictly smaller sum replaces the best, and y loops outermost over ascending
		// lists, so ties go to the topmost, then leftmost, candidate. If a box is wider than the
		// bounds, no x fits and the top-left corner is returned.
		int j = IntRectangle.getLeft(bounds);
		int k = IntRectangle.getTop(bounds);
		Iterator yIterator = yList.iterator();
		do {
		    if (!yIterator.hasNext()) {
		    	break;
		    }
		    Integer integer;	
		    int l = (integer = (Integer) yIterator.next()).intValue();
		    Iterator xIterator = xList.iterator();
		    do {
			if (!xIterator.hasNext()) {
			    break;
			}
			Integer xValue;
			int i1 = (xValue = (Integer) xIterator.next()).intValue();
			int j1;
			if ((j1 = overlapSum(i1, l, dimension)) < i) {
			    i = j1;
			    j = i1;
			    k = l;
			}
		    } while (true);
		} while (true);
		return new Point(j, k);
	
    }

    private void addCandidates(IntRectangle intrectangle, Dimension dimension, Set xSet, Set ySet) {
	addXCandidates(IntRectangle.getLeft(intrectangle), dimension.width, xSet);
	addXCandidates(IntRectangle.getRight(intrectangle), dimension.width, xSet);
	int i;
	i = IntRectangle.getTop(intrectangle);
	addYCandidates(i, dimension.height, ySet);
	addYCandidates(IntRectangle.getBottom(intrectangle), dimension.height, ySet);
    }

    /**
     * Each edge yields itself and itself minus the width, kept only from the left to the right
     * minus the width. With bounds 0 to 100, width 30 and an edge at 50, this gives 50 and 20.
     */
    private void addXCandidates(int i, int j, Set set) {
	int j1;
	j1 = IntRectangle.getLeft(bounds);
	int i1;
	i1 = IntRectangle.getRight(bounds) - j;
	addIfInRange(i, j1, i1, set);
	addIfInRange(i - j, j1, i1, set);
    }

    private void addYCandidates(int i, int j, Set set) {
	int k;
	k = IntRectangle.getTop(bounds);
	int j1;
	j1 = IntRectangle.getBottom(bounds) - j;
	addIfInRange(i, k, j1, set);
	addIfInRange(i - j, k, j1, set);
    }

    private static void addIfInRange(int i, int j, int k, Set set) {
		if (i < j || i > k) {
		    return;
		}
		Integer integer;
		integer = new Integer(i);
		set.add(integer);
    }

    /**
     * Only kept rectangles count; the bounds never add to the score.
     */
    private int overlapSum(int i, int j, Dimension dimension) {
		int j1 = 0;
		IntRectangle intrectangle;
		for (Iterator iterator = placed.iterator(); iterator.hasNext(); j1 += intrectangle.overlapArea(i, j, dimension.width, dimension.height)) {
		    intrectangle = (IntRectangle) iterator.next();
		}
	
		return j1;
    }

    private final IntRectangle bounds;	
    private final Collection placed;
    
}

/*
 * Grid layout manager: columns and rows are appended as slots with a base size, stretch mode and
 * group, then components are registered with a GridPlacement naming a start cell and span. Track
 * sizes come from the largest single-track component in each track; spanning components then widen
 * stretchable tracks, and surplus container space goes to STRETCH_ON_RESIZE tracks. Track sizes
 * are summed into offset arrays that place each component. Offsets and preferred and minimum sizes
 * are cached until invalidateLayout clears them. When built with a container, every call checks
 * that registered components are still its children.
 */
package calmelio;

import static calmelio.Preconditions.check;
import static calmelio.Preconditions.requireNonNull;
import static calmelio.DebugStrings.toDebugString;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

public final class TableLayout extends AbstractLayout{
	/**
	 * Per-axis measures: column ones feed m_columns and row ones feed m_rows, with pref used for
	 * preferred sizes and min for minimum sizes.
	 */
	private static final ComponentIndexer MIN_COLUMN =
		new MinWidthMeasure();
	private static final ComponentIndexer MIN_ROW =
		new MinHeightMeasure();
	private static final ComponentIndexer PREF_COLUMN =
		new PreferredWidthMeasure();
	private static final ComponentIndexer PREF_ROW =
		new PreferredHeightMeasure();
	private final List m_columns;
	private final List m_rows;
	/**
	 * Each registered component maps to its placement; the keys are exactly the components that
	 * get laid out.
	 */
	private final Map m_constraintsByComponent;
	/**
	 * Null only from the package-private constructor, which turns off every parent check.
	 */
	private final JComponent m_container;
	private final boolean m_ignoreHidden;
	/**
	 * Cached track start positions with one more entry than there are tracks; null until the next
	 * layout after invalidation.
	 */
	private int[] m_columnOffsets;
	private int[] m_rowOffsets;
	/**
	 * Both sizes are filled together by calculateSizes and cleared together by invalidateLayout.
	 */
	private Dimension m_preferredSize;
	private Dimension m_minimumSize;

	TableLayout(){
		m_columns = new ArrayList();
		m_rows = new ArrayList();
		m_constraintsByComponent = new HashMap();
		m_container = null;
		m_ignoreHidden = false;
	}

	public TableLayout( JComponent container, boolean ignoreHidden ){
		m_columns = new ArrayList();
		m_rows = new ArrayList();
		m_constraintsByComponent = new HashMap();
		m_container = requireNonNull( container );
		m_ignoreHidden = ignoreHidden;
	}

	/**
	 * Tracks must be added before any component placed in them.
	 */
	protected final void addLayoutComponentImpl( Component comp, Object constraints ){
		requireNonNull( comp );
		requireNonNull( constraints );
		if( m_container != null ){
			check( m_container != comp, "Cannot add container to itself" );
			Container parent;
			check( ( parent = comp.getParent() ) == null
				|| parent == m_container,
				   "Invalid component parent" );
		}
		GridPlacement placement = (GridPlacement)constraints;
		// The placement must fit in tracks already defined: column 2 with width 2 needs at least 4
		// columns.
		// A negative span is a fixed size inside a single cell, so it occupies one track.
		int columnSpan = placement.getWidth() < 0 ? 1 : placement.getWidth();
		int rowSpan = placement.getHeight() < 0 ? 1 : placement.getHeight();
		// Example: column 3 with width 2 needs 5 columns, so a grid of 4 throws.
		if( placement.getColumn() + columnSpan > m_columns.size() )
			throw new IllegalStateException( "Not enough columns defined. Available: " +
											 m_columns.size() + ", required: " +
											 ( placement.getColumn() +
			columnSpan ) );
		if( placement.getRow() + rowSpan > m_rows.size() )
			throw new IllegalStateException( "Not enough rows defined. Available: " +
											 m_rows.size() + ", required: " +
											 ( placement.getRow() +
			rowSpan ) );
		// Registering the same component twice fails.
		check( !m_constraintsByComponent.containsKey( comp ), "" );
		// Only single-track placements join a slot's component list, so only they set base track
		// sizes; spans above 1 are handled by growSpanned, and fixed-size negative spans never
		// size a track.
		if( placement.getWidth() == 1 )
			getColumn( placement.getColumn() ).addComponent( comp );
		if( placement.getHeight() == 1 )
			getRow( placement.getRow() ).addComponent( comp );
		m_constraintsByComponent.put( comp, placement );
	}

	protected final void removeLayoutComponentImpl( Component component ){
		requireNonNull( component );
		if( m_container != null ){
			Container parent;
			check( ( parent = component.getParent() ) == null
				|| parent == m_container,
				   "Invalid component parent" );
		}
		GridPlacement constraints =
			(GridPlacement)m_constraintsByComponent.remove( component );
		// Components that were never registered are ignored.
		if( constraints == null )
			return;
		getColumn( constraints.getColumn() ).removeComponent( component );
		getRow( constraints.getRow() ).removeComponent( component );
	}

	/**
	 * Reuses cached offsets when present, so a change in container size only takes effect after
	 * invalidateLayout.
	 */
	protected final void layoutImpl( Dimension containerSize, Insets containerIns ){
		if( isDebugEnabled() )
			System.out.println( "layoutContainer" );
		verifyParents();
		int width = containerSize.width;
		int height = containerSize.height;
		int availableWidth = width -
			( containerIns.left + containerIns.right );
		int availableHeight = height -
			( containerIns.top + containerIns.bottom );
		int[] columnOffsets;
		if( m_columnOffsets != null )
			columnOffsets = m_columnOffsets;
		else{
			int[] prefSizes = computeTrackSizes( m_columns, PREF_COLUMN );
			int[] minSizes = computeTrackSizes( m_columns, MIN_COLUMN );
			// Raising preferred sizes to the minimum keeps tracks from dropping below any
			// component's minimum before spans and surplus are applied.
			maxInto( prefSizes, minSizes );
			Iterator itr = getVisibleComponents().iterator();
			while( itr.hasNext() ){
				Component comp = (Component)itr.next();
				GridPlacement placement = getConstraints( comp );
				int span = placement.getWidth();
				if( span > 1 )
					growSpanned( comp, PREF_COLUMN, m_columns,
								 placement.getColumn(), span, prefSizes );
			}
			// Surplus is measured against the space inside the insets, and offsets then start at
			// the left inset.
			distributeSurplus( availableWidth, prefSizes, minSizes, m_columns );
			m_columnOffsets = cumulativeOffsets( prefSizes,
												 containerIns != null ? containerIns.left : 0 );
			columnOffsets = m_columnOffsets;
		}
		int[] rowOffsets;
		if( m_rowOffsets != null )
			rowOffsets = m_rowOffsets;
		else{
			int[] prefSizes = computeTrackSizes( m_rows, PREF_ROW );
			int[] minSizes = computeTrackSizes( m_rows, MIN_ROW );
			maxInto( prefSizes, minSizes );
			Iterator itr = getVisibleComponents().iterator();
			while( itr.hasNext() ){
				Component comp = (Component)itr.next();
				GridPlacement placement = getConstraints( comp );
				int span = placement.getHeight();
				if( span > 1 )
					growSpanned( comp, PREF_ROW, m_rows,
								 placement.getRow(), span, prefSizes );
			}
			// Rows follow the same steps as the columns above, using heights and the top inset.
			distributeSurplus( availableHeight, prefSizes, minSizes, m_rows );
			m_rowOffsets = cumulativeOffsets( prefSizes,
											  containerIns != null ? containerIns.top : 0 );
			rowOffsets = m_rowOffsets;
		}
		// Each component is centered in its cell by default; example: a 100-wide cell holding a
		// 60-wide component gives slack 20 and x at the column start plus 20.
		Iterator itr = getVisibleComponents().iterator();
		while( itr.hasNext() ){
			Component comp = (Component)itr.next();
			GridPlacement placement = getConstraints( comp );
			Dimension pref = comp.getPreferredSize();
			int compWidth = pref.width;
			int compHeight = pref.height;
			// a negative span gives the component a fixed size inside a single cell
			int cellWidth = placement.getWidth() < 0 ?
				( columnOffsets[placement.getColumn() + 1] -
				  columnOffsets[placement.getColumn()] ) :
				( columnOffsets[placement.getColumn() + placement.getWidth()] -
				  columnOffsets[placement.getColumn()] );
			// Example: width -30 gives a 30-pixel component inside one column.
			if( placement.getWidth() < 0 )
				compWidth = -placement.getWidth();
			int cellHeight = placement.getHeight() < 0 ?
				( rowOffsets[placement.getRow() + 1] -
				  rowOffsets[placement.getRow()] ) :
				( rowOffsets[placement.getRow() + placement.getHeight()] -
				  rowOffsets[placement.getRow()] );
			if( placement.getHeight() < 0 )
				compHeight = -placement.getHeight();
			float slackWidth = ( cellWidth - compWidth ) / 2.0F;
			float slackHeight = ( cellHeight - compHeight ) / 2.0F;
			float x = columnOffsets[placement.getColumn()] + slackWidth;
			float y = rowOffsets[placement.getRow()] + slackHeight;
			boolean expandedX = false;
			boolean expandedY = false;
			// Expansion pins the x position to the column start and flags it, so a following fill
			// can use the full cell width.
			if( placement.isExpandVertically() ){
				x = columnOffsets[placement.getColumn()];
				expandedX = true;
			}
			if( placement.isExpandHorizontally() ){
				y = rowOffsets[placement.getRow()];
				expandedY = true;
			}
			// With fill but no expansion, x gains a second slack step; in the 100/60 example x
			// moves from +20 to +40, so the component ends at the cell's right edge.
			if( placement.isFillVertically() )
				if( expandedX )
					compWidth = cellWidth;
				else
					x += slackWidth;
			if( placement.isFillHorizontally() )
				if( expandedY )
					compHeight = cellHeight;
				else
					y += slackHeight;
			// Float positions are truncated toward zero, so a half-pixel slack is dropped.
			comp.setBounds( (int)x, (int)y, compWidth, compHeight );
		}
	}

	protected final Dimension preferredSizeImpl( Insets containerIns ){
		if( isDebugEnabled() )
			System.out.println( "getPreferredLayoutSize" );
		verifyParents();
		// calculateSizes fills both caches, so either size query also serves the other until
		// invalidation.
		if( m_preferredSize == null ){
			calculateSizes( containerIns );
			if( isDebugEnabled() )
				System.out.println( m_preferredSize );
		}
		// Returns a copy so callers cannot alter the cached size.
		return new Dimension( m_preferredSize );
	}

	protected final Dimension minimumSizeImpl( Insets containerIns ){
		if( isDebugEnabled() )
			System.out.println( "getMinimumLayoutSize" );
		verifyParents();
		if( m_minimumSize == null ){
			calculateSizes( containerIns );
			if( isDebugEnabled() )
				System.out.println( m_minimumSize );
		}
		return new Dimension( m_minimumSize );
	}

	/**
	 * Clears all four caches, so the next size query or layout measures every component again.
	 */
	public final void invalidateLayout( Container cont ){
		if( m_container != null )
			check( m_container == cont, "" );
		verifyParents();
		m_minimumSize = m_preferredSize = null;
		m_columnOffsets = m_rowOffsets = null;
	}

	public final int getLastColumn(){
		return m_columns.size() - 1;
	}

	public final int getLastRow(){
		return m_rows.size() - 1;
	}

	/**
	 * Returns the new column's index, which is the value a GridPlacement uses to refer to it.
	 */
	public final int addColumn( int baseSize, StretchMode stretch, LayoutGroup group ){
		if( stretch == null )
			throw new NullPointerException( "stretchValue must not be null" );
		m_columns.add( new LayoutSlot( baseSize, stretch, group ) );
		return getLastColumn();
	}

	public final int addRow( int baseSize, StretchMode stretch, LayoutGroup group ){
		if( stretch == null )
			throw new NullPointerException( "stretchValue must not be null" );
		m_rows.add( new LayoutSlot( baseSize, stretch, group ) );
		return getLastRow();
	}

	/**
	 * Throws when any registered component was moved to another parent or removed from the
	 * container without being unregistered here.
	 */
	private void verifyParents(){
		if( m_container == null )
			return;
		Iterator itr = m_constraintsByComponent.keySet().iterator();
		while( itr.hasNext() ){
			Component comp = (Component)itr.next();
			if( comp.getParent() != m_container )
				throw new AppRuntimeException( toDebugString( comp ) +
											   " has invalid parent (expected: " +
											   m_container + ")" );
		}
	}

	private LayoutSlot getColumn( int index ){
		return (LayoutSlot)m_columns.get( index );
	}

	private LayoutSlot getRow( int index ){
		return (LayoutSlot)m_rows.get( index );
	}

	private GridPlacement getConstraints( Component component ){
		return (GridPlacement)m_constraintsByComponent.get( component );
	}

	/**
	 * Shares leftover space equally among STRETCH_ON_RESIZE tracks, in place; with none, sizes
	 * stay unchanged.
	 */
	private static void distributeSurplus( int remaining, int[] baseSizes,
										   int[] minSizes, List slots ){
		int num = 0;
		int temp;
		{
			int i = 0;
			int end = slots.size();
			while( i < end ){
				LayoutSlot option = (LayoutSlot)slots.get( i );
				if( option.getStretch() == StretchMode.STRETCH_ON_RESIZE )
					num++;
				i = i + 1;
			}
		}
		if( num == 0 )
			return;
		temp = 0;
		{
			int i3 = 0;
			int end2 = baseSizes.length;
			while( i3 < end2 ){
				int other = baseSizes[i3];
				temp += other;
				i3 = i3 + 1;
			}
		}
		// Can be negative, which shrinks stretchable tracks; example: 300 available over sizes
		// {100,50,50}, with the first two stretching, gives 50 each and yields {150,100,50}.
		double extra = (double)( remaining - temp ) / num;
		int index = 0;
		{
			int i5 = 0;
			int end3 = slots.size();
			while( i5 < end3 ){
				LayoutSlot option = (LayoutSlot)slots.get( i5 );
				boolean stretch = option.getStretch() == StretchMode.STRETCH_ON_RESIZE;
				// The cast drops fractions, so 100 extra over 3 tracks adds 33 to each and leaves
				// 1 pixel unassigned.
				int newSize = baseSizes[index] + (int)( extra * ( stretch ? 1 : 0 ) );
				// Never shrinks a track below its minimum, even when the total then exceeds the
				// available space.
				baseSizes[index] = newSize > minSizes[index] ? newSize :
					minSizes[index];
				index += 1;
				i5 = i5 + 1;
			}
		}
	}

	/**
	 * A positive base size with NO_STRETCH fixes the track; a positive base with another mode acts
	 * as a floor over the largest component; a base of zero or less uses the largest component
	 * alone.
	 */
	private int[] computeTrackSizes( List slots, ComponentIndexer indexer ){
		int[] baseSizes = new int[slots.size()];
		int index = 0;
		{
			int i = 0;
			int end = slots.size();
			while( i < end ){
				int i1 = (i);
				LayoutSlot option = (LayoutSlot)slots.get( i1 );
				if( option.getSize() > 0 )
					if( option.getStretch() == StretchMode.NO_STRETCH )
						baseSizes[index] = option.getSize();
					else{
						int size = maxTrackSize( option, indexer );
						baseSizes[index] = Math.max( option.getSize(), size );
					}
				else
					baseSizes[index] = maxTrackSize( option, indexer );
				index += 1;
				i = i1 + 1;
			}
		}
		return baseSizes;
	}

	/**
	 * Returns 0 for a track with no counted components; hidden components are skipped only when
	 * m_ignoreHidden is set.
	 */
	private int maxTrackSize( LayoutSlot option, ComponentIndexer indexer ){
		int size = 0;
		{
			Iterator itr = option.getAllComponents().iterator();
			do{
				if( !itr.hasNext() )
					break;
				Component comp = (Component)itr.next();
				if( !( m_ignoreHidden && !comp.isVisible() ) ){
					int compSize = indexer.measureComponent( comp );
					size = Math.max( compSize, size );
				}
			}
			while( true );
		}
		return size;
	}

	/**
	 * Widens the tracks under one spanning component until their sum reaches its measured size,
	 * changing sizes in place.
	 */
	private static void growSpanned( Component comp, ComponentIndexer indexer, List slots,
									 int start, int interval, int[] sizes ){
		int stretchOnResize = 0;
		int preparedStretch = 0;
		int existing = 0;
		int index = start;
		{
			int i = 0;
			while( i < interval ){
				LayoutSlot option = (LayoutSlot)slots.get( index );
				StretchMode stretch = option.getStretch();
				if( stretch == StretchMode.STRETCH_ON_RESIZE )
					stretchOnResize += 1;
				else if( stretch == StretchMode.STRETCH_IF_REQUIRED )
					preparedStretch += 1;
				existing += sizes[index];
				index += 1;
				i = i + 1;
			}
		}
		int target = indexer.measureComponent( comp );
		int delta = target - existing;
		// Nothing grows when the tracks already cover the component or none of them can stretch.
		if( delta <= 0 )
			return;
		if( stretchOnResize == 0 && preparedStretch == 0 )
			return;
		// When any spanned track is STRETCH_ON_RESIZE, only those grow, and STRETCH_IF_REQUIRED
		// tracks grow only when no such track is spanned.
		int numPotentialGrowers = stretchOnResize > 0 ? stretchOnResize :
			preparedStretch;
		int remaining = delta;
		int allowedGrowers = numPotentialGrowers;
		index = start;
		{
			int i2 = 0;
			while( i2 < interval ){
				LayoutSlot option = (LayoutSlot)slots.get( index );
				StretchMode stretch = option.getStretch();
				int growAmount;
				if( stretch != StretchMode.NO_STRETCH
					&& ( stretch != StretchMode.STRETCH_IF_REQUIRED
						 || stretchOnResize <= 0 ) ){
					// Each grower gets an equal share, and the last one also takes the rounding
					// remainder; example: delta 10 over 3 growers gives 3, 3 and 4.
					growAmount = delta / numPotentialGrowers;
					remaining -= growAmount;
					allowedGrowers--;
					if( allowedGrowers == 0 )
						growAmount += remaining;
					sizes[index] += growAmount;
				}
				index += 1;
				i2 = i2 + 1;
			}
		}
	}

	/**
	 * Without m_ignoreHidden, returns the map's key set view rather than a new list.
	 */
	private Collection getVisibleComponents(){
		if( m_ignoreHidden ){
			List result = new ArrayList();
			Iterator itr = m_constraintsByComponent.keySet().iterator();
			do{
				if( !itr.hasNext() )
					break;
				Component comp = (Component)itr.next();
				if( comp.isVisible() )
					result.add( comp );
			}
			while( true );
			return result;
		}
		return m_constraintsByComponent.keySet();
	}

	/**
	 * Unlike layoutImpl, this leaves preferred sizes unraised to the minimums and gives out no
	 * surplus; spanning components grow the preferred and minimum arrays separately.
	 */
	private void calculateSizes( Insets containerIns ){
		int[] prefColumnSizes =
			computeTrackSizes( m_columns, PREF_COLUMN );
		int[] prefRowSizes =
			computeTrackSizes( m_rows, PREF_ROW );
		int[] minColumnSizes =
			computeTrackSizes( m_columns, MIN_COLUMN );
		int[] minRowSizes =
			computeTrackSizes( m_rows, MIN_ROW );
		Iterator itr = getVisibleComponents().iterator();
		do{
			if( !itr.hasNext() )
				break;
			Component comp = (Component)itr.next();
			GridPlacement constraints = getConstraints( comp );
			int compWidth = constraints.getWidth();
			int compHeight;
			if( compWidth > 1 ){
				int start = constraints.getColumn();
				growSpanned( comp, PREF_COLUMN, m_columns, start, compWidth,
							 prefColumnSizes );
				growSpanned( comp, MIN_COLUMN, m_columns, start, compWidth,
							 minColumnSizes );
			}
			if( ( compHeight = constraints.getHeight() ) > 1 ){
				int start = constraints.getRow();
				growSpanned( comp, PREF_ROW, m_rows, start, compHeight, prefRowSizes );
				growSpanned( comp, MIN_ROW, m_rows, start, compHeight, minRowSizes );
			}
		}
		while( true );
		// Totals are the summed tracks plus both insets on each axis.
		m_preferredSize = new Dimension( sumOf( prefColumnSizes ) +
										 containerIns.left + containerIns.right, sumOf( prefRowSizes ) +
												 containerIns.top + containerIns.bottom );
		m_minimumSize = new Dimension( sumOf( minColumnSizes ) + containerIns.left +
									   containerIns.right, sumOf( minRowSizes ) + containerIns.top + containerIns.bottom );
	}

	// always false, so the debug output stays disabled
	private boolean isDebugEnabled(){
		return this == null;
	}

	/**
	 * Element-wise maximum written into target; other must be at least as long.
	 */
	private static void maxInto( int[] target, int[] other ){
		int i = target.length;
		while( i-- > 0 )
			target[i] = Math.max( target[i], other[i] );
	}

	/**
	 * Example: sizes {100,50} from 5 give {5,105,155}; the extra last entry lets a placement read
	 * its end offset at start plus span.
	 */
	private static int[] cumulativeOffsets( int[] sizes, int startPoint ){
		int[] result = new int[sizes.length + 1];
		result[0] = startPoint;
		int i = 1;
		{
			int end = result.length;
			while( i < end ){
				result[i] = result[i - 1] + sizes[i - 1];
				i += 1;
			}
		}
		return result;
	}

	private static int sumOf( int[] a ){
		int result = 0;
		int i = a.length;
		while( i-- > 0 )
			result += a[i];
		return result;
	}
}

/*
 * Lays out a JScrollPane with the vertical scroll bar at the left of the viewport and the row
 * header at its right, the column header above and the horizontal scroll bar below.
 * layoutContainer carves the viewport rectangle out of the pane's size in order: insets, column
 * header, row header, viewport border, then each scroll bar once it proves needed. The two private
 * helpers shrink or regrow that same rectangle in place while filling the bar's rectangle, and
 * layoutContainer then uses both for the final bounds.
 */
package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.ScrollPaneLayout;
import javax.swing.Scrollable;
import javax.swing.border.Border;

/**
 * Scroll pane layout which places the vertical scroll bar at the left and the row header at the right of the viewport.
 */
final class AutoScrollPaneLayout extends ScrollPaneLayout {
    /**
     * Bars are decided vertical, horizontal, then vertical again, since each bar takes room the
     * other direction may have needed; a Scrollable view is asked once more after the viewport
     * gets its bounds.
     */
    @Override
    public final void layoutContainer(Container parent) {
        final JScrollPane scrollPane = (JScrollPane)parent;

        // Read from the pane on every layout, so a policy changed on the pane applies at the next
        // layout.
        this.vsbPolicy = scrollPane.getVerticalScrollBarPolicy();
        this.hsbPolicy = scrollPane.getHorizontalScrollBarPolicy();

        final Rectangle viewportRect = scrollPane.getBounds();
        viewportRect.y = 0;
        viewportRect.x = 0;

        final Insets insets = parent.getInsets();
        // Example: a 300x200 pane with 2-pixel insets on all sides yields a 296x196 area at (2,
        // 2).
        viewportRect.x = insets.left;
        viewportRect.y = insets.top;
        viewportRect.width -= insets.left + insets.right;
        viewportRect.height -= insets.top + insets.bottom;

        final Rectangle colHeadRect = new Rectangle(0, viewportRect.y, 0, 0);

        if ( (this.colHead != null) && (this.colHead.isVisible()) ) {
            // Preferred height is clamped to the space left, and the viewport moves below it; the
            // header's x and width are set at the end, once the final viewport width is known.
            final int colHeadHeight = Math.min(viewportRect.height,
                    this.colHead.getPreferredSize().height);
            colHeadRect.height = colHeadHeight;
            viewportRect.y += colHeadHeight;
            viewportRect.height -= colHeadHeight;
        }

        final Rectangle rowHeadRect = new Rectangle(0, 0, 0, 0);

        // the row header is placed at the right of the viewport
        if ( (this.rowHead != null) && (this.rowHead.isVisible()) ) {
            // The header is placed at the right edge now; later vertical-bar layout only moves the
            // viewport's left edge, so the header stays flush right.
            final int rowHeadWidth = Math.min(viewportRect.width,
                    this.rowHead.getPreferredSize().width);

            rowHeadRect.width = rowHeadWidth;
            viewportRect.width -= rowHeadWidth;
            rowHeadRect.x = viewportRect.x + viewportRect.width;
        }

        /* If there's a border, inset the viewport rectangle.
         */
        final Border viewportBorder = scrollPane.getViewportBorder();
        final Insets vpbInsets;

        // Kept so bars and headers can later span the viewport plus its border; zero insets leave
        // those sums unchanged.
        if ( viewportBorder != null ) {
            vpbInsets = viewportBorder.getBorderInsets(parent);
            viewportRect.x += vpbInsets.left;
            viewportRect.y += vpbInsets.top;
            viewportRect.width -= vpbInsets.left + vpbInsets.right;
            viewportRect.height -= vpbInsets.top + vpbInsets.bottom;
        } else {
            vpbInsets = new Insets(0, 0, 0, 0);
        }

        final Component view = (this.viewport != null) ? this.viewport.getView() : null;
        final Dimension viewPrefSize = (view != null) ? view.getPreferredSize() :
                new Dimension(0, 0);

        // Compared with the view's preferred size to decide AS_NEEDED bars; without a viewport
        // both sizes are zero, so no such bar appears.
        Dimension viewAvailSize = (this.viewport != null) ?
                this.viewport.toViewCoordinates(viewportRect.getSize()) :
                new Dimension(0, 0);

        boolean tracksWidth = false;
        boolean tracksHeight = false;
        // Negative room means insets, headers or border used up the pane: neither bar is shown and
        // the tracking flags are not read.
        final boolean invalidBounds = (viewportRect.width < 0) || (viewportRect.height < 0);
        final Scrollable scrollableView;

        if( !invalidBounds && view instanceof Scrollable ) {
            scrollableView = (Scrollable)view;
            tracksWidth = scrollableView.getScrollableTracksViewportWidth();
            tracksHeight = scrollableView.getScrollableTracksViewportHeight();
        } else {
            scrollableView = null;
        }

        final Rectangle vsbRect = new Rectangle(0, viewportRect.y - vpbInsets.top, 0, 0);
        boolean vMax;

        if (!invalidBounds) {
            // AS_NEEDED shows the bar only when the view neither tracks the viewport height nor
            // fits in the available height.
            if (this.vsbPolicy == ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS) {
                vMax = true;
            } else if (this.vsbPolicy != ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER && !tracksHeight
                    && viewPrefSize.height > viewAvailSize.height) {
                vMax = true;
            } else {
                vMax = false;
            }
        } else {
            vMax = false;
        }

        // Make room for the vertical scrollbar if one is needed.
        if ((this.vsb != null) && vMax) {
            // The available size is recomputed so the horizontal check sees the narrower width.
            // Example: 400 pixels wide minus a 16-pixel bar leaves 384, so a view 390 wide now
            // needs a horizontal bar too.
            layoutVerticalScrollBar(true, viewportRect, vsbRect, vpbInsets, false);
            viewAvailSize = this.viewport.toViewCoordinates(viewportRect.getSize());
        }

        final Rectangle hsbRect = new Rectangle(viewportRect.x - vpbInsets.left, 0, 0, 0);
        boolean hMax;

        if (!invalidBounds) {
            if (this.hsbPolicy == ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS) {
                hMax = true;
            } else if (this.hsbPolicy != ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER && !tracksWidth
                    && viewPrefSize.width > viewAvailSize.width) {
                hMax = true;
            } else {
                hMax = false;
            }
        } else {
            hMax = false;
        }

        if ((this.hsb != null) && hMax) {
            layoutHorizontalScrollBar(true, viewportRect, hsbRect, vpbInsets);

            // The horizontal scrollbar may make a vertical scrollbar necessary.
            if ((this.vsb != null) && !vMax && this.vsbPolicy != ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER) {
                final Dimension reducedAvailSize = this.viewport.toViewCoordinates(viewportRect.getSize());

                vMax = viewPrefSize.height > reducedAvailSize.height;
                if (vMax) {
                    layoutVerticalScrollBar(true, viewportRect, vsbRect, vpbInsets, false);
                }
            }
        }

        // Set the bounds of the viewport.
        //
        if (this.viewport != null) {

            this.viewport.setBounds(viewportRect);

            // If the view is a Scrollable then give it a chance to
            // adjust the view port size.
            if( scrollableView != null ) {
                // Tracking flags are read again now that the viewport has real bounds; only
                // AS_NEEDED bars are reconsidered, and a flip either takes the bar's room or gives
                // back its stored size.
                Dimension extentSize = this.viewport.toViewCoordinates(viewportRect.getSize());
                final boolean oldHMax = hMax;
                final boolean oldVMax = vMax;
                final boolean nowTracksWidth = scrollableView.getScrollableTracksViewportWidth();
                final boolean nowTracksHeight = scrollableView.getScrollableTracksViewportHeight();

                if(this.vsb != null && this.vsbPolicy == ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED) {
                    final boolean newVMax = !nowTracksHeight && (viewPrefSize.height > extentSize.height);

                    if( newVMax != vMax ) {
                        vMax = newVMax;
                        layoutVerticalScrollBar(vMax, viewportRect, vsbRect, vpbInsets, false);
                        extentSize = this.viewport.toViewCoordinates(viewportRect.getSize());
                    }
                }
                if(this.hsb != null && this.hsbPolicy == ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED) {
                    final boolean newHMax = !nowTracksWidth && (viewPrefSize.width > extentSize.width);

                    if( newHMax != hMax ) {
                        hMax = newHMax;
                        layoutHorizontalScrollBar(hMax, viewportRect, hsbRect, vpbInsets);
                        if(this.vsb != null && !vMax &&
                                this.vsbPolicy != ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER) {
                            final Dimension reducedAvailSize = this.viewport.toViewCoordinates(viewportRect.getSize());

                            vMax = viewPrefSize.height > reducedAvailSize.height;
                            if( vMax ) {
                                layoutVerticalScrollBar(true, viewportRect, vsbRect, vpbInsets, false);
                            }
                        }
                    }
                }
                // The viewport is given new bounds only if this second pass changed a bar.
                if(oldHMax != hMax || oldVMax != vMax) {
                    this.viewport.setBounds(viewportRect);
                }
            }
        }

        // Bars and headers span the viewport plus its border, so they line up with the bordered
        // area.
        vsbRect.height = viewportRect.height +
                vpbInsets.top + vpbInsets.bottom;
        hsbRect.width = viewportRect.width +
                vpbInsets.left + vpbInsets.right;

        rowHeadRect.height = viewportRect.height +
                vpbInsets.top + vpbInsets.bottom;
        rowHeadRect.y = viewportRect.y - vpbInsets.top;

        colHeadRect.width = viewportRect.width +
                vpbInsets.left + vpbInsets.right;
        colHeadRect.x = viewportRect.x - vpbInsets.left;

        // Set the bounds of the remaining components.
        //
        if (this.rowHead != null) {
            this.rowHead.setBounds(rowHeadRect);
        }

        if (this.colHead != null) {
            this.colHead.setBounds(colHeadRect);
        }
        // A bar that is not needed is only hidden; its old bounds stay.
        if (this.vsb != null) {
            if (vMax) {
                this.vsb.setVisible(true);
                this.vsb.setBounds(vsbRect);
            } else {
                this.vsb.setVisible(false);
            }
        }

        if (this.hsb != null) {
            if (hMax) {
                this.hsb.setVisible(true);
                this.hsb.setBounds(hsbRect);
            } else {
                this.hsb.setVisible(false);
            }
        }

        // Corners take the column of the left bar or the row header and the row of the horizontal
        // bar or the column header; a bar or header never laid out contributes zero size there.
        if (this.lowerLeft != null) {
            this.lowerLeft.setBounds(vsbRect.x,
                    hsbRect.y,
                    vsbRect.width,
                    hsbRect.height);
        }

        if (this.lowerRight != null) {
            this.lowerRight.setBounds(rowHeadRect.x,
                    hsbRect.y,
                    rowHeadRect.width,
                    hsbRect.height);
        }
        if (this.upperLeft != null) {
            this.upperLeft.setBounds(vsbRect.x,
                    colHeadRect.y,
                    vsbRect.width,
                    colHeadRect.height);
        }
        if (this.upperRight != null) {
            this.upperRight.setBounds(rowHeadRect.x,
                    colHeadRect.y,
                    rowHeadRect.width,
                    colHeadRect.height);
        }
    }

    /**
     * Lays out the vertical scroll bar at the left of the viewport.
     */
    private void layoutVerticalScrollBar(boolean shouldScroll, Rectangle rect,
                                               Rectangle vsbRect, Insets insets, boolean leftToRight) {
        // The current width is kept so removing the bar gives exactly that width back and moves
        // the left edge back by it.
        int vsbWidth = vsbRect.width;

        if (shouldScroll) {
            // Clamped to the room left and to zero. Example: preferred 16 with 10 pixels left
            // gives 10, leaving the viewport 0 wide.
            int prefWidth = Math.min(this.vsb.getPreferredSize().width, rect.width);
            prefWidth = Math.max(0, prefWidth);

            rect.width -= prefWidth;
            vsbRect.width = prefWidth;

            // The bar takes the viewport's old left edge, outside the border, and the viewport
            // starts right after it.
            vsbRect.x = rect.x - insets.left;
            rect.x += prefWidth;
        } else {
            rect.width += vsbWidth;
            rect.x -= vsbWidth;
        }
    }

    /**
     * Lays out the horizontal scroll bar within the specified constraints.
     */
    private void layoutHorizontalScrollBar(boolean shouldScroll, Rectangle rect,
                                           Rectangle hsbRect, Insets insets) {
        // Kept so a removal gives back exactly the height an earlier add took.
        int hsbHeight = hsbRect.height;
        if (shouldScroll) {
            int prefHeight = this.hsb.getPreferredSize().height;

            prefHeight = Math.max(0, Math.min(rect.height, prefHeight));
            rect.height -= prefHeight;
            // The bar sits below the viewport and its bottom border inset.
            hsbRect.y = rect.y + rect.height + insets.bottom;
            hsbRect.height = prefHeight;
        } else {
            rect.height += hsbHeight;
        }
    }
}

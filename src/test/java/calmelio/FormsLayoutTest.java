/*
 * Checks how FormBuilder's grid lays out fixed-size boxes: each test defines columns and rows,
 * adds boxes with spans and fill or centre flags, then compares the container's preferred size and
 * each child's bounds after a layout at a chosen size. Every test body runs on the event thread
 * through onEdt, which carries any failure back to the JUnit thread. layOut sizes the container
 * and lays out its children directly, with no window. box makes the preferred and minimum sizes
 * equal, so a track at its minimum has the same width as at its preferred size.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The layout arithmetic of TableLayout, driven through FormBuilder (GridBagLayoutBuilder's
 * callers now use FormBuilder): track sizes, stretching, spans and the placement of a component
 * in its cell.
 */
public class FormsLayoutTest {

    /** A component with fixed preferred and minimum sizes. */
    private static JComponent box(int width, int height) {
        JPanel panel = new JPanel(null);
        // Preferred and minimum are set to the same value, so a column shrunk to its minimum keeps
        // exactly the box's width.
        panel.setPreferredSize(new Dimension(width, height));
        panel.setMinimumSize(new Dimension(width, height));
        return panel;
    }

    private static void onEdt(Runnable body) throws Exception {
        // A one-element array lets the lambda record the throwable, since a lambda can only
        // capture effectively final locals.
        final Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                body.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        // An AssertionError is rethrown unchanged so JUnit shows the original message; any other
        // throwable is wrapped so it still fails the test on the calling thread.
        if (failure[0] instanceof AssertionError) {
            throw (AssertionError) failure[0];
        }
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    /**
     * Sets the size and calls doLayout itself, so no frame has to be shown. The container is
     * invalidated first so it is not treated as still valid after the size change.
     */
    private static JComponent layOut(FormBuilder builder, int width, int height) {
        JComponent container = builder.getContainer();
        container.setSize(width, height);
        container.invalidate();
        container.doLayout();
        return container;
    }

    @Test
    public void tracksTakePreferredOrFixedSizesAndStretchingOnesShareTheRest() throws Exception {
        onEdt(() -> {
            FormBuilder builder = new FormBuilder();
            builder.getContainer().setBorder(BorderFactory.createEmptyBorder(5, 7, 5, 3));
            builder.addColumn();                              // preferred: 40
            builder.addColumn(10, null);                      // fixed gap
            builder.addColumnStretchOnResize();               // 50, then + surplus
            builder.addColumnStretchOnResize();               // 30, then + surplus
            builder.addRow();
            JComponent a = box(40, 20);
            JComponent b = box(50, 10);
            JComponent c = box(30, 10);
            builder.add(a, 0, 0);
            builder.add(b, 0, 2);
            builder.add(c, 0, 3);

            // Preferred size: the track sums plus the insets.
            assertEquals(new Dimension(7 + 40 + 10 + 50 + 30 + 3, 5 + 20 + 5), builder.getContainer().getPreferredSize());

            // 240 wide: 230 inside, 130 used, so the two stretching columns get 50 more each.
            layOut(builder, 240, 30);
            // The x positions add up from the left inset: 7 + 40 + 10 = 57 for b, and 57 + 100 =
            // 157 for c. The row is 30 − 5 − 5 = 20 high, and every box fills it vertically.
            assertEquals(new Rectangle(7, 5, 40, 20), a.getBounds());
            assertEquals(new Rectangle(57, 5, 100, 20), b.getBounds());
            assertEquals(new Rectangle(157, 5, 80, 20), c.getBounds());

            // Narrower than preferred: stretching columns shrink, but not below their minimum.
            layOut(builder, 100, 30);
            // Here only 100 − 7 − 3 = 90 is inside, below the 130 preferred. b and c therefore
            // stay at their minimums, which box made equal to their preferred widths.
            assertEquals(50, b.getWidth());
            assertEquals(30, c.getWidth());
        });
    }

    @Test
    public void aSpanningComponentGrowsTheStretchableColumnsItCovers() throws Exception {
        onEdt(() -> {
            FormBuilder builder = new FormBuilder();
            builder.addColumn(20, null);                      // fixed, never grows
            // The boxes placed below give each of these three columns a width of 10, the 30 that
            // the comment further down adds to the fixed 20.
            builder.addColumnStretchIfRequired(0, null);
            builder.addColumnStretchIfRequired(0, null);
            builder.addColumnStretchIfRequired(0, null);
            int row = builder.addRow();
            int below = builder.addRow();
            JComponent first = box(10, 10);
            JComponent second = box(10, 10);
            JComponent third = box(10, 10);
            builder.add(first, row, 1);
            builder.add(second, row, 2);
            builder.add(third, row, 3);
            // 60 over 20 + 30: the missing 10 goes to the three growing columns as 3, 3, 4.
            builder.add(box(60, 10), below, 0, 1, 4);
            // 60 wide is 20 + 13 + 13 + 14. The height of 20 is two rows of 10.
            assertEquals(new Dimension(60, 20), builder.getContainer().getPreferredSize());
            layOut(builder, 60, 20);
            // Laid out at exactly its preferred width, the container has no surplus. The x
            // positions are 20, then 20 + 13 = 33, then 33 + 13 = 46, and 46 + 14 ends at 60.
            assertEquals(new Rectangle(20, 0, 13, 10), first.getBounds());
            assertEquals(new Rectangle(33, 0, 13, 10), second.getBounds());
            assertEquals(new Rectangle(46, 0, 14, 10), third.getBounds());
        });
    }

    @Test
    public void aComponentFillsItsCellOrKeepsItsSizeAtTheStartOrTheCentre() throws Exception {
        onEdt(() -> {
            FormBuilder builder = new FormBuilder();
            // One 100-wide column and four 40-high rows, together exactly the 100 × 160 used for
            // the layout below, so each cell is 100 × 40.
            builder.addColumn(100, null);
            for (int i = 0; i < 4; i++) {
                builder.addRow(40, null);
            }
            JComponent filled = box(60, 20);
            JComponent start = box(60, 20);
            JComponent centred = box(60, 20);
            JComponent wideOnly = box(60, 20);
            // The flags per axis: centred, then filled; filling wins over centring.
            builder.add(filled, 0, 0);
            // With every flag false, the box keeps its 60 × 20 size at the top-left corner of its
            // cell, at y = 40.
            builder.add(start, 1, 0, 1, 1, false, false, false, false);
            builder.add(centred, 2, 0, 1, 1, true, false, true, false);
            builder.add(wideOnly, 3, 0, 1, 1, false, true, true, false);
            layOut(builder, 100, 160);

            assertEquals(new Rectangle(0, 0, 100, 40), filled.getBounds());
            assertEquals(new Rectangle(0, 40, 60, 20), start.getBounds());
            // Centred on both axes: x = (100 − 60) / 2 = 20, and y = 80 + (40 − 20) / 2 = 90.
            assertEquals(new Rectangle(20, 90, 60, 20), centred.getBounds());
            // Filled horizontally and centred vertically: 100 wide at x 0, with y = 120 + (40 −
            // 20) / 2 = 130.
            assertEquals(new Rectangle(0, 130, 100, 20), wideOnly.getBounds());
        });
    }

    @Test
    public void aComponentMustFitTheDefinedTracks() throws Exception {
        onEdt(() -> {
            FormBuilder builder = new FormBuilder();
            builder.addColumn();
            builder.addRow();
            try {
                // A column span of 2 over the single defined column; add refuses it immediately,
                // before any layout.
                builder.add(box(10, 10), 0, 0, 1, 2);
                fail("placed beyond the last column");
            } catch (IllegalStateException expected) {
                assertEquals("Not enough columns defined. Available: 1, required: 2", expected.getMessage());
            }
        });
    }
}

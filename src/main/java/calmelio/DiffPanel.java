/*
 * Draws the strip between two editor viewports, linking each visible diff block on one side to its
 * partner on the other. Change events from either viewport, and refresh calls from either editor,
 * lead to a repaint. Each paint pass collects the visible blocks of both sides and turns each pair
 * into pixel ranges. It then adds a connecting shape and any take or discard labels to a
 * BlockActionLayer, and finally lets that layer paint everything. Block colors come from a
 * ColorPalette found through the left document's source. Without one, only the plain background is
 * painted.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Paints between the two code areas
 */
public final class DiffPanel extends JPanel
    implements ChangeListener, EditorChangeListener
    {
    /**
     * Receives the block shapes and labels added during a paint pass and draws them; it is also
     * registered as this panel's mouse listener.
     */
    private final BlockActionLayer blockPainter;
    /**
     * Read only for whether focus moves on to the next change after a block is taken.
     */
    private final EditorPreferences model;
    private final EditorViewport leftView;
    private final EditorViewport rightView;
    
    public DiffPanel(
      EditorViewport leftView,
      EditorViewport rightView,
      EditorPreferences model)
        {
        this.model = model;
        setDoubleBuffered(false);
        this.leftView = leftView;
        this.rightView = rightView;

        blockPainter = new BlockActionLayer(leftView, rightView, this);
        
        // Both viewports and both editors are watched, because the drawn blocks depend on the
        // visible rows of both sides.
        leftView.addChangeListener(this);
        leftView.getEditor().addListener(this);

        rightView.addChangeListener(this);
        rightView.getEditor().addListener(this);

        addMouseListener(blockPainter);
        
        // The fixed width bounds the labels, which layoutBlockLabels places 12 pixels apart from
        // each edge.
        ComponentUtils.setFixedSize(this, new Dimension(60, 50));
        }

    @Override
    public void stateChanged(ChangeEvent arg0)
        {
        repaint();
        }
        
    @Override
    public void refresh()
        {
        repaint();
        }

    @Override
    protected void paintComponent(Graphics g)
        {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON);

        super.paintComponent(g);
        
        // The painter gets the current width before any block or label is added in this pass.
        blockPainter.setWidth(getWidth());

        ManagedDocument leftDocument = leftView.getDocument();
        ResourceProvider source = leftDocument.getSource();
        NodeStatusProvider resource = source.getResource();
        // Returning here also skips blockPainter.paint, so no block or label is drawn without a
        // palette.
        if (!(resource instanceof ColorPalette))
            return;
        
        ColorPalette colorScheme = (ColorPalette) resource;

        // run through all lines
        List leftEntries = collectVisibleEntries(leftView);
        Iterator iterator = leftEntries.iterator();
        while (iterator.hasNext())
            {
            DiffBlock leftEntry = (DiffBlock) iterator.next();

            // Never null here: addVisibleEntry only keeps blocks that have a partner.
            DiffBlock rightEntry = leftEntry.getPartner();

            drawBlock(leftEntry, rightEntry, blockPainter, colorScheme);
            }

        List rightEntries = collectVisibleEntries(rightView);
        iterator = rightEntries.iterator();
        while (iterator.hasNext())
            {
            DiffBlock rightEntry = (DiffBlock) iterator.next();
            // This is the left-hand partner of a right-side block, so the argument order to
            // drawBlock stays left, right.
            DiffBlock leftEntry2 = rightEntry.getPartner();

            drawBlock(leftEntry2, rightEntry, blockPainter, colorScheme);
            }

        // Draws everything added during this pass in one step.
        blockPainter.paint(g);
        }

    public EditorViewport getLeftView()
        {
        return leftView;
        }

    public EditorViewport getRightView()
        {
        return rightView;
        }

    /**
     * Returns no actions in two cases: TextNavigation finds no change pair for the entry in the
     * first view's buffer, or the entry's own side of its merge view accepts it. Otherwise the
     * actions come from createBlockActions. For right-side entries the views arrive swapped.
     */
    private List buildEntryActions(
      EditorViewport leftView,
      EditorViewport rightView,
      DiffBlock entry, boolean left)
        {
        if (TextNavigation.getChangePair(entry, leftView.getDocument().getBuffer()) == null)
            return Collections.EMPTY_LIST;
        
        MergeView mergeFile = entry.getRevision();
        // Uses the merge view's left document when the entry belongs to its left sink, else the
        // right document, and null when the entry has no merge view.
        LineStyles relevantSide = mergeFile == null
          ? null
          : entry.getOwner() == mergeFile.getLeftSink()
            ? mergeFile.getLeftDocument()
            : mergeFile.getRightDocument();

        // find out if the client accepts the entry - if yes, no block actions needed for
        // the entry
        if (relevantSide != null && relevantSide.accepts(entry))
            return Collections.EMPTY_LIST;

        return createBlockActions(leftView, rightView,
          entry, entry.getPartner(),
          left, model.isFocusNextChangeAfterTakingChange());
        }

    /**
     * Converts each block to a top and bottom pixel in its own editor and lays out each side's
     * labels over that range. It then adds the connecting shape in the colors the palette resolves
     * for the left block's entry.
     */
    private void drawBlock(DiffBlock leftLine, DiffBlock rightLine,
      BlockActionLayer blockPainter, ColorPalette colorScheme)
        {
        // draw the line to the left
        LineRootElement leftElement = leftView.getEditor().getDocument().getBuffer();
        LineLayout leftLayout = leftView.getEditor().getLineLayout();
        int leftStart = leftLayout.findTop(leftLine, leftElement);
        int leftEnd = leftLayout.findBottom(leftLine, leftElement);

        // draw the line to the right
        LineRootElement rightElement = rightView.getEditor().getDocument().getBuffer();
        LineLayout rightLayout = rightView.getEditor().getLineLayout();
        int rightStart = rightLayout.findTop(rightLine, rightElement);
        int rightEnd = rightLayout.findBottom(rightLine, rightElement);

        NamedLabel entry1 = leftLine.getEntry();
        ColorShades merge = colorScheme.resolve(entry1);
        
        // build entries
        List leftEntries = buildEntryActions(leftView, rightView, leftLine, true);
        layoutBlockLabels(true, this, leftStart, leftEnd, blockPainter, leftEntries);

        List rightEntries = buildEntryActions(rightView, leftView, rightLine, false);
        layoutBlockLabels(false, this, rightStart, rightEnd, blockPainter, rightEntries);

        blockPainter.drawBlock(leftStart, leftEnd, rightStart, rightEnd, merge);
        }

    /**
     * Left labels start at x=0 and step 12 pixels right. Right labels first step 12 pixels left
     * from the panel width, so with width 60 and two actions they land at 48 then 36. The height
     * bottom - top + 1 counts both end pixels.
     */
    public static void layoutBlockLabels(
      boolean left, JPanel panel,
      int top, int bottom,
      BlockActionLayer layer,
      List entries)
        {
        // paint label
        int panelWidth = panel.getWidth();
        int x = left ? 0 : panelWidth;
        Iterator iterator = entries.iterator();
        while (iterator.hasNext())
            {
            SmartAction buttonAction = (SmartAction) iterator.next();
            
            if (left)
                {
                layer.addLabel(x, top, bottom - top + 1, buttonAction);
                x += 12;
                } else
                {
                x -= 12;

                layer.addLabelBefore(x, top, bottom - top + 1, buttonAction);
                }
            }
        }

    /**
     * Builds at most two actions. "Take Block" is offered when the right document reports itself
     * modified, with its icon chosen by takeLeftSide. "Discard Block" is offered when the left
     * document reports itself modified and the right entry has no change pair in the right buffer;
     * it passes the two sides in swapped order.
     */
    public static List createBlockActions(
      EditorViewport leftEditorArea, EditorViewport rightEditorArea,
      ListedItem leftEntry, ListedItem rightEntry,
      boolean takeLeftSide, boolean focusNext)
        {
        ManagedDocument leftDocument = leftEditorArea.getDocument();
        ManagedDocument rightDocument = rightEditorArea.getDocument();
        
        List entries = new ArrayList(2);

        if (rightDocument.isModified())
            {
            entries.add(MergeAction.create(
              leftEntry, leftEditorArea,
              rightEntry, rightEditorArea,
              "Take Block",
              takeLeftSide ? DiffIcons.getBlockTakeLeftIcon() : DiffIcons.getBlockTakeRightIcon(),
              focusNext));
            }

        if (leftDocument.isModified() && TextNavigation.getChangePair(rightEntry, rightDocument.getBuffer()) == null)
            {
            entries.add(MergeAction.create(
              rightEntry, rightEditorArea,
              leftEntry, leftEditorArea,
              "Discard Block",
              DiffIcons.getBlockDiscardIcon(),
              focusNext));
            }
        
        return entries;
        }

    /**
     * Collects the entries of the rows visible in the passed editor area.
     */
    private static List collectVisibleEntries(EditorViewport editorArea)
        {
        // Walks from the block at the top pixel row of the view rectangle to the block at its
        // bottom row, using previousSibling. It keeps what addVisibleEntry accepts and returns an
        // empty list when the source is not LineStyles or either end has no block or no owner.
        Editor codeArea = editorArea.getEditor();

        LineRootElement root = codeArea.getDocument().getBuffer();
        LineLayout layout = codeArea.getLineLayout();
        ResourceProvider styles = codeArea.getDocument().getSource();
        if (!(styles instanceof LineStyles))
            return Collections.EMPTY_LIST;
        
        LineStyles styles2 = (LineStyles) styles;

        Rectangle rectangle = editorArea.getViewRect();
        DiffTextLine topRow = (DiffTextLine) layout.rowAt(rectangle.y);
        if (topRow == null)
            return Collections.EMPTY_LIST;
        
        DiffBlock topEntry = (DiffBlock) topRow.getNodeValue();
        if (topEntry == null || topEntry.getOwner() == null)
            return Collections.EMPTY_LIST;
        
        // When no row lies at the bottom edge, the last line of the buffer is used instead, if the
        // buffer has any lines.
        DiffTextLine bottomRow = (DiffTextLine) layout.rowAt(rectangle.y + rectangle.height);
        if (bottomRow == null)
            {
            if (root.getLineCount() > 0)
                {
                bottomRow = (DiffTextLine) root.getLine(root.getLineCount() - 1);
                }
            }
        
        if (bottomRow == null)
            return Collections.EMPTY_LIST;
        
        DiffBlock bottomEntry = (DiffBlock) bottomRow.getNodeValue();
        if (bottomEntry == null || bottomEntry.getOwner() == null)
            return Collections.EMPTY_LIST;
    
        List entries = new ArrayList();
        
        // The top block is added before the loop and the bottom block on the loop's last step, so
        // both ends are included.
        addVisibleEntry(entries, topEntry, styles2);

        DiffBlock current = topEntry;
        while (current != bottomEntry)
            {
            current = (DiffBlock) TreeNavigation.previousSibling(current);
            addVisibleEntry(entries, current, styles2);
            }
        
        return entries;
        }

    /**
     * Adds the passed entry to the passed list, but only if the styles
     * do not accept it and it has a partner.
     * 
     * @param entries the list to add to
     * @param entry the entry to be added
     * @param styles the LineStyles to use
     */
    private static void addVisibleEntry(List entries, DiffBlock entry, LineStyles styles)
        {
        Preconditions.requireNonNull(entry);
        
        if (styles.accepts(entry))
            return;
        
        DiffBlock partner = entry.getPartner();
        if (partner == null)
            return;
        
        entries.add(entry);
        }
    }

package calmelio;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

/**
 * Action for copying the lines between the diff blocks of one editor into
 * the other editor, replacing the lines between the corresponding blocks there.
 */
public final class MergeAction extends SmartAction {

    private final ListedItem source;
    private final ListedItem sink;
    private final EditorViewport sourcePanel;
    private final EditorViewport sinkPanel;
    private final boolean useFocus;

    /**
     * Creates a new action for copying changes from one editor panel to the
     * other.
     *
     * @param source      the file displayed in <tt>sourcePanel</tt>
     * @param sourcePanel the editor panel the changes are taken from
     * @param sink        the file displayed in <tt>sinkPanel</tt>
     * @param sinkPanel   the editor panel the changes are copied into
     * @param description a short description for the action
     * @param icon        the small icon for the action
     * @param userFocus   a value indicating whether the editor with the focus
     *                    is scrolled to the next range after the changes were applied
     */
    public static SmartAction create(ListedItem source,
                                        EditorViewport sourcePanel,
                                        ListedItem sink,
                                        EditorViewport sinkPanel,
                                        String description,
                                        Icon icon,
                                        boolean userFocus) {
        return new MergeAction(source,
                sourcePanel,
                sink,
                sinkPanel,
                description,
                icon,
                userFocus);
    }

    /**
     * Replaces the lines between the diff blocks of <tt>dt</tt> by the lines
     * between the diff blocks of <tt>dp</tt>.
     *
     * @param dp        the file the changes are taken from
     * @param sp        the editor displaying the content of <tt>dp</tt>
     * @param dt        the file the changes are copied into
     * @param tp        the editor displaying the content of <tt>dt</tt>
     * @param userFocus a value indicating whether the editor with the focus
     *                  is scrolled to the next range afterwards
     */
    public static void applyChanges(
            ListedItem dp, EditorViewport sp,
            ListedItem dt, EditorViewport tp,
            boolean userFocus) {
        Editor source = sp.getEditor();
        Editor sink = tp.getEditor();

        ManagedDocument ddp = source.getDocument();
        // The start blocks surround dp in the source buffer; the end blocks surround dt in the
        // sink buffer.
        TextBlockLine startBlockA = TreeNavigation.findNextFile(dp,
                ddp.getBuffer());
        TextBlockLine startBlockB = TreeNavigation.findPreviousFile(dp,
                ddp.getBuffer());
        ManagedDocument ddt = sink.getDocument();
        TextBlockLine endBlockA = TreeNavigation.findNextFile(dt,
                ddt.getBuffer());
        TextBlockLine endBlockB = TreeNavigation.findPreviousFile(dt,
                ddt.getBuffer());

        // Requires an editable sink document (isModified) and two different editors.
        Preconditions.check(ddt.isModified(), "");
        Preconditions.check(source != sink, "");

// calculate the offset of the changed range in the sink
        int sinkOffset;
        // Both blocks attached gives the first block's top. A detached block gives -1. Only a
        // previous block means appending at the document end. Otherwise the offset is 0.
        if (endBlockA != null && endBlockB != null) {
            sinkOffset = endBlockA.isAttached() && endBlockB.isAttached()
                    ? endBlockA.getStartOffset()
                    : -1;
        } else if (endBlockB != null) {
            sinkOffset = ddt.getLength();
        } else {
            sinkOffset = 0;
        }
        // A detached block aborts before the caret moves or anything is edited.
        if (sinkOffset < 0) {
            return;
        }

        EditorViewport visiblePane = null;
        RevealTarget rr = null;

        if (userFocus) {
// find the range to reveal after applying
            visiblePane = tp.getEditor().hasFocus() ? tp : sp;
            TextBlockLine nextBlock = tp.getEditor().hasFocus()
                    ? endBlockB
                    : startBlockB;
            DiffNavigationSource filter = (DiffNavigationSource)visiblePane.getDocument().
                    getSource();
            LinePair range = nextBlock != null
                    ? TreeNavigation.findNext(nextBlock,
                    visiblePane.getDocument().getBuffer(),
                    filter)
                    : null;
            rr = range != null ? filter.createFor(range) : null;
        }

// calculate the length of the changed range in the sink
        int changeOffsetInSink;
        // Length runs from the top of A to the end of B. For example, A at top 100 and B at top
        // 140 with length 20 gives 60. It is 0 when a block is missing or detached, or A starts
        // after B.
        if (endBlockA != null && endBlockB != null) {
            if (!endBlockA.isAttached() || !endBlockB.isAttached()) {
                changeOffsetInSink = 0;
            } else if (endBlockA.getLineIndex() > endBlockB.getLineIndex()) {
                changeOffsetInSink = 0;
            } else {
                changeOffsetInSink = endBlockB.getStartOffset() + endBlockB.getHeight()
                        - endBlockA.getStartOffset();
            }
        } else {
            changeOffsetInSink = 0;
        }
// calculate the start line
        int startLineInSink = endBlockA != null
                ? endBlockA.getLineIndex()
                : ddt.getBuffer().getLineCount();

// move caret
        sink.setCaretPosition(sinkOffset);
// lock and apply
        ddt.getListeners().beginRemove(sinkOffset, changeOffsetInSink);

        try {
// remove differences in the sink
            List differenceBlocks = getDiffRange(ddt, endBlockA, endBlockB);
            for (Iterator i = differenceBlocks.iterator(); i.hasNext();) {
                TextBlockLine block = (TextBlockLine)i.next();
                ddt.getBuffer().removeLine(block);
            }

// insert differences of the source
            List sourceBlocks = getDiffRange(ddp, startBlockA, startBlockB);

            for (int lineInSource = 0; lineInSource < sourceBlocks.size();
                    lineInSource++) {
                TextBlockLine change = (TextBlockLine)sourceBlocks.get(lineInSource);
                String changeContent = change.computeOffsets();
                // Drops the final character of each line's text. An empty text would throw
                // StringIndexOutOfBoundsException.
                changeContent = changeContent.substring(0,
                        changeContent.length() -
                        1);
                // Line i goes to start line plus i, so source order is kept.
                ddt.insertText(changeContent, dt, startLineInSink + lineInSource);
            }
        } finally {
// unlock
            ddt.getListeners().fireEvent();
        }
        // Revealing happens only after endEdit.
        if (visiblePane != null && rr != null) {
            visiblePane.revealRange(rr);
        }
    }

    /**
     * Creates a new action for copying changes from one editor panel to the
     * other.
     *
     * @param ddp         the file displayed in <tt>wd</tt>
     * @param wd          the editor panel the changes are taken from
     * @param ddt         the file displayed in <tt>wt</tt>
     * @param wt          the editor panel the changes are copied into
     * @param description a short description for the action
     * @param icon        the small icon for the action
     * @param useFocus    a value indicating whether the editor with the focus
     *                    is scrolled to the next range afterwards
     */
    private MergeAction(ListedItem ddp,
                            EditorViewport wd,
                            ListedItem ddt,
                            EditorViewport wt,
                            String description,
                            Icon icon,
                            boolean useFocus) {
        this.useFocus = useFocus;
        // All four items and panels, plus description and icon, are required non-null.
        this.source = Preconditions.requireNonNull(ddp);
        this.sourcePanel = Preconditions.requireNonNull(wd);
        this.sink = Preconditions.requireNonNull(ddt);
        this.sinkPanel = Preconditions.requireNonNull(wt);

        Preconditions.requireNonNull((Object) description);
        Preconditions.requireNonNull(icon);

        this.setShortDescription(description);
        setSmallIcon(icon);
    }

    /**
     * Copies the changes from the source editor to the sink editor.
     */
    public void performAction() {
        applyChanges(source, sourcePanel, sink, sinkPanel, useFocus);
    }

    /**
     * Returns the lines between the two given blocks of the specified
     * document, or an empty list if there are none.
     */
    private static List getDiffRange(
            ManagedDocument document,
            TextBlockLine startBlock,
            TextBlockLine endBlock) {
        // Empty when either block is null or detached, or when start comes after end.
        if (startBlock != null && endBlock != null) {
            if (!startBlock.isAttached() || !endBlock.isAttached()) {
                return Collections.EMPTY_LIST;
            }
            if (startBlock.getLineIndex() > endBlock.getLineIndex()) {
                return Collections.EMPTY_LIST;
            }
            LineRootElement root = document.getBuffer();
            return root.getLineRange(startBlock.getLineIndex(),
                    endBlock.getLineIndex());
        } else {
            return Collections.EMPTY_LIST;
        }
    }
}

package calmelio;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Autocompletion hints for a text component, delivered by a
 * <code>CompletionProvider</code>.
 */
public final class TagAutoCompletion extends ResizableListHints {

    private final JTextComponent textComponent;
    private final CompletionProvider hintSource;

    /**
     * Installs autocompletion for the given parameters.
     * 
     * @param textComponent				The <code>JTextComponent</code> that shows the completed tags.
     * @param hintSource		The <code>CompletionProvider</code> to use for delivering the completion information.
     */
    public static void install(JTextComponent textComponent,
            CompletionProvider hintSource) {

        // With no hint source nothing is installed and the text component is left as it is.
        if (hintSource == null)
            return;

        new TagAutoCompletion(textComponent, hintSource);
    }

    /**
     * Attaches autocompletion to the given text component
     * using the given hint source.
     *
     * @param	textComponent		The <code>JTextComponent</code> where to add the hints.
     * @param	hintSource			The <code>CompletionProvider</code> to use for getting the hints from.
     */
    private TagAutoCompletion(JTextComponent textComponent,
            CompletionProvider hintSource) {

        super(textComponent);

        this.textComponent	= textComponent;
        this.hintSource		= hintSource;

        // Hints appear only on request, not while typing.
        this.setAutoPopup(false);
    }

    public final boolean updateHints(Object o) {

        if (o == null)
            return false;

        String		prefix;

        // An empty prefix yields no hints, and the list shown is left unchanged.
        if ((prefix = o.toString()).length() == 0)
            return false;

        int	dot;

        // While text is selected (dot differs from mark), no hints are offered.
        if ((dot = this.textComponent.getCaret().getDot()) != this.textComponent.getCaret().getMark()) {

            return false;
        }

        Document	doc;
        String		text;

        int		start;

        // The provider gets the text from the word start to the caret, not o. For example, "foo
        // bar" with the caret at the end gives "bar".
        start	= findWordStart(doc = this.textComponent.getDocument(), dot);
        text	= getTextBetween(start, dot, doc);

        List		list;

        list	= this.hintSource.complete(text);

        Set set = new HashSet(list);
        if (set.size() < list.size()) {
            Iterator it;
            // Copies the list before removing entries, so the provider's list is not modified.
            list = new ArrayList(list);
            it = list.iterator();

            // remove duplicate entries while maintaining order
            while (it.hasNext()) {
                String s = (String)it.next();
                // The first occurrence removes the value from the set; later occurrences find it
                // gone and are dropped. For example, [a, b, a] becomes [a, b].
                if (!set.remove(s)) {
                    it.remove();
                } 
            }
        }

        String[]	hints	= new String[list.size()];
        list.toArray(hints);

        this.setListData(hints);

        // True only if at least one hint remains.
        return (list.size() > 0)? true : false;
    }

    public final void acceptHint(Object o) {

        int			start;
        int			idx;
        int			dot;

        String		s;

        Document	doc;

        JTextComponent	c;

        if (o == null)
            return;

        s	= String.valueOf(o);

        dot	= (c = this.getTextComponent()).getCaretPosition();
        start	= findWordStart(doc = c.getDocument(), dot);

        /* Modify the text: */
        c.select(start, dot);
        // Replaces the partial word before the caret with the hint. If the hint has a dot after
        // index 0, the text from the last dot on is selected. For example, "a.b.c" inserted at 10
        // selects 13 to 15.
        c.replaceSelection(s);

        /* Select the text from the last dot to the end. */
        if ((idx = s.lastIndexOf('.')) > 0)
            c.select(start + idx, start + s.length());
    }

    protected final int getCaretPositionForPopup() {

        JTextComponent		c;
        Caret			caret;
        int			start;
        int			p;

        c	= this.getTextComponent();
        caret	= c.getCaret();
        // Uses the left end of a selection, so the popup is anchored at the start of the word
        // there.
        p	= Math.min(caret.getDot(), caret.getMark());
        start	= findWordStart(c.getDocument(), p);

        return start;
    }

    /**
     * Returns the text from the given range inside the given document.
     */
    private static String getTextBetween(int start, int end, Document d) {

        try {
            return d.getText(start, end - start);
        } catch (BadLocationException ble) {
            // An invalid range is rethrown unchecked.
            throw new AppRuntimeException(ble);
        }
    }

    /**
     * Returns the index where the word before the given index starts; words are separated
     * by spaces and line breaks.
     */
    private static int findWordStart(Document doc, int dot) {

        BackwardDocumentIterator iterator;
        char	ch;
        int		start;

        start	= dot;
        iterator	= new BackwardDocumentIterator(doc, dot);
        // Only spaces and newlines end a word; tabs and other characters do not. For example, in
        // "ab cd" with dot 5 the start is 3.
        while (iterator.hasPrevious()) {
            ch	= iterator.previous();
            if (ch == ' ' || ch == '\n')
                break;

            --start;
        }

        return start;
    }

}

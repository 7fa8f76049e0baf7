/*
 * Completes the word before the caret from other words in the same document, offering a further
 * candidate on repeated use. performOn takes the word characters just before the selection as the
 * prefix and searches backward for word starts with that prefix, then wraps to the document end.
 * It replaces the selection with the rest of the found word and leaves that text selected. On the
 * next call the selected text marks where the previous candidate was found, and continuations
 * already passed are kept in a set so they are not offered again.
 */
package calmelio;

import java.util.Collections;
import java.util.Set;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

final class TextCompletionAction extends TextEditAction {

    public TextCompletionAction() {
        super("text-completion");
    }

    protected final boolean performOn(
        JTextComponent textView,
        EditorPreferences filter) {
        int selStart;
        int selEnd;
        int lastCompletion;
        String prefix;
        Set possibleCompletions;
        String suffix;
        String result;
        Document document;
        int completionStart;
        int match;

        document = textView.getDocument();
        selStart = Math.min(
            textView.getSelectionStart(),
            textView.getSelectionEnd());
        selEnd = Math.max(
            textView.getSelectionStart(),
            textView.getSelectionEnd());
        if (selStart == selEnd) {
            // With no selection, the word characters right after the caret are replaced too: with
            // the caret in "fo|x", the "x" is overwritten.
            selEnd = wordEnd(selEnd, document);
        }
        prefix = wordBefore(selStart, selStart, document);
        if (prefix == null) {
            return false;
        }
        possibleCompletions = new IdentityHashSet(EqualityMatcher.LOOSE);
        lastCompletion = selStart;
        completionStart = 0;
        if (selStart != selEnd) {
            /* Non-empty selection, skip the candidates up to the selected completion */
            suffix = wordBefore(selStart, selEnd, document);
            if (suffix == null) {
                return false;
            }
            // The selection must be all word characters, so the word ending at selEnd is prefix
            // plus selection; with prefix "foo" and word "foobaz", cutting three characters leaves
            // "baz".
            suffix = suffix.substring(prefix.length());
            // Finding the previous candidate before the caret records every continuation passed on
            // the way, so the next search continues further back without repeats.
            match = findLastMatch(
                suffix,
                prefix,
                0,
                lastCompletion,
                document,
                possibleCompletions);
            if (match < 0) {
                // Not found before the caret, so the previous candidate came from the wrapped
                // search; completionStart = selEnd then limits the next search to the text between
                // the selection and that match.
                match = findLastMatch(
                    suffix,
                    prefix,
                    selEnd,
                    document.getLength(),
                    document,
                    possibleCompletions);
                if (match < 0) {
                    /* Didn't work, start from scratch */
                    possibleCompletions.clear();
                } else {
                    lastCompletion = match;
                    completionStart = selEnd;
                }
            } else {
                lastCompletion = match;
            }
        }
        // With text "foobar foobaz foo|", the first call picks "baz" as the nearest; the second
        // call relocates "baz", adds it to the set and returns "bar".
        result = findCandidate(
            prefix,
            completionStart,
            lastCompletion,
            document,
            possibleCompletions);
        if (result == null) {
            // completionStart 0 means every search so far ran before the caret; the wrap covers
            // lastCompletion to the document end and still skips continuations in the set.
            if (completionStart == 0) {
                /* Nothing found before the last completion, wrap around to the document end */
                result = findCandidate(
                    prefix,
                    lastCompletion,
                    document.getLength(),
                    document,
                    possibleCompletions);
            } else {
                /* Nothing found, search before the selection again */
                result = findCandidate(
                    prefix,
                    0,
                    selStart,
                    document,
                    Collections.EMPTY_SET);
            }
            // In the restart branch the empty set lets earlier candidates come back; false here
            // leaves the document unchanged.
            if (result == null) {
                return false;
            }
        }
        Caret caret;

        caret = textView.getCaret();
        try {
            // AbstractDocument.replace does removal and insertion in one call; other documents get
            // a remove followed by an insert at the same offset.
            if (document instanceof AbstractDocument) {
                ((AbstractDocument) document).replace(
                    selStart,
                    selEnd - selStart,
                    result,
                    null);
            } else {
                document.remove(selStart, selEnd - selStart);
                document.insertString(selStart, result, null);
            }
            // Selecting the inserted text is what lets the next call recognise it as the previous
            // completion.
            caret.setDot(selStart);
            caret.moveDot(selStart + result.length());
        } catch (BadLocationException err) {
            throw new AppRuntimeException(err);
        }
        return true;
    }

    /**
     * Walks back from end over word-start occurrences of prefix, adding each continuation to
     * possibleCompletions. Returns the end offset of the first continuation equal to completed, or
     * -1 once the search drops below start.
     */
    private int findLastMatch(
        String completed,
        String prefix,
        int start,
        int end,
        Document document,
        Set possibleCompletions) {
        int pos;
        String knownCompletion;

        pos = end;
        while (true) {
            pos = indexOfSuffix(prefix, pos, document);
            if (pos < start) {
                return -1;
            }
            Preconditions.check(pos >= prefix.length(), "");
            knownCompletion = wordAt(pos, document);
            possibleCompletions.add(knownCompletion);
            if (Comparisons.equalsNullSafe((Object) knownCompletion,
                    (Object) completed)) {
                return pos;
            }
        }
    }

    /**
     * Returns the nearest continuation before end, searching no lower than start, that is
     * non-empty and not in possibleCompletions; a word equal to the prefix has an empty
     * continuation and is skipped.
     */
    private String findCandidate(
        String completed,
        int start,
        int end,
        Document document,
        Set possibleCompletions) {
        int pos;
        String knownCompletion;

        pos = end;
        while (true) {
            pos = indexOfSuffix(completed, pos, document);
            if (pos < start) {
                return null;
            }
            knownCompletion = wordAt(pos, document);
            if (knownCompletion.length() == 0) {
                continue;
            }
            if (possibleCompletions.contains(knownCompletion)) {
                continue;
            }
            return knownCompletion;
        }
    }

    private static String textBetween(
        Document document,
        int offset,
        int length) {
        try {
            return document.getText(offset, length);
        } catch (BadLocationException e) {
            throw new AppRuntimeException(e);
        }
    }

    /**
     * Returns the run of word characters ending at position, or null when position is 0 or the run
     * does not reach below limit; with limit equal to position, at least one word character is
     * required.
     */
    private String wordBefore(
        int limit,
        int position,
        Document document) {
        if (position < 1) {
            return null;
        }
        int start;
        BackwardDocumentIterator end;
        char typed;
        start = position;
        end = new BackwardDocumentIterator(document, start);
        while (end.hasPrevious() && isWordChar(typed = end.previous())) {
            start--;
        }
        if (start >= limit) {
            return null;
        }
        return textBetween(document, start, position - start);
    }

    private String wordAt(int offset, Document document) {
        return textBetween(document, offset, wordEnd(offset, document) - offset);
    }

    private int wordEnd(int end, Document document) {
        int result;
        DocumentCharReader reader;
        char c;

        result = end;
        reader = DocumentCharReader.of(document, end);
        while (reader.hasNext() && isWordChar(c = reader.nextChar())) {
            result++;
        }
        return result;
    }

    /**
     * ASCII letters of either case, underscore, Ä, Ö, Ü and their lowercase forms, and ß count as
     * word characters; digits do not.
     */
    private static boolean isWordChar(char c) {
        c = Character.toUpperCase(c);
        return (c >= 'A') && (c <= 'Z')
            || (c == '_')
            || (c == 'Ä')
            || (c == 'Ö')
            || (c == 'Ü')
            || (c == 'ß');
    }

    /**
     * Returns the end offset of the nearest occurrence of suffix that ends at or before limit
     * minus its length and is not preceded by a word character, or -1. For the prefix typed at the
     * caret, limit minus its length is where that prefix starts, so the typed prefix never matches
     * itself.
     */
    private int indexOfSuffix(String suffix, int limit, Document document) {
        char last;
        int curPos;
        BackwardDocumentIterator iter;
        char ch;
        int suf;
        int start;
        int suffixLen;
        boolean result;

        Preconditions.check((suffixLen = suffix.length()) > 0, "");
        Preconditions.check(limit >= suffixLen, "");
        start = limit - suffixLen;
        last = suffix.charAt(suffixLen - 1);
        iter = new BackwardDocumentIterator(document, start);
        curPos = start;
        // curPos is one past the character about to be read. The scan ends when curPos drops below
        // the suffix length.
        while (curPos >= suffixLen) {
            Preconditions.check(iter.hasPrevious(), "");
            ch = iter.previous();
            if (ch != last) {
                curPos--;
                continue;
            }
            suf = suffix.length() - 1;
            result = true;
            while (suf-- > 0) {
                Preconditions.check(iter.hasPrevious(), "");
                ch = iter.previous();
                if (ch != suffix.charAt(suf)) {
                    result = false;
                    break;
                }
            }
            // The document start counts as a word boundary; otherwise the character before the
            // match must not be a word character.
            if (result && iter.hasPrevious()) {
                result = !isWordChar(ch = iter.previous());
            }
            if (result) {
                return curPos;
            }
            curPos--;
            // The comparison consumed extra characters, so seek moves the iterator back to the
            // decremented curPos.
            iter.seek(curPos);
        }
        return -1;
    }

}

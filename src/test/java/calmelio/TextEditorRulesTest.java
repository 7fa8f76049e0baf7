/*
 * Each test fills a ManagedDocument line by line through document() and drives it either directly
 * or through Swing components built on the event thread. The line-index test replays seeded random
 * edits against a StringBuilder that serves as the expected text. The undo tests work only because
 * editorWith() hands the document to an Editor whose undo manager then records every edit made to
 * it. The dialog tests combine onEdt(), which runs code on the event thread and waits, with
 * answer(), which starts an action, waits for its dialog, fills it in and presses OK.
 */
package calmelio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import javax.swing.text.BadLocationException;

import org.junit.Test;

/**
 * The line-based document model, its undo history, find and go-to-line (through their dialogs, on
 * a display: run under Xvfb) and BOM-aware saving.
 */
public class TextEditorRulesTest {

    /**
     * Each argument becomes one line, so document("alpha", "beta", "gamma") reads
     * "alpha\nbeta\ngamma", with no newline at the end, as the model in the next test expects; no
     * arguments give an empty document.
     */
    private static ManagedDocument document(String... lines) {
        ManagedDocument d = new ManagedDocument(NullRevisionSource.INSTANCE,
            LineReplacingEditor.create(new ValueExtractor()), new CharBufferList(), WorkerFactory.INSTANCE);
        for (String line : lines) {
            d.appendText(line, ZeroLength.INSTANCE);
        }
        return d;
    }

    private static String text(ManagedDocument d) throws BadLocationException {
        return d.getText(0, d.getLength());
    }

    @Test
    public void lineIndexFollowsEditsThatSpanLines() throws BadLocationException {
        ManagedDocument d = document("alpha", "beta", "gamma");
        StringBuilder model = new StringBuilder("alpha\nbeta\ngamma");
        // The fixed seed makes all 300 steps repeat exactly, so a failure can be reproduced.
        Random random = new Random(7);
        for (int step = 0; step < 300; step++) {
            // The bound is length + 1, so inserts at the very end of the text are covered too.
            int at = random.nextInt(model.length() + 1);
            // Two of every three steps insert, and a text shorter than 10 characters always grows,
            // so removals never wear the text down to nothing.
            if (random.nextInt(3) > 0 || model.length() < 10) {
                String s = random.nextBoolean() ? "x\ny\n" : "ab\nc";
                d.insertString(at, s, null);
                model.insert(at, s);
            } else {
                // The length is cut to what follows the offset; at == length gives a remove of
                // zero characters.
                int length = Math.min(random.nextInt(12), model.length() - at);
                d.remove(at, length);
                model.delete(at, at + length);
            }
            assertEquals(model.toString(), text(d));
            LineRootElement lines = d.getBuffer();
            // The appended "\n" and the limit of -1 keep trailing empty pieces: "a\nb" gives ["a",
            // "b", ""], that is two lines, while "x\n" gives ["x", "", ""], two lines of which the
            // last is empty.
            String[] expected = (model + "\n").split("\n", -1);
            assertEquals(expected.length - 1, lines.getLineCount());
            int offset = 0;
            for (int i = 0; i < lines.getLineCount(); i++) {
                TextBlockLine line = lines.getLine(i);
                assertEquals(i, line.getLineIndex());
                assertEquals(offset, line.getStartOffset());
                assertEquals(i, lines.getElementIndex(offset));
                // Every line, the last one included, reports its text followed by a "\n".
                assertEquals(expected[i] + "\n", line.computeOffsets());
                offset += expected[i].length() + 1;
            }
        }
    }

    private static Editor editorWith(ManagedDocument d) {
        Editor editor = new Editor(new SettingsColorScheme(new TextViewSettings(), new FontSettings(), new ColorSettings()),
            new EditorPreferences());
        editor.setDocument(d);
        return editor;
    }

    @Test
    public void undoAndRedoRestoreTheText() throws BadLocationException {
        ManagedDocument d = document("one", "two", "three");
        Editor editor = editorWith(d);
        DocumentUndoManager undo = editor.getUndoManager();
        // Offset 4 is the start of "two", after "one\n". The remove(1, 6) that follows deletes
        // "ne\nnew", which leaves "o\nlines\ntwo\nthree" and so needs two undos.
        d.insertString(4, "new\nlines\n", null);
        d.remove(1, 6);
        String edited = text(d);
        undo.undo();
        undo.undo();
        assertEquals("one\ntwo\nthree", text(d));
        undo.redo();
        undo.redo();
        assertEquals(edited, text(d));
        assertTrue(undo.canUndo());
    }

    @Test
    public void typingOnAfterASaveCountsAsAChange() throws BadLocationException {
        ManagedDocument d = document("one");
        DocumentUndoManager undo = editorWith(d).getUndoManager();
        Object saved = new Object();
        d.insertString(0, "a", null);
        // The object marks the save point, and the edit typed after it has to count as a change.
        undo.markPosition(saved);
        d.insertString(1, "b", null);
        assertTrue(undo.hasChangedSince(saved));
    }

    /**
     * Runnables that the code posts while it runs are queued ahead of the empty one, so they have
     * finished by the time this returns. task.get() rethrows a failure wrapped in an
     * ExecutionException. Don't call this from the event thread, because invokeAndWait refuses to
     * run there.
     */
    private static <T> T onEdt(Callable<T> code) throws Exception {
        FutureTask<T> task = new FutureTask<T>(code);
        EventQueue.invokeAndWait(task);
        EventQueue.invokeAndWait(() -> { });
        return task.get();
    }

    /**
     * Searches depth first, each component before its children. A non-null text casts the match to
     * AbstractButton, so pass text only when looking for buttons. Returns null when nothing
     * matches.
     */
    private static <T extends Component> T first(Container container, Class<T> type, String text) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
                return type.cast(c);
            T found = c instanceof Container ? first((Container) c, type, text) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** A text view's panel, as the compare and conflict windows build it, showing the lines. */
    private static ModulePanel view(String... lines) throws Exception {
        return onEdt(() -> {
            ModulePanel view = new ModulePanel(new SettingsColorScheme(new TextViewSettings(), new FontSettings(),
                new ColorSettings()), false, new EditorPreferences());
            view.getContext().setDocument(document(lines));
            return view;
        });
    }

    /** Runs the job on the event thread as its menu item does, types into the dialog it opens and presses OK. */
    private static void answer(SmartAction job, String typed) throws Exception {
        // The action is posted without waiting, which leaves the test thread free to find and fill
        // the dialog while the job runs.
        EventQueue.invokeLater(() -> job.actionPerformed(null));
        JTextField field = null;
        // Polls every 50 ms for up to 200 tries, about ten seconds.
        for (int i = 0; field == null && i < 200; i++) {
            Thread.sleep(50);
            field = onEdt(() -> {
                for (Window w : Window.getWindows())
                    if (w instanceof Dialog && w.isShowing() && first(w, JTextField.class, null) != null)
                        return first(w, JTextField.class, null);
                return null;
            });
        }
        // The lambda below needs an effectively final copy of the field.
        JTextField input = field;
        onEdt(() -> {
            input.setText(typed);
            first(SwingUtilities.getWindowAncestor(input), JButton.class, DialogText.getOkLabel()).doClick();
            return null;
        });
        // A further round trip lets whatever the OK press queued run before the caller checks the
        // editor.
        onEdt(() -> null);
    }

    @Test
    public void findWorksForwardBackwardAndWithoutCase() throws Exception {
        // The text is "Find me\nthen find ME again". The typed "find" first selects "Find" at 0,
        // so case is ignored; "find" then lies at 8 + 5 = 13 to 17.
        ModulePanel view = view("Find me", "then find ME again");
        ResultHandler3 host = onEdt(() -> ContextRegistry.INSTANCE.getDefaultContext());
        FindPanel find = onEdt(() -> new FindPanel(view, new ConnectionInfo(new TextSettings()), new ErrorDisplay(host), host));
        Editor editor = view.getContext().getEditor();
        answer(find, "find");
        assertEquals("Find", editor.getSelectedText());
        assertEquals(0, editor.getSelectionStart());
        onEdt(() -> { find.getFindNextAction().actionPerformed(null); return null; });
        assertEquals(13, editor.getSelectionStart());
        assertEquals(17, editor.getSelectionEnd());
        onEdt(() -> { find.getFindPreviousAction().actionPerformed(null); return null; });
        assertEquals(0, editor.getSelectionStart());
        assertEquals(4, editor.getSelectionEnd());
    }

    @Test
    public void goToLineLandsOnTheLineEntered() throws Exception {
        // The third line starts after "a\n" and "bb\n", at 2 + 3 = 5, and has the zero-based index
        // 2.
        ModulePanel view = view("a", "bb", "ccc", "dddd");
        ResultHandler3 host = onEdt(() -> ContextRegistry.INSTANCE.getDefaultContext());
        answer(onEdt(() -> new SelectionDependentButton(view, new ErrorDisplay(host), host)), "3");
        Editor editor = view.getContext().getEditor();
        assertEquals(5, editor.getCaretPosition());
        assertEquals(2, editor.getCaretToken().getLineIndex());
    }

    @Test
    public void fileWithByteOrderMarkSavesByteIdentical() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(0xFF);
        bytes.write(0xFE);
        // The bytes FF FE are the UTF-16LE byte order mark. Identical output therefore needs the
        // mark, the two-byte encoding of each character (the non-ASCII one too) and the final
        // "\n", which readLine drops and the save must write again.
        bytes.write("first line\nzweite Zeile \u00e4\n".getBytes("UTF-16LE"));
        File in = File.createTempFile("bom", ".txt");
        File out = File.createTempFile("bom", ".out");
        Files.write(in.toPath(), bytes.toByteArray());

        BomAwareCodec codec = BomAwareCodec.create(s -> new InputStreamReader(s, "ISO-8859-1"),
            s -> new OutputStreamWriter(s, "ISO-8859-1"), w -> w.write("\n"), true);
        ManagedDocument d = document();
        try (BufferedReader reader = new BufferedReader(codec.openReader(new FileInputStream(in)))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                d.appendText(line, ZeroLength.INSTANCE);
            }
        }
        FileSaveTask.create(out, file -> { }, codec).write(d);
        assertArrayEquals(bytes.toByteArray(), Files.readAllBytes(out.toPath()));
        in.delete();
        out.delete();
    }
}

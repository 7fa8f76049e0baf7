package calmelio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.util.Random;

import javax.swing.text.BadLocationException;

import org.junit.Test;

/**
 * The line-based document model, its undo history, text search, go-to-line and BOM-aware saving.
 */
public class TextEditorRulesTest {

    private static ManagedDocument document(String... lines) {
        ManagedDocument d = new ManagedDocument(NullRevisionSource.INSTANCE,
            DocumentEditor2.create(new ValueExtractor()), new CharBufferList(), WorkerFactory.INSTANCE);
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
        Random random = new Random(7);
        for (int step = 0; step < 300; step++) {
            int at = random.nextInt(model.length() + 1);
            if (random.nextInt(3) > 0 || model.length() < 10) {
                String s = random.nextBoolean() ? "x\ny\n" : "ab\nc";
                d.insertString(at, s, null);
                model.insert(at, s);
            } else {
                int length = Math.min(random.nextInt(12), model.length() - at);
                d.remove(at, length);
                model.delete(at, at + length);
            }
            assertEquals(model.toString(), text(d));
            LineRootElement lines = d.getBuffer();
            String[] expected = (model + "\n").split("\n", -1);
            assertEquals(expected.length - 1, lines.getLineCount());
            int offset = 0;
            for (int i = 0; i < lines.getLineCount(); i++) {
                TextBlockLine line = lines.getLine(i);
                assertEquals(i, line.getLineIndex());
                assertEquals(offset, line.getStartOffset());
                assertEquals(i, lines.getElementIndex(offset));
                assertEquals(expected[i] + "\n", line.computeOffsets());
                offset += expected[i].length() + 1;
            }
        }
    }

    private static Editor editorWith(ManagedDocument d) {
        Editor editor = new Editor(new ColorScheme5(new TextViewSettings(), new FontSettings(), new ColorSettings()),
            new EditorPreferences());
        editor.setDocument(d);
        return editor;
    }

    @Test
    public void undoAndRedoRestoreTheText() throws BadLocationException {
        ManagedDocument d = document("one", "two", "three");
        Editor editor = editorWith(d);
        DocumentUndoManager undo = editor.getUndoManager();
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
    public void findWorksForwardBackwardAndWithoutCase() {
        ManagedDocument d = document("Find me", "then find ME again");
        assertEquals(13, new TextSearch2("find", true, false).find(d, 1, false));
        assertEquals(0, new TextSearch2("find", false, false).find(d, 0, false));
        assertEquals(18, new TextSearch2("me", false, true).find(d, d.getLength(), true));
        assertEquals(5, new TextSearch2("me", true, true).find(d, 17, true));
        assertEquals(-1, new TextSearch2("absent", false, false).find(d, 0, false));
    }

    @Test
    public void goToLineLandsOnThatLine() {
        Editor editor = editorWith(document("a", "bb", "ccc", "dddd"));
        editor.setCaretLine(2);
        assertEquals(5, editor.getCaretPosition());
        assertEquals(2, editor.getCaretToken().getLineIndex());
    }

    @Test
    public void fileWithByteOrderMarkSavesByteIdentical() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(0xFF);
        bytes.write(0xFE);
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

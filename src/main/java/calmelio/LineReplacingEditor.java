/*
 * Edits a line-based document by rebuilding whole lines. An insert or a removal computes the new
 * text of the lines it touches, removes those lines and inserts the new ones at the same index.
 * Every edit is bracketed by the document's change tracker, begun before the work and fired in a
 * finally block, so listeners are told even when a BadLocationException ends the edit.
 */
package calmelio;

import java.util.Collections;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

public final class LineReplacingEditor implements DocumentEditor {

	private final ActionFactory model;
	
	
	public static DocumentEditor create(ActionFactory model) {
		return new LineReplacingEditor(model);
	}
	
	private LineReplacingEditor(ActionFactory model) {
		Preconditions.requireNonNull(model);
		this.model = model;
	}

	
	public boolean isEditable() {
		return true;
	}

	public Position createPosition(int offset) {
		return new FixedPosition(offset);
	}

	public void insertText(ManagedDocument doc, int offset, String s) throws BadLocationException {
		DocumentChangeTracker listeners = doc.getListeners();
		listeners.beginInsert(offset, s.length());
		try {
			LineRootElement lines = doc.getBuffer();
			TextBlockLine line = lines.getLineAt(offset);
			if (line == null) {
				throw new BadLocationException("Can't insert for offset " + offset, offset);
			}
			// Offset within the line; e.g. a line starting at 10 with offset 13 gives 3, so the
			// text is split after its third character.
			int off = offset - line.getStartOffset();
			Preconditions.check(off >= 0 && off <= line.getHeight(), "");
			String text = line.computeOffsets();
			String s1 = text.substring(0, off);
			String s2 = text.substring(off);
			StringBuffer sb = new StringBuffer(s1.length() + s.length() + s2.length());
			sb.append(s1);
			sb.append(s);
			sb.append(s2);
			
			// A trailing empty piece, as a final line break leaves, is dropped so that no empty
			// extra line is inserted.
			List lines2 = StringUtils.splitWithDelimiters(sb.toString(), "\n", false);
			int lastIndex = lines2.size() - 1;		
			if (((String) lines2.get(lastIndex)).length() == 0) {
				lines2.remove(lastIndex);
			}

			replaceLines(line, line, lines2, model, lines);
		} finally {
			listeners.fireEvent();
		}
	}

	public void removeText(ManagedDocument doc, int offset, int height) throws BadLocationException {
		DocumentChangeTracker listeners = doc.getListeners();
		listeners.beginRemove(offset, height);
		try {
			LineRootElement lines = doc.getBuffer();
			TextBlockLine line1 = lines.getLineAt(offset);
			if (line1 == null) {
				throw new BadLocationException("Can't remove from offset " + offset, offset);
			}
			TextBlockLine line2 = lines.getLineAt(offset + height);
			if (line2 == null) {
				throw new BadLocationException("Can't remove to offset " + (offset + height), offset + height);
			}
			// E.g. line1 "abc\n" at 0 and line2 "def\n" at 4, removing 3 characters from offset 2:
			// s1 is "ab" and s2 is "ef\n", so the single line "abef" replaces both.
			String s1 = new String(line1.computeOffsets().toCharArray(), 0, offset - line1.getStartOffset());
			String s2 = new String(line2.computeOffsets().toCharArray(), offset + height - line2.getStartOffset(), line2.getHeight() - (offset + height - line2.getStartOffset()));
			
			String result = new StringBuffer().append(s1).append(s2).toString();
			if (result.endsWith("\n")) {
				result = result.substring(0, result.length() - 1);
			}

			replaceLines(line1, line2, Collections.singletonList(result), model, lines);
		} finally {
			listeners.fireEvent();
		}
	}


	/**
	 * Finds each next line before removing the current one and stops after endLine. It then
	 * inserts the new texts at consecutive indices, starting where startLine stood.
	 */
	private static void replaceLines(TextBlockLine startLine, TextBlockLine endLine, List lines, ActionFactory model, LineRootElement lineRoot) {
		int index = lineRoot.indexOfLine(startLine);
		ManagedDocument doc = lineRoot.getDocumentModel();
		TextBlockLine line = startLine;
		while (true) {
			TextBlockLine lastLine = line;
			line = NeighborFinder.nextItem(line, lineRoot);
			lineRoot.removeLine(lastLine);
			if (lastLine == null || lastLine == endLine) {
				break;
			}
		}		

		for (String s : (List<String>)lines) {
			doc.insertText(s, model.create(startLine), index);
			index++;
		}
	}
}

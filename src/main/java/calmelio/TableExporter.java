/*
 * Writes a Swing table as fixed-width text: each column is padded to its widest rendered text, a
 * header row is underlined with dashes, and cells are joined by the given separator. Cell text and
 * alignment come from the table's own renderers, so the output follows what the labels display.
 */
package calmelio;

import java.awt.Component;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;

public final class TableExporter {

	private final FileTable table;
	private final String separator, lineSeparator;
	
	public TableExporter(FileTable table, String separator, String lineSeparator) {
		
		this.table = table;
		this.separator = separator;
		this.lineSeparator = lineSeparator;
	}
	
	/**
	 * Column widths are measured over every row even when only selected rows are written, so a
	 * partial export keeps the full table's layout.
	 */
	public final void write(Writer writer, boolean selectedRowsOnly) throws IOException {
		
		Map longestCellLength = new HashMap();
		
		for (int col = 0; col < table.getColumnModel().getColumnCount(); col++) {
			
			String text = getHeaderText(col);
			
			int length = text.length();
			
			for (int row = 0; row < table.getRowCount(); row++) {
						
				text = getCellText(row, col);
				
				length = Math.max(length, text.length());
			}
			
			// Widths are keyed by boxed column index, and writeRow and writeHeader unbox them,
			// expecting an entry for every column.
			longestCellLength.put(new Integer(col), new Integer(length));
		}
		
		writeHeader(longestCellLength, writer);
		
		if (selectedRowsOnly) {
			
			writeSelectedRows(longestCellLength, writer);
		}
		else {
			
			writeRows(longestCellLength, writer);
		}
		
		writer.flush();
	}
	
	private String getCellText(int row, int col) {
		
		Object content = table.getValueAt(row, col);
		
		return renderText(table.getCellRenderer(row, col), content, row, col);
	}
	
	private String getHeaderText(int col) {
		
		String header = table.getColumnName(col);
		
		return renderText(table.getColumnModel().getColumn(col).getHeaderRenderer(), header, 0, col);
	}
	
	/**
	 * Renders as unselected and unfocused so that selection styling cannot change the text. A
	 * non-JLabel component yields an empty string, and label text is trimmed.
	 */
	private String renderText(TableCellRenderer r, Object content, int row, int col) {
		
		Component component = 
			r.getTableCellRendererComponent(table, content, false, false, row, col);

		if (!(component instanceof JLabel)) {
            
    		return "";
        }
		
        JLabel label = (JLabel) component;

        return StringUtils.trimToEmpty(label.getText()); 
	}
	
	private Alignment getAlignment(TableCellRenderer r, Object content, int row, int col) {
		
		Component component = 
			r.getTableCellRendererComponent(table, content, false, false, row, col);

		if (!(component instanceof JLabel)) {
            
    		return Alignment.LEFT;
        }
		
        JLabel label = (JLabel) component;
        
        // Only JLabel.RIGHT maps to right alignment; every other value falls back to left.
        switch (label.getHorizontalAlignment()) {
        	
        	case JLabel.RIGHT: {
        		
        		return Alignment.RIGHT;
        	}
        	
        	default: {
        		
        		return Alignment.LEFT;
        	}
        }
	}

	private void writeRows(Map longestCellLength, Writer writer) throws IOException {
		
		for (int row = 0, count = table.getRowCount(); row < count; row++) {
			
			writeRow(longestCellLength, row, writer);
		}
	}

	private void writeSelectedRows(Map longestCellLength, Writer writer) throws IOException {
		
		int rows[] = table.getSelectedRows();
		
		for (int i = 0, l = rows.length; i < l; i++) {

			writeRow(longestCellLength, rows[i], writer);
		}
	}

	private void writeRow(Map longestCellLength, int row, Writer writer) throws IOException {
		
		int columns = table.getColumnModel().getColumnCount();
		
		StringBuffer line = new StringBuffer();
		
		for (int col = 0; col < columns; col++) {
			
			int length = ((Integer) longestCellLength.get(new Integer(col))).intValue();
			
			String text = getCellText(row, col);
			
			// The raw value is fetched again because getAlignment asks the renderer afresh rather
			// than reusing the component from getCellText.
			Object content = table.getValueAt(row, col);
			
			Alignment a = getAlignment(table.getCellRenderer(row, col), content, row, col);
			
			appendCell(a, text, length, line, col, columns);
		}
		
		writer.write(line.toString());
		writer.write(lineSeparator);
	}

	private void writeHeader(Map longestCellLength, Writer writer) throws IOException {
		
		int columns = table.getColumnModel().getColumnCount();
		
		StringBuffer line1 = new StringBuffer();
		StringBuffer line2 = new StringBuffer();
		
		for (int col = 0; col < columns; col++) {
			
			int length = ((Integer) longestCellLength.get(new Integer(col))).intValue();
			
			String text = getHeaderText(col);

			Alignment a = getAlignment(
					table.getColumnModel().getColumn(col).getHeaderRenderer(), 
					table.getColumnName(col), 
					0, 
					col);
			
			appendCell(a, text, length, line1, col, columns);
			
			// The underline is a run of dashes exactly one column width long, for example "-----"
			// for width 5, placed with the header's alignment.
			appendCell(a, StringUtils.padRight("", length, '-'), length, line2, col, columns);
		}
		
		writer.write(line1.toString());
		writer.write(lineSeparator);
		writer.write(line2.toString());
		writer.write(lineSeparator);
	}

	private void appendCell(
			Alignment a, 
			String text,
			int length,
			StringBuffer line,
			int col, 
			int columns) {
		
		// Right alignment pads spaces up to the point where the text will end at the column edge:
		// width 6 and text "42" give four spaces then "42".
		if (a == Alignment.RIGHT) {
			
			String cell = StringUtils.truncate(StringUtils.nullToEmpty(text), length);
			
			StringUtils.padBuffer(
					line, 
					line.length() + length - cell.length(), 
					-1, 
					' ');
		
			line.append(cell);
		}
		else {
			
			// Left alignment appends the text, then pads from the cell's start to start + length,
			// so "ab" in width 5 becomes "ab" plus three spaces.
			int start = line.length();
			
			line.append(StringUtils.truncate(StringUtils.nullToEmpty(text), length));
			
			StringUtils.padBuffer(
					line, 
					start + length, 
					-1, 
					' ');
		}
		
		// The separator goes only between columns, so lines have no trailing separator.
		if (col < columns - 1) {
			
			line.append(separator);
		}
	}
}

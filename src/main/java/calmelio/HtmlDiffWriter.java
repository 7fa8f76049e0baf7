package calmelio;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public final class HtmlDiffWriter {

  private static final String lineSeparator
      = System.getProperty("line.separator", "\n");

  private final OutputStreamWriter out;
  private final int tabWidth;
  private final String name1;
  private final String name2;
  private final ChangeColors colors;
  private IOException error;
  private int wrapWidth = -1;

  public HtmlDiffWriter(File file, String name1, String name2,
                        ChangeColors colors, int tabWidth) {
    Preconditions.requireNonNull(file);
    Preconditions.requireNonNull((Object)name1);
    Preconditions.requireNonNull((Object)name2);
    Preconditions.requireNonNull(colors);
    this.name1 = name1;
    this.name2 = name2;
    this.colors = colors;
    OutputStreamWriter temp = null;
    try {
      temp = new OutputStreamWriter(new FileOutputStream(file));
    } catch (FileNotFoundException exc) {
      this.error = exc;
    }
    this.out = temp;
    this.tabWidth = Math.max(tabWidth, 1);
    writeLine("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
    writeLine("<html>");
    writeLine("<head>");
    writeLine("  <meta content=\"text/html; charset=ISO-8859-1\" http-equiv=\"content-type\">");
    writeLine("  <title>File Compare</title>");
    writeLine("  <style type=\"text/css\">");
    writeLine("  #page {");
    writeLine("    font-family: sans-serif;");
    writeLine("  }");
    writeLine("  table {");
    writeLine("    border-collapse: collapse;");
    writeLine("  }");
    writeLine("  td {");
    writeLine("    white-space: nowrap;");
    writeLine("    font-family: monospace;");
    writeLine("    font-size: x-small;");
    writeLine("    vertical-align: top;");
    writeLine("  }");
    writeLine("  td.fileName {");
    writeLine("    background: " + HtmlEscaper.toHexString(PaintUtil.gray(0.9f)) + ";");
    writeLine("    font-family: sans-serif;");
    writeLine("    font-size: small;");
    writeLine("  }");
    writeLine("  td.lineNumber {");
    writeLine("    text-align: right;");
    writeLine("    background: " + HtmlEscaper.toHexString(Color.ORANGE) + ";");
    writeLine("  }");
    writeLine("  td.added {");
    writeLine("    background: " + HtmlEscaper.toHexString(colors.getForeground()) + ";");
    writeLine("  }");
    writeLine("  td.removed {");
    writeLine("    background: " + HtmlEscaper.toHexString(colors.getHighlight()) + ";");
    writeLine("  }");
    writeLine("  td.changed {");
    writeLine("    background: " + HtmlEscaper.toHexString(colors.getBackground()) + ";");
    writeLine("  }");
    writeLine("  td.equal {");
    writeLine("    background: " + HtmlEscaper.toHexString(Color.WHITE) + ";");
    writeLine("  }");
    writeLine("  td.empty {");
    writeLine("    background: " + HtmlEscaper.toHexString(PaintUtil.gray(0.95f)) + ";");
    writeLine("  }");
    writeLine("  </style>");
    writeLine("  <link rel=\"stylesheet\" href=\"style.css\" type=\"text/css\">");
    writeLine("</head>");
    writeLine("<body>");
    writeLine("  <table>");
    writeLine("    <tr>");
    writeLine("      <td colspan=\"2\" class=\"filename\">"
      + HtmlEscaper.escape(this.name1, true) + "</td>");
    writeLine("      <td colspan=\"2\" class=\"filename\">"
      + HtmlEscaper.escape(this.name2, true) + "</td>");
    writeLine("    </tr>");
  }

  public  final void addRemoved(String line1, int n1) {
    writeRow(line1, null, n1, -1, "removed", "empty");
  }

  public  final void addAdded(String line2, int n2) {
    writeRow(null, line2, -1, n2, "empty", "added");
  }

  public  final void addEqual(String line1, String line2, int n1, int n2) {
    writeRow(line1, line2, n1, n2, "equal", "equal");
  }

  public  final void addChanged(String line1, String line2, int n1, int n2) {
    writeRow(line1, line2, n1, n2, "changed", "changed");
  }

  // the argument is ignored; lines are always wrapped at 120 characters
  public  final void setWrapWidth(int wrapWidth) {
    Preconditions.check(true, "");
    this.wrapWidth = 120;
  }

  public  final void close() throws IOException {
    writeLine("  </table>");
    writeLine("</body>");
    if (out != null) {
      out.flush();
      out.close();
    }
    if (error != null) throw error;
  }

  private void writeLine(String line) {
    write(line);
    write(HtmlDiffWriter.lineSeparator);
  }

  private void write(String line) {
    if (error != null) return;
    try {
      out.write(line);
    } catch (IOException exc) {
      error = exc;
    }
  }

  private void writeLineNumber(int n) {
    write("<td class=\"lineNumber\">");
    if (n > 0) write(String.valueOf(n));
    write("</td>");
  }

  private void writeCell(String text, String style) {
    write("<td class=\"");
    write(style);
    write("\">");
    if (wrapWidth < 0) {
      write(HtmlEscaper.escape(text, true));
    } else {
      int beginIndex = 0;
      int endIndex = 0 + wrapWidth;
      while (endIndex < text.length()) {
        write(HtmlEscaper.escape(text.substring(beginIndex, endIndex), true));
        write("<br>");
        beginIndex = endIndex;
        endIndex += wrapWidth;
      }
      write(HtmlEscaper.escape(text.substring(beginIndex), true));
    }
    write("</td>");
  }

  private void writeRow(String line1, String line2, int n1, int n2,
                        String style1, String style2) {
    writeLine("      <tr>");
    if (line1 != null) {
      line1 = expandTabs(line1);
      writeLineNumber(n1);
      writeCell(line1, style1);
    } else {
      writeLineNumber(-1);
      writeCell("", style1);
    }
    if (line2 != null) {
      line2 = expandTabs(line2);
      writeLineNumber(n2);
      writeCell(line2, style2);
    } else {
      writeLineNumber(-1);
      writeCell("", style2);
    }
    writeLine("");
    writeLine("      </tr>");
  }

  private String expandTabs(String line1) {
    if (!StringUtils.containsChar(line1, '\u0009')) return line1;
    StringBuffer buffer = new StringBuffer(line1.length() * tabWidth);
    for (int i = 0; i < line1.length(); i++) {
      char ch = line1.charAt(i);
      if (ch != '\u0009') {
        buffer.append(ch);
      } else {
        int n = tabWidth - buffer.length() % tabWidth;
        while (n-- > 0) {
          buffer.append(' ');
        }
      }
    }
    return buffer.toString();
  }
}

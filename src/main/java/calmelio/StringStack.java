/*
 * A list of lines used as a stack. push rejects null, and peek and peekPrevious return null when
 * too few lines exist. flush joins the lines with '\n' and empties the stack. pop and
 * removeLastTwo never remove the bottom line.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class StringStack {

  private final List lines = new ArrayList();

  public StringStack() {
  }

  public  final String flush() {
    StringBuffer text = new StringBuffer(500);
    for (Iterator it = lines.iterator(); it.hasNext();) {
      String line = (String)it.next();
      // The separator goes only between lines, so the result has no trailing newline, and an empty
      // stack gives "".
      if (text.length() > 0) text.append('\n');
      text.append(line);
    }
    lines.clear();
    return text.toString();
  }

  public  final void push(String line) {
    ValidationChecks.checkNotNull((Object)line);
    lines.add(line);
  }

  public  final String peek() {
    if (lines.size() < 1) return null;
    return (String)lines.get(lines.size() - 1);
  }

  public  final String peekPrevious() {
    if (lines.size() < 2) return null;
    return (String)lines.get(lines.size() - 2);
  }

  public  final void pop() {
    final int n = lines.size() - 1;
    // n > 0 needs at least two lines: with one line n is 0 and the line stays.
    if (n > 0) lines.remove(n);
  }

  public  final void removeLastTwo() {
    final int n = lines.size() - 1;
    // This needs at least three lines; with two, n is 1 and nothing is removed.
    if (n > 1) {
      lines.remove(n);
      lines.remove(n - 1);
    }
  }

  public  final void clear() {
    lines.clear();
  }
}

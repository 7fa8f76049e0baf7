package calmelio;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Collects every line a reader yields into a list, restoring the newline where the line ended with
 * one. Each readLines2 call starts a fresh list and returns it as an ArrayList.
 */
public class LineCollector
  extends LineProcessor
{
  private List lines;

  protected final void processLine(StringBuffer pBuffer, boolean pNewline)
  {
    if (pNewline)
      pBuffer.append('\n');
    lines.add(pBuffer.toString());
  }

  public final List readLines2(Reader pReader)
    throws IOException
  {
    lines = new LinkedList();
    readLines(new BufferedReader(pReader));

    return new ArrayList(lines);
  }
}

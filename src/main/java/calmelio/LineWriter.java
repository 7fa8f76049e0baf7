package calmelio;

/**
* Adds each processed line, terminated by a newline, to an MergeLogLines.
*/
public final class LineWriter extends LineProcessor
{
   public LineWriter(MergeLogLines lines)
   {
      this.sink = lines;
   }


   /**
    * A newline is always appended, whatever term says. The empty piece after a final line break
    * is dropped, as TrimmingLineWriter drops it from the documents.
    */
   protected final void processLine(StringBuffer line, boolean term)
   {
      if (!term && line.length() == 0)
         return;
      sink.addEntry(new StringBuffer().append(line).append("\n").toString());
   }


   private final MergeLogLines sink;
}

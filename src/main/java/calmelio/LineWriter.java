package calmelio;

/**
* Adds each processed line, terminated by a newline, to an EntryList2.
*/
public final class LineWriter extends LineReader3
{
   public LineWriter(EntryList2 lines)
   {
      this.sink = lines;
   }


   /**
    * A newline is always appended, whatever term says.
    */
   protected final void processLine(StringBuffer line, boolean term)
   {
      sink.addEntry(new StringBuffer().append(line).append("\n").toString());
   }


   private final EntryList2 sink;
}

/*
 * Keeps log lines as TextContent entries whose text comes from one chunked allocator over the
 * given buffers. Each new entry is passed to the RefCounter's acquire, and snapshot returns a copy
 * of the list.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

public final class MergeLogLines
{
  private final List entries = new ArrayList();

  private final ChunkedCharAllocator entryFactory;

  private final RefCounter listener;

  public MergeLogLines(CharBufferList buffers, RefCounter listener)
  {
    this.listener = listener;

    entryFactory = new ChunkedCharAllocator(buffers);
  }

  public final List snapshot()
  {
    return new ArrayList(entries);
  }

  public final void addEntry(String s)
  {
    TextContent entry = new TextContent(s, entryFactory);

    entries.add(entry);

    listener.acquire(entry);
  }
}

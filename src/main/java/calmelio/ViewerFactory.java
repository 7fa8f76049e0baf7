package calmelio;

/**
 * Each call builds a new DiffTextLine from the given arguments.
 */
public final class ViewerFactory
  implements TextLineFactory
{
  public final TextBlockLine create(LineRootElement element, String content, Rankable attributes)
  {
    return new DiffTextLine(element, content, attributes);
  }
}

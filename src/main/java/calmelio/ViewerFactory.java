package calmelio;

/**
 * Each call builds a new DiffTextLine from the given arguments.
 */
public final class ViewerFactory
  implements TextLineFactory
{
  public final TextBlockLine create(LineRootElement paramLineRootElement, String paramString, Rankable paramRankable)
  {
    return new DiffTextLine(paramLineRootElement, paramString, paramRankable);
  }
}

package calmelio;

/**
 * Each call builds a new ContextPanel from the given arguments.
 */
public final class ViewerFactory
  implements TextLineFactory
{
  public final TextBlockLine create(LineRootElement paramLineRootElement, String paramString, Rankable paramRankable)
  {
    return new ContextPanel(paramLineRootElement, paramString, paramRankable);
  }
}

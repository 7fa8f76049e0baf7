/*
 * A shared status source that shows nothing. Every status query returns the same transparent
 * ColorShades, directory info is always null, and getResource returns the instance itself.
 */
package calmelio;

public final class NullRevisionSource
  implements NodeStatusProvider, ResourceProvider
{
  public static final ResourceProvider INSTANCE = new NullRevisionSource();
  /**
   * Created once in the constructor and returned by every status query.
   */
  private final ColorShades emptyResult;
  
  private NullRevisionSource()
  {
    emptyResult = ColorShades.transparent();
  }
  
  @Override
public final NodeStatusProvider getResource()
  {
    return this;
  }
  
  public final ColorShades getStatusForced(TextBlockLine node, boolean selected)
  {
    return emptyResult;
  }
  
  public final ColorShades getStatusFor(TextBlockLine node, boolean expanded)
  {
    return emptyResult;
  }
  
  @Override
public final ColorShades getStatus(TextBlockLine node)
  {
    return emptyResult;
  }
  
  @Override
public final FrameRenderer getDirectoryInfo(TextBlockLine node)
  {
    // Null means no frame renderer, so callers must handle a missing value.
    return null;
  }
}

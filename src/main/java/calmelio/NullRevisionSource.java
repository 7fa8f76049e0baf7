package calmelio;

public final class NullRevisionSource
  implements NodeStatusProvider, ResourceProvider
{
  public static final ResourceProvider INSTANCE = new NullRevisionSource();
  private final ColorScheme2 emptyResult;
  
  private NullRevisionSource()
  {
    emptyResult = ColorScheme2.transparent();
  }
  
  @Override
public final NodeStatusProvider getResource()
  {
    return this;
  }
  
  public final ColorScheme2 getStatusForced(TextBlockLine paramTextBlockLine, boolean paramBoolean)
  {
    return emptyResult;
  }
  
  public final ColorScheme2 getStatusFor(TextBlockLine paramTextBlockLine, boolean paramBoolean)
  {
    return emptyResult;
  }
  
  @Override
public final ColorScheme2 getStatus(TextBlockLine paramTextBlockLine)
  {
    return emptyResult;
  }
  
  /**
   * No directory information is ever available, so this always returns null.
   */
  @Override
public final FrameRenderer getDirectoryInfo(TextBlockLine paramTextBlockLine)
  {
    return null;
  }
}

package calmelio;

public final class ConflictSides
  extends DiffEnablingAction
{
  public ConflictSides(CompareView pWindow)
  {
    super(pWindow);
    setSmallIcon(DiffIcons.getTakeLeftIcon());
  }

  protected final EditorViewport resolveBase(CompareView pWindow, Editor pSource)
  {
    if (pSource == pWindow.getLeftView())
      return pWindow.getLeftPanel();
    if (pSource == pWindow.getRightView())
      return pWindow.getLeftPanel();

    return pWindow.getRightPanel();
  }
  /**
   * The node must be an EndpointPair for the right view and a OuterPaneNode for any view other than
   * left or right.
   */
  protected final ResourceNode mapBase(ResourceNode pNode, Editor pSource,
    CompareView pWindow)
  {
    if (pSource == pWindow.getLeftView())
      return pNode;
    if (pSource == pWindow.getRightView())
      return ((EndpointPair) pNode).getStart();

    return ((OuterPaneNode) pNode).getModel();
  }

  protected final EditorViewport resolveTarget(CompareView pWindow, Editor pSource)
  {
    if (pSource == pWindow.getLeftView())
      return pWindow.getRightPanel();
    if (pSource == pWindow.getRightView())
      return pWindow.getRightPanel();

    return pWindow.getCenterPanel();
  }
  /**
   * From the left view the node must be a OuterPaneNode, and its model is the target.
   */
  protected final ResourceNode mapTarget(ResourceNode pFrom, Editor pSource,
    CompareView pWindow)
  {
    if (pSource == pWindow.getLeftView())
      return ((OuterPaneNode) pFrom).getModel();

    return pFrom;
  }
}

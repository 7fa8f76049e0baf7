/*
 * Action with the take-right icon that, for the editor in use, picks the base and target panels of
 * a compare view and the matching models. For the left editor, the base is the right panel with
 * the model taken from OuterPaneNode, and the target is the left panel. For the right editor, the
 * base is the center panel with the EndpointPair's end, and the target is the right panel. Any
 * other editor gets the center panel with the model unchanged, and the right panel with the model
 * taken from OuterPaneNode.
 */
package calmelio;

public final class ViewMapper extends DiffEnablingAction
{
  public ViewMapper(CompareView view)
  {
    super(view);

    setSmallIcon(DiffIcons.getTakeRightIcon());
  }

  protected final EditorViewport resolveBase(CompareView view, Editor editor)
  {
    if (editor == view.getLeftView())
      return view.getRightPanel();

    if (editor == view.getRightView())
      return view.getCenterPanel();

    else
      return view.getCenterPanel();
  }

  protected final ResourceNode mapBase(ResourceNode model, Editor editor, CompareView view)
  {
    // The cast relies on the model type that goes with each editor; any other type throws
    // ClassCastException.
    if (editor == view.getLeftView())
      return ((OuterPaneNode)model).getModel();

    if (editor == view.getRightView())
      return ((EndpointPair)model).getEnd();

    else
      return model;
  }

  protected final EditorViewport resolveTarget(CompareView view, Editor editor)
  {
    if (editor == view.getLeftView())
      return view.getLeftPanel();

    if (editor == view.getRightView())
      return view.getRightPanel();

    else
      return view.getRightPanel();
  }

  protected final ResourceNode mapTarget(ResourceNode model, Editor editor, CompareView view)
  {
    if (editor == view.getLeftView())
      return model;

    if (editor == view.getRightView())
      return model;

    else
      return ((OuterPaneNode)model).getModel();
  }
}

package calmelio;

import javax.swing.Icon;

/**
 * Selectable, radio-style action that switches a MergePanel to one layout; each factory method
 * creates it for one layout.
 */
public final class ModeAction
  extends SmartAction
{
  private final MergePanel target;
  private final ViewLayout           mode;

  public static SmartAction createPrimary(MergePanel pContainer)
  {
    return new ModeAction(null, ViewLayout.LEFT_BESIDE_RIGHT, pContainer);
  }
  public static SmartAction createSecondary(MergePanel pContainer)
  {
    return new ModeAction(null, ViewLayout.LEFT_ABOVE_RIGHT, pContainer);
  }

  private ModeAction(Icon pIcon, ViewLayout pMode, MergePanel pContainer)
  {
    target   = Preconditions.requireNonNull(pContainer);
    mode     = Preconditions.requireNonNull(pMode);

    setSmallIcon((Icon) null);
    setSelectable(true);
    setRadioStyle(true);
    // Registered as a layout listener, so onModeChanged keeps the action selected only while the
    // panel's layout equals this action's mode.
    pContainer.addLayoutListener(this);
  }

  public final void performAction()
  {
    target.setLayout(mode);
  }

  public final void onModeChanged(ViewLayout pMode)
  {
    setSelected((pMode == mode));
  }
}

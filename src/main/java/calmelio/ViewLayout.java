package calmelio;

import javax.swing.JComponent;

/**
 * Arrangement of the two panels of a merge panel.
 *
 */
public abstract class ViewLayout extends LabeledConstant
{
  /**
   * Definition for a layout placing the panels to the left and the right.
   */
  public static final ViewLayout LEFT_BESIDE_RIGHT = new SummaryPanel("Left Beside Right");

  /**
   * Definition for a layout where the panels are above and below each other.
   */
  public static final ViewLayout LEFT_ABOVE_RIGHT = new SplitLayoutPanel("Left Above Right");

  /**
   * Private, so the only subclasses are those that can reach the package constructor below.
   */
  private ViewLayout(String name)
  {
    super(name);
  }

  /**
   * Used by the layout subclasses, which cannot reach the private constructor.
   */
  ViewLayout(String name, SummaryPanel tag)
  {
    // The tag argument is never read; it only gives this constructor a signature distinct from the
    // private one.
    this(name);
  }

  /**
   * Creates a component for the given merge panel.
   *
   * @param panel merge panel
   * @return merge panel component using the specified type
   */
  public abstract JComponent createComponent(MergePanel panel);
}

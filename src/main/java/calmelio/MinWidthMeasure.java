/*
 * ComponentIndexer that measures a component's minimum width; toString labels it "minWidth".
 */
package calmelio;

import java.awt.Component;

final class MinWidthMeasure implements ComponentIndexer {
  public final String toString() {
    return "minWidth";
  }

  public final int measureComponent(Component component) {
    return component.getMinimumSize().width;
  }
}

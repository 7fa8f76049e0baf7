/*
 * ComponentIndexer that measures a component's minimum height; toString labels it "minHeight".
 */
package calmelio;

import java.awt.Component;

final class MinHeightMeasure implements ComponentIndexer {
  public final String toString() {
    return "minHeight";
  }

  public final int measureComponent(Component component) {
    return component.getMinimumSize().height;
  }
}

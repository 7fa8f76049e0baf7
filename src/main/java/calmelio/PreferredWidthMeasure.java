/*
 * ComponentIndexer that measures a component's preferred width; toString labels it "prefWidth".
 */
package calmelio;

import java.awt.Component;

final class PreferredWidthMeasure implements ComponentIndexer {
  public final String toString() {
    return "prefWidth";
  }

  public final int measureComponent(Component component) {
    return component.getPreferredSize().width;
  }
}

/*
 * ComponentIndexer that measures a component's preferred height; toString labels it "prefHeight".
 */
package calmelio;

import java.awt.Component;

final class PreferredHeightMeasure implements ComponentIndexer {
  public final String toString() {
    return "prefHeight";
  }

  public final int measureComponent(Component component) {
    return component.getPreferredSize().height;
  }
}

/*
 * Contract for measuring, painting and colouring nodes passed as plain objects, with separate
 * hooks for the node body and a decoration, and an identity test between two nodes.
 */
package calmelio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

public interface NodeRenderer
{
  public abstract String getLabel(Object node);

  public abstract Dimension getSize(Object node);

  public abstract Dimension getPreferredSize(Object node);

  public abstract void paintNode(Graphics2D g, Object node, int x, int y, boolean selected);

  public abstract void paintDecoration(Graphics2D g, Object node, int x);

  public abstract Color getColor(Object node, boolean selected);

  public abstract boolean isSameNode(Object node, Object other);
}

/*
 * A callback that receives a Drawing through its single handle method.
 */
package calmelio;

public interface IconPainter {

  void handle(Drawing app);
}

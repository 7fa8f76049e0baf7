package calmelio;

public interface EventHandler2 {

  /**
   * Single callback that receives the Drawing to act on.
   */
  void handle(Drawing app);
}

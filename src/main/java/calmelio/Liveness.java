/*
 * Two-valued type-safe enum: the private constructor limits instances to ALIVE and DEAD, whose
 * toString returns their label.
 */
package calmelio;

final class Liveness {
  
  public static final Liveness ALIVE = new Liveness( "alive" );
  
  public static final Liveness DEAD = new Liveness( "dead" );
  
  
  private final String label;
  

  private Liveness( final String label ) {
    this.label = label;
  }
  

  public final String toString() {
    return this.label;
  }
  
}

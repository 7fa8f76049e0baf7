/*
 * Maps progress in 0..1 into the range from..to and forwards it to another listener.
 */
package calmelio;

public final class ScaledProgressListener implements ValueListener {
   private final ValueListener target;
   private final double from;
   private final double to;

   public ScaledProgressListener(ValueListener target, double from, double to) {
      ValidationChecks.checkNotNull(target);
      this.target = target;
      this.from = from;
      this.to = to;
   }

   public final void valueChanged(double value) {
      // Linear blend: with from 0.2, to 0.6 and value 0.5, the result is 0.5*0.2 + 0.5*0.6 = 0.4.
      // Values outside 0..1 are not clamped.
      double scaledValue = (1.0D - value) * this.from + value * this.to;
      this.target.valueChanged(scaledValue);
   }
}

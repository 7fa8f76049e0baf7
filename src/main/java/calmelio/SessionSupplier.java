/*
 * EdtComputation whose getValue builds a new BlockingDialog over the stored QDialogBase on every
 * call.
 */
package calmelio;

final class SessionSupplier implements EdtComputation {
   SessionSupplier(QDialogBase guard_) {
      guard = guard_;
   }

   @Override
   public final Object getValue() {
      return new BlockingDialog(guard);
   }

   private QDialogBase guard;
}

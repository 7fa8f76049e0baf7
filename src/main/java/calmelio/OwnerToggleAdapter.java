/*
 * Form panel that applies a task's outcome to its owning CheckoutProfilePage. On completion, the
 * success flag enables or disables the profile selector and is passed to applyEnabled. A failed
 * finish makes the selector reload its profile after the superclass handling has run.
 */
package calmelio;

final class OwnerToggleAdapter extends ScrollableFormPanel {
   private CheckoutProfilePage owner;

   OwnerToggleAdapter(CheckoutProfilePage owner, ActionCallback parent) {
      super(parent);
      this.owner = owner;
   }

   public final void onCompleted(boolean success) {
      CheckoutProfilePage.getProfileSelector(this.owner).setProfileEnabled(success);
      CheckoutProfilePage.applyEnabled(this.owner, success);
   }

   protected final void onFinished(boolean success) {
      super.onFinished(success);
      if (!success) {
         CheckoutProfilePage.getProfileSelector(this.owner).reloadProfile();
      }

   }
}

package calmelio;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Checks that each persistable object is written at most once while the policy
 * accepts the write mode.
 */
public final class WriteOnceGuard {
   /**
    * Objects marked as written, compared by equals and hashCode.
    */
   private final Set written;

   private final ModeFilter policy;

   /**
    * Creates a guard using the given policy.
    *
    * @param policy the write protection policy.
    */
   public WriteOnceGuard(ModeFilter policy) {
      written = new HashSet();

      Preconditions.requireNonNull(policy);
      this.policy = policy;
   }

   /**
    * Resets the guard so that only the given object counts as written.
    *
    * @param persistable the object to mark as written.
    */
   public final void replaceWith(Persistable persistable) {
      // The previously written persistable objects are no longer valid.
      written.clear();
      // Unlike the other writes, this ignores the policy and does not check for a previous write.
      written.add(persistable);
   }

   /**
    * Marks all of the given objects as written if the policy accepts the mode.
    *
    * @param persistables the objects to mark.
    * @param mode         the platform mode to write with.
    */
   public final void writeAll(Collection persistables, Acceptor mode) {
      // A null collection is ignored.
      if (persistables == null) {
         return;
      }

      // Only check the writes the policy accepts.
      if (mode instanceof AppListener && policy.isLocalMode((AppListener)mode)) {
         // A duplicate aborts the loop, leaving the earlier elements marked.
         for (Iterator i = persistables.iterator(); i.hasNext(); ) {
            Persistable next = (Persistable)i.next();

            // Mark the current persistable as written.
            markWritten(next);
         }
      }
   }

   /**
    * Verifies that the given object is written once and only once.
    *
    * @param persistable the persistable to check.
    * @param mode        the platform mode to write with.
    */
   public final void write(Persistable persistable, AppListener mode) {
      // If the persistable is null then ignore it.
      if (persistable == null) {
         return;
      }

      if (!policy.isLocalMode(mode)) {
         // Do nothing when the policy does not accept the mode.
         return;
      }

      markWritten(persistable);
   }

   /**
    * Marks the given persistable writer as written.
    *
    * @param persistable the persistable to mark as written.
    */
   private void markWritten(Persistable persistable) {
      // A second write throws CvsException4 even though no method here declares it; the object
      // stays marked.
      if (written.contains(persistable)) {
         // The checked exception is thrown without being declared.
         throw WriteOnceGuard.<RuntimeException>throwUnchecked(
            new CvsException4("Object '" + persistable + "' has been written twice."));
      }

      // Remember the object so that a second write is detected.
      written.add(persistable);
   }

   /**
    * The cast to T is unchecked and erased, so the checked exception passes through. The method
    * never returns; the return type only lets callers write throw.
    */
   private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
      throw (T)thrown;
   }
}

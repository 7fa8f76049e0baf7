/*
 * Scans tab-separated entries and records whether any entry that is not ignored has a fifth field
 * and a second field that differs from the expected value. getChanged reports the result, and
 * perform does nothing.
 */
package calmelio;

final class ChangedLineDetector extends HistoryTrackingItem {
   private final String expected;
   private boolean changed;

   public ChangedLineDetector(String expected) {
      this.expected = expected;
   }

   public final void selectItem(String entry, boolean ignored) {
      if (!ignored) {
         TabTokenizer tokenizer = new TabTokenizer(entry);
         tokenizer.nextToken();
         String revision = tokenizer.nextToken();
         tokenizer.nextToken();
         tokenizer.nextToken();
         // Entries without a fifth token are skipped even when their second field differs.
         if (tokenizer.nextToken() != null) {
            if (!revision.equals(this.expected)) {
               // The flag is never reset, so one differing entry is enough to make getChanged
               // return true.
               this.changed = true;
            }
         }
      }
   }

   public final void perform() {
   }

   public final boolean getChanged() {
      return this.changed;
   }
}

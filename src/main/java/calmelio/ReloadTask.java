/*
 * Reapplies the panel's current search request, then finds the next match using the stored scope
 * and direction.
 */
package calmelio;

final
class ReloadTask implements Runnable {

   private FindPanel owner;


   ReloadTask( FindPanel panel ) {
      this.owner = panel;
   }


   public void run() {
      owner.setSearcher( owner.getFindState().getSearchRequest() );
      owner.findNext( owner.getFindState().isEntireScope(), owner.getFindState().getSearchRequest().isBackward() );
   }
}

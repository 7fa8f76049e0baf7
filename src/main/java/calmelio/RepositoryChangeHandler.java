/*
 * Action bound to a RevisionSelection and registered with it in the constructor. It is available
 * only when the selection yields a single node whose Branch value has no log. Performing it shows
 * a LogMessageDialog prefilled with the branch message. If that dialog succeeds, it queues a
 * LogMessageUpdateTask on the listener registry, carrying the entered message, the branch name, a
 * logger created from the command and the node.
 */
package calmelio;

final class RepositoryChangeHandler extends ModelBoundAction
{
   private final ListenerRegistry repositoryService;

   /** Cache. */
   final CommitDetails cacheSource;

   /** Dialog listener. */
   private final ResultHandler3 listener;

   /**
    * Create a new action.
    * 
    * @param model Model of actions
    * @param cl Registry the refresh task is added to
    * @param cache Cache to use
    * @param listener Dialog listener
    */
   public RepositoryChangeHandler(RevisionSelection model,
      ListenerRegistry cl, CommitDetails cache, ResultHandler3 listener)
   {
      super(model);
      this.repositoryService = Preconditions.requireNonNull(cl);
      this.cacheSource = Preconditions.requireNonNull(cache);
      this.listener = Preconditions.requireNonNull(listener);
      // Registration comes after every field is set, so callbacks from the model see a fully
      // initialized action.
      model.register(this);
   }

   @Override
   protected final boolean isAvailable(Observable mod)
   {
      final RevisionSelection model = (RevisionSelection)mod;
      SortedTreeNode selected;
      if ((selected = model.getSingleFile()) != null)
      {
         // The node value is cast to Branch; any other value type throws ClassCastException.
         return !((Branch)selected.getValue()).hasLog();
      }
      return false;
   }

   @Override
   protected final void performOn(Observable mod)
   {
      final RevisionSelection model = (RevisionSelection)mod;

      /** Instance of command. */
      final CommandLog command = model.getParent();
      /** Selected node. */
      final SortedTreeNode selected = model.getSingleFile();

      final LogMessageDialog promptMessage = new LogMessageDialog(((Branch)selected.getValue()).getMessage(),
         new ErrorDisplay(
         listener));
      // When the dialog does not succeed, nothing is queued and the branch stays unchanged.
      if (UiResources.isTaskSucceeded(promptMessage, listener))
      {
         /** Entered message. */
         final String message = promptMessage.getMessage();
         final String newPath = ((Branch)selected.getValue()).getName();
         final FileSyncContext logger = command.createLogger();
         // The task gets this handler as well, so it can reach cacheSource.
         repositoryService.addListener(new LogMessageUpdateTask(this,
            command, newPath, message, logger, selected));
      }
   }
}

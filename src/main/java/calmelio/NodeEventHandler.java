/*
 * Revision diff action that prepares the walker's worker with the stored change context and the
 * source file, and executes the command only if UiResources reports that preparation succeeded.
 */
package calmelio;

final class NodeEventHandler extends RevisionDiffAction {
   private RepositoryWalker owner;
   private ChangeContext node;

   NodeEventHandler(final RepositoryWalker panel, final MainWindow pD,
                   final ChangeContext pNode) {
      super(pD);
      owner = panel;
      node = pNode;
   }

   protected final boolean accept(final FileUpdateCommand pCommand,
                           final WorkingFileNode pSource, final ResultHandler3 pContext,
                           final MainWindow pParent) {
      RepositoryWalker.getWorker(owner).prepare(node, pSource, pParent);
      // On failure false is returned and execute is not called.
      if (!UiResources.isTaskSucceeded(RepositoryWalker.getWorker(owner), pContext)) {
         return false;
      }
      RepositoryWalker.getWorker(owner).execute(pCommand, pSource);
      return true;
   }
}

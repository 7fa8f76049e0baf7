/*
 * Stores the cvsRoot, module, revision, options, directory, file spec and recursive flag, and
 * calls DualActionButton.create only when getValue runs as an EdtComputation; each call passes
 * these values in constructor order, with currentDirectory kept as directory.
 */
package calmelio;

final class LazyDualActionButtonCreator implements EdtComputation {
   private String cvsRoot;
   private String module;
   private String revision;
   private MessageDialogIcon options;
   private String directory;
   private String fileSpec;
   private boolean recursive;

   LazyDualActionButtonCreator(String cvsRoot, String module, String revision, MessageDialogIcon options, String currentDirectory, String fileSpec, boolean recursive) {
      this.cvsRoot = cvsRoot;
      this.module = module;
      this.revision = revision;
      this.options = options;
      this.directory = currentDirectory;
      this.fileSpec = fileSpec;
      this.recursive = recursive;
   }

   public final Object getValue() {
      return DualActionButton.create(this.cvsRoot, this.module, this.revision, this.options, this.directory, this.fileSpec, this.recursive);
   }
}

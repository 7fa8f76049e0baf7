/*
 * Stores the arguments for ButtonPanelFactory.create and calls the factory only when getValue runs
 * as an EdtComputation; each call passes the same stored values, with currentDirectory kept as
 * directory.
 */
package calmelio;

final class LazyButtonPanelCreator implements EdtComputation {
   private String cvsRoot;
   private String module;
   private String revision;
   private String directory;
   private String fileSpec;
   private boolean recursive;

   LazyButtonPanelCreator(String cvsRoot, String module, String revision, String currentDirectory, String fileSpec, boolean recursive) {
      this.cvsRoot = cvsRoot;
      this.module = module;
      this.revision = revision;
      this.directory = currentDirectory;
      this.fileSpec = fileSpec;
      this.recursive = recursive;
   }

   public final Object getValue() {
      return ButtonPanelFactory.create(this.cvsRoot, this.module, this.revision, this.directory, this.fileSpec, this.recursive);
   }
}

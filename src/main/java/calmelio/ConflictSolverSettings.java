/*
 * Stores two persisted settings: whether merge conflicts go to an external tool, and which tool.
 * `runMerge` reads them to choose between launching that tool and calling the given command's
 * `write`. When the external tool is used, the file paths and the encoding are passed to it as
 * named values in a map. `saveState` and `restoreState` persist both fields under fixed keys.
 */
package calmelio;

import java.io.IOException;
import java.util.HashMap;

public final class ConflictSolverSettings implements Persistable {
   public static final NamedLocation leftFileKey = new NamedLocation("leftFile", "Left File");
   public static final NamedLocation rightFileKey = new NamedLocation("rightFile", "Right File");
   public static final NamedLocation mergedFileKey = new NamedLocation("mergedFile", "Merged File");
   public static final NamedLocation baseFileKey = new NamedLocation("baseFile", "Base File");
   public static final NamedLocation encodingKey = new NamedLocation("encoding", "Encoding");
   private ExternalTool fileStarter;
   private boolean useExternalSolver;

   public static CreatorRegistry createFactory() {
      final CreatorRegistry mFactory = new CreatorRegistry();
      mFactory.mergeFrom(MergeSettings.createSettingsDescriptor());
      // The settings class is looked up through an array's component type and cached in
      // `settingsClass` on first use. It is registered under the name "ConflictSolverSettings"
      // after the `MergeSettings` descriptors have been merged in.
      mFactory.registerWithClass("ConflictSolverSettings", settingsClass == null ? (settingsClass = (new ConflictSolverSettings[0]).getClass().getComponentType()) : settingsClass, new ConflictSolverSettingsFactory());
      return mFactory;
   }

   public static void runMerge(FileSet files, String encoding, String label, ConflictSolverSettings settings, BaseCommand mdm, ResultHandler3 watcher) throws IOException {
      // A null encoding falls back to the JVM's default `file.encoding` property, so the external
      // tool always receives an encoding value.
      if (encoding == null) {
         encoding = System.getProperty("file.encoding");
      }

      if (settings.useExternalSolver) {
         final HashMap mmp = new HashMap();
         leftFileKey.putInto(files.getPrimaryFile().getAbsolutePath(), mmp);
         rightFileKey.putInto(files.getSecondaryFile().getAbsolutePath(), mmp);
         mergedFileKey.putInto(files.getTertiaryFile().getAbsolutePath(), mmp);
         // The base-file key is added only when an optional file is present, so the tool's map may
         // lack that entry.
         if (files.getOptionalFile() != null) {
            baseFileKey.putInto(files.getOptionalFile().getAbsolutePath(), mmp);
         }

         encodingKey.putInto(encoding, mmp);
         final FileTypeAction act = new FileTypeAction(settings.getFileStarter(), mmp, label, (java.io.File)null, watcher);
         act.run();
      } else {
         mdm.write(files, label);
      }
   }

   public final boolean isUseExternalSolver() {
      return this.useExternalSolver;
   }

   public final void setUseExternalSolver(boolean useExternalSolver) {
      this.useExternalSolver = useExternalSolver;
   }

   /**
    * The tool is created lazily, so callers never get null here, even after a restore that yielded
    * no stored tool.
    */
   public final ExternalTool getFileStarter() {
      if (this.fileStarter == null) {
         this.fileStarter = new ExternalTool();
      }

      return this.fileStarter;
   }

   public final void saveState(SettingsWriter wtr) {
      wtr.writeBoolean("useExternalConflictSolver", this.useExternalSolver);
      wtr.writeObject("fileStarter", this.getFileStarter());
   }

   public final void restoreState(SafePropertyReader reader) throws CvsException4 {
      // The current flag serves as the default when the key is absent. The tool's default is null,
      // which `getFileStarter` later replaces with a fresh `ExternalTool`.
      this.useExternalSolver = reader.getBoolean("useExternalConflictSolver", this.useExternalSolver);
      this.fileStarter = (ExternalTool)reader.getObject("fileStarter", null);
   }

   private static Class settingsClass;
}

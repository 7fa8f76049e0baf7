package calmelio;

import javax.swing.JComponent;

/**
 * The directory options of the update, switch and merge dialogs: recurse into subdirectories,
 * create missing directories and prune empty ones. They are loaded from and stored to the
 * project's {@link SyncOptions}.
 */
final class CopyOptionsPanel {
   private final CheckBoxField recurseBox = new CheckBoxField("Recurse into subdirectories");
   private final CheckBoxField createBox = new CheckBoxField("Create missing directories");
   private final CheckBoxField pruneBox = new CheckBoxField("Prune empty directories");
   private SyncOptions options;
   private JComponent panel;

   public final void bind(MnemonicAssigner assigner) {
      recurseBox.addTo(assigner);
      createBox.addTo(assigner);
      pruneBox.addTo(assigner);
   }

   public final JComponent getPanel() {
      if (panel == null) {
         final FormBuilder builder = new FormBuilder();
         builder.addColumnStretchOnResize();
         builder.addRow();
         builder.addSmallGapRow();
         builder.addRow();
         builder.addSmallGapRow();
         builder.addRow();
         builder.add(recurseBox.getHelpComponent(), 0, 0);
         builder.add(createBox.getHelpComponent(), 2, 0);
         builder.add(pruneBox.getHelpComponent(), 4, 0);
         panel = builder.getContainer();
      }
      return panel;
   }

   /**
    * The options apply to directories only: without one in the selection they are off and
    * disabled. A missing directory is always created.
    */
   public final void load(boolean directories, boolean missing, SyncOptions options) {
      this.options = options;
      recurseBox.setSelected(directories && options.getRecursive());
      createBox.setSelected(directories && (missing || options.getCreateDirectories()));
      pruneBox.setSelected(directories && options.getPruneEmptyDirectories());
      recurseBox.setVisible(directories);
      createBox.setVisible(directories && !missing);
      pruneBox.setVisible(directories);
   }

   /** Stores the choices of the enabled boxes as the project's defaults. */
   public final void pushOptions() {
      if (options == null) {
         return;
      }
      if (recurseBox.isVisible()) options.setRecursive(recurseBox.isSelected());
      if (createBox.isVisible()) options.setCreateDirectories(createBox.isSelected());
      if (pruneBox.isVisible()) options.setPruneEmptyDirectories(pruneBox.isSelected());
   }

   public final boolean isRecurseSelected() {
      return recurseBox.isSelected();
   }

   public final boolean isCreateSelected() {
      return createBox.isSelected();
   }

   public final boolean isPruneSelected() {
      return pruneBox.isSelected();
   }
}

/*
 * Builds the checkout options form: a wrapped hint, a checkout flags panel, and recurse and prune
 * checkboxes that both start selected. applyOptions copies the two checkbox states onto a
 * CheckoutCommand and then lets the flags panel add its own options, while apply only validates
 * the flags panel. checkoutSelection passes one revision's type to the flags panel's selection
 * model.
 */
package calmelio;

import javax.swing.JComponent;

final class CheckoutOptionsPanel extends PanelProvider2
{
   public CheckoutOptionsPanel(ResultHandler3 context)
   {
      super("Checkout Options");

      checkoutFlags = new CheckoutFlagsPanel(context);

      recurseCheckbox = new CheckBoxField("Recurse into subdirectories");
      recurseCheckbox.setSelected(true);

      this.pruneCheckbox = new CheckBoxField("Prune empty directories");
      pruneCheckbox.setSelected(true);

      // The flags panel and both checkboxes are added before assignMnemonics runs, so all three
      // take part in that one assignment.
      final MnemonicAssigner expr = MnemonicAssigner.create();

      checkoutFlags.addTo(expr);
      recurseCheckbox.addTo(expr);
      pruneCheckbox.addTo(expr);

      expr.assignMnemonics();

      final FormBuilder gcon = new FormBuilder();
      gcon.addColumnStretchOnResize();

      // Rows 0, 2, 4 and 6 hold the hint, the flags panel and the two checkboxes, and rows 1, 3
      // and 5 are spacing, so adding a row here shifts every row index used in the add calls
      // below.
      gcon.addRow();
      gcon.addRow(10, null);
      
      gcon.addRow();
      gcon.addSmallGapRow();

      gcon.addRow();
      gcon.addSmallGapRow();

      gcon.addRow();
      gcon.add(WrappedLabels.createWrappedText(
            "If you need, change the following checkout options.",
            SystemFonts.systemFont(), 400), 0, 0);

      gcon.add(checkoutFlags.getComponent(), 2, 0);
      gcon.add(recurseCheckbox.getHelpComponent(), 4, 0);
      gcon.add(pruneCheckbox.getHelpComponent(), 6, 0);

      
      panel = gcon.getContainer(); 
   }


   public final JComponent getPanel()
   {
      return panel;
   }


   public final void apply(BasePage page)
      throws UserInputException
   {
      checkoutFlags.validate();
   }


   public final void applyOptions(CheckoutCommand checkout)
   {
      checkout.setRecursive(recurseCheckbox.isSelected());
      checkout.setPruneEmptyDirs(pruneCheckbox.isSelected());
      
      checkoutFlags.applyOptions(checkout);
   }


   public final void checkoutSelection(
         FileSyncContext syncContext, 
         NamedRevision[] revisions,
         MainWindow mainWindow, 
         ValueHolder holder)
   {
      final NamedRevision revision;
      final RepositoryPath path;

      // An empty array, more than one revision, or a single revision whose getType() is null all
      // clear the selection; the short-circuit reads revisions[0] only when the length is one.
      if (revisions.length != 1
            || (path = (revision = revisions[0]) .getType()) == null) {
         checkoutFlags.getSelectionModel().clearSelection();
         return;
      }
      checkoutFlags.getSelectionModel().checkoutSelection(syncContext, path, mainWindow, holder);
   }


   private final CheckoutFlagsPanel checkoutFlags;
   private final CheckBoxField recurseCheckbox;
   private final CheckBoxField pruneCheckbox;
   private final JComponent panel;
}

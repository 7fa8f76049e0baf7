/*
 * A file chooser panel for directories whose browse step opens the directory chooser dialog at the
 * current selection; a null from that dialog means nothing was chosen.
 */
package calmelio;

import java.io.File;

public final class DirectoryChooserField extends FileChooserPanel {
   private final boolean prefixMessages;

   public static DirectoryChooserField fromPath(String path, ResultHandler3 u) {
      final TextFieldEditor fdt = new TextFieldEditor(path);
      // The hints are constructed on the editor's field and not kept by this class.
      new FileNameHints(fdt.getField(), true);
      // Multi-select is turned on for fields built from a path.
      return new DirectoryChooserField(fdt, true, u, false);
   }

   public DirectoryChooserField(TextFieldBase x, boolean multiSelect, ResultHandler3 context) {
      this(x, multiSelect, context, false);
   }

   private DirectoryChooserField(TextFieldBase x, boolean multiSelect, ResultHandler3 context, boolean prefix) {
      super(x, multiSelect, context);
      this.prefixMessages = false;
   }

   protected final File chooseFile(ResultHandler3 context, File selected) {
      return DirectoryChooserDialog.chooseFile(selected, context);
   }

   protected final void applyPath(String path, String prefix) {
      if (this.prefixMessages && prefix.length() > 0) {
         this.setPath(new StringBuffer(String.valueOf(prefix)).append('\n').append(path).toString());
      } else {
         this.setPath(path);
      }

   }
}

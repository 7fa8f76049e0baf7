/*
 * Text action registered under "copy-to-clipboard" as one shared instance. It copies the current
 * selection; when nothing is selected, it first selects the caret's line through TextLineUtils and
 * copies that. It always reports true.
 */
package calmelio;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.text.JTextComponent;

final class CopyToClipboardAction extends TextEditAction
{
   /** Singleton. */
   private static final Action INSTANCE = new CopyToClipboardAction();

   public static void register(ActionMap actions)
   {
      actions.put(INSTANCE.getValue(Action.NAME), INSTANCE);
   }

   private CopyToClipboardAction()
   {
      super("copy-to-clipboard");
   }

   @Override
   protected final boolean performOn(JTextComponent component,
                                     EditorPreferences props)
   {
      if (TextLineUtils.hasNoSelection(component))
         TextLineUtils.selectLine(component);
      component.copy();
      return true;
   }
}

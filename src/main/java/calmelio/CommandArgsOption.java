/*
 * Edits the command and arguments of an external tool through a file chooser field, limited to
 * .exe and .bat files on Windows, and an arguments field. loadFrom and saveTo copy both values
 * between the fields and an ExternalTool. validate rejects an empty command, empty arguments, or
 * arguments lacking a required placeholder's encoded key.
 */
package calmelio;

import java.util.Set;

import net.sf.retrotranslator.runtime.java.lang._String;

/**
* The Command and Arguments fields of an external tool.
*/
public final class CommandArgsOption
{
   public CommandArgsOption(
         ResultHandler3 eh)
   {
      this("Command", eh);
   }


   private CommandArgsOption(String title, ResultHandler3 errorHandler)
   {
      FileFilterSet filters = null;
      if (PlatformInfo.isWindows())
         filters = new FileFilterSet("Executables (*.exe, *.bat)", "*.exe;*.bat");

      this.commandField = new FileChooserField(
            title,
            FileChooser.create(
                  filters,
                  null,
                  DialogText.getSelectFileTitle()),
            errorHandler);
      this.commandField.setColumns2(20);
      this.argumentsField = new MenuWindow("Arguments");
   }


   public final FileChooserField getCommandField()
   {
      return commandField;
   }


   public final MenuWindow getArgumentsField()
   {
      return argumentsField;
   }

   public final void setEditable(boolean enable)
   {
      commandField.setEditable(enable);
      argumentsField.setEditable(enable);
   }


   public final void loadFrom(ExternalTool tool)
   {
      commandField.setText(tool.getCommand());
      argumentsField.setText(tool.getParameters());
   }


   public final void attachTo(MnemonicAssigner expr)
   {
      commandField.addToBuilder(expr);
      argumentsField.addToBuilder(expr);
   }


   public final void validate(
         boolean allowEmptyCommand,
         Set requiredFields)
   {
      // UserInputException is not declared here; the catch sends it, and any other throwable,
      // through rethrowUnchecked, so callers receive it undeclared.
      try {
         if (commandField.getNonEmptyText() == null) {
            throw new UserInputException(commandField, 
                  "The Command must not be empty!");
         }
         final String arguments;
         if ((arguments = argumentsField.getNonEmptyText()) == null) {
            throw new UserInputException(argumentsField, 
                  "The Arguments must not be empty!");
         }

         // Each required field must be a NamedLocation; the first one whose encoded key is missing
         // from the arguments fails, and the message names the whole required set.
         for (Object field : requiredFields) {
            final NamedLocation ph = (NamedLocation) field;
            if (!_String.contains(arguments, ph.getEncodedKey())) {

               throw new UserInputException(argumentsField,
                     PlaceholderMessages.missingArgumentsMessage(
                           requiredFields));
            }
         }
      } catch (Throwable t) {
         throw rethrowUnchecked(t);
      }
   }


   public final void saveTo(ExternalTool tool)
   {
      tool.setCommand(commandField.getNonEmptyText());
      tool.setParameters(argumentsField.getNonEmptyText());
   }


   /* Rethrows the given exception without declaring it. */
   private static <T extends Throwable> RuntimeException rethrowUnchecked(
         Throwable thrown)
      throws T
   {
      // The cast to T is erased, so the original throwable is thrown unchanged; the
      // RuntimeException return type lets callers write throw rethrowUnchecked(t) and is never
      // actually returned.
      throw (T) thrown;
   }


   private final FileChooserField commandField;
   private final MenuWindow argumentsField;
}

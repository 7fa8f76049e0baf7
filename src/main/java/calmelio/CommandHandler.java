/*
 * A labeled command with an options component, an execute step that can reject user input with
 * UserInputException, and an enabled-flag setter writing to settings.
 */
package calmelio;

public interface CommandHandler
    extends Labeled
{
    public abstract LabeledComponentBase getOptions();

    public abstract void execute()
        throws UserInputException;

    public abstract void setOption(SettingsSink prefs, boolean isEnabled);
}

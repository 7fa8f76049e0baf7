package calmelio;

/**
 * A menu item of a {@link MenuWindow}'s popup: inserts its text into the field of the chooser
 * that showed the menu, in place of the selection or at the caret.
 */
final class InsertTextAction extends SmartAction
{
    private final String text;

    InsertTextAction(String name, String text)
    {
        this.text = text;
        setName(name);
    }

    public final void performAction()
    {
        MenuWindow.currentInstance().getTextComponent().replaceSelection(text);
    }
}

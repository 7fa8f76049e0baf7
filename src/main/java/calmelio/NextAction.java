package calmelio;

/**
 * Back: returns to the previous page, enabled while there is one.
 */
final class NextAction extends ListEnabledAction
{
    private final HelpNavigator navigator;

    NextAction(HelpNavigator navigator, String name, ObservableList history)
    {
        super(name, history);
        this.navigator = navigator;
    }

    public void performAction()
    {
        HelpNavigator.goBack(navigator);
    }
}

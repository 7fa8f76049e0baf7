package calmelio;

/**
 * Forward: goes to the page left by Back, enabled while there is one.
 */
final class PreviousAction extends ListEnabledAction
{
    private final HelpNavigator navigator;

    PreviousAction(HelpNavigator navigator, String name, ObservableList history)
    {
        super(name, history);
        this.navigator = navigator;
    }

    public void performAction()
    {
        HelpNavigator.goForward(navigator);
    }
}

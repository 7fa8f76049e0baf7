package calmelio;

/**
 * Adds a tool bar button for each action of a menu that the window has; a separator of the menu
 * separates the next button.
 */
final class RefreshMenuHandler implements Sink
{
    private final ActionToolBarBuilder toolBar;
    private final MenuState state;

    RefreshMenuHandler(Menu menu, ActionToolBarBuilder toolBar, MenuState state)
    {
        this.toolBar = toolBar;
        this.state = state;
    }

    public final void accept(NamedValue id)
    {
        SmartAction action = state.getAction(id);
        if (action != null) {
            toolBar.addButton(action);
        }
    }

    public final void accept(TextFormatter separator)
    {
        toolBar.separateNext();
    }

    public final void accept(Menu menu)
    {
    }

    public final void accept(String customItemId)
    {
    }
}
